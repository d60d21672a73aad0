/*
 * Four int arrays together with index constants for positions within them.
 */
package app.resources4;

public final class StyleableResIds {
    public static final int[] styleableFirst = {
            2130969574,
            2130969625,
            2130969832,
            2130970832,
            2130970833,
            2130970834,
            2130970835
    };
    public static final int[] styleableSecond = {
            2130970135,
            2130970136,
            2130970332
    };

    public static final int[] styleableThird = {
            2130970684
    };

    public static final int[] styleableFourth = {
            2130970383,
            2130970384,
            2130970385,
            2130970386
    };

    /**
     * These seven indices, 0 to 6, fit the seven entries of styleableFirst.
     */
    public static final int indexZero = 0;
    public static final int indexOne = 1;
    public static final int indexTwo = 2;
    public static final int indexThree = 3;
    public static final int indexFour = 4;
    public static final int indexFive = 5;
    public static final int indexSix = 6;

    /**
     * Numbering restarts at 0; these three indices fit the three entries of styleableSecond.
     */
    public static final int indexSeven = 0;
    public static final int indexEight = 1;
    public static final int indexNine = 2;

    /**
     * The only valid index for the one-element styleableThird.
     */
    public static final int indexTen = 0;

    /**
     * Indices 0 to 3 fit the four entries of styleableFourth, the last array.
     */
    public static final int indexEleven = 0;
    public static final int indexTwelve = 1;
    public static final int indexThirteen = 2;
    public static final int indexFourteen = 3;
}
