/*
 * Holds two kinds of constants: scalar ints from 0 to 27, and int arrays of resource ids with each
 * array written in ascending numeric order. The scalars are compile-time constants, so callers
 * copy their values at build time and must be recompiled after a change. The arrays are final only
 * as references, so any code holding one can still overwrite its elements at runtime. Nothing in
 * the class ties a scalar to a particular array.
 */
package app.res2;

public final class StyleableIds {
    /**
     * Values repeat freely across names: attrD, attrE1, attrF, attrH, attrK and several others are
     * all 0, so a value alone does not identify a constant.
     */
    public static final int attrA = 2;
    public static final int attrA0 = 22;
    public static final int attrA1 = 20;
    public static final int attrB = 3;
    public static final int attrB0 = 23;
    public static final int attrB1 = 21;
    public static final int attrC0 = 25;
    public static final int attrD = 0;
    public static final int attrD0 = 26;
    /**
     * attrE0, at 27, is the largest scalar here, with attrD0 at 26 and attrC0 at 25. All three are
     * valid positions only in styleablef0, the one array with more than 25 entries.
     */
    public static final int attrE0 = 27;
    public static final int attrE1 = 0;
    public static final int attrF = 0;
    public static final int attrG0 = 1;
    public static final int attrH = 0;
    public static final int attrH0 = 2;
    public static final int attrI = 1;
    public static final int attrI0 = 5;
    public static final int attrJ0 = 6;
    public static final int attrK = 0;
    public static final int attrK0 = 7;
    public static final int attrL = 1;
    public static final int attrL0 = 8;
    public static final int attrM = 2;
    public static final int attrM0 = 9;
    public static final int attrN = 3;
    public static final int attrO = 4;
    public static final int attrO0 = 0;
    public static final int attrP = 5;
    public static final int attrP0 = 1;
    public static final int attrQ0 = 2;
    public static final int attrR = 0;
    public static final int attrS = 1;
    public static final int attrS0 = 1;
    public static final int attrT = 2;
    public static final int attrU0 = 0;
    public static final int attrV = 0;
    public static final int attrV0 = 1;
    public static final int attrW = 1;
    public static final int attrW0 = 2;
    public static final int attrX0 = 3;
    public static final int attrY = 0;
    public static final int attrY0 = 4;
    public static final int attrZ = 1;
    public static final int attra0 = 2;
    public static final int attra1 = 0;
    public static final int attrb = 0;
    public static final int attrb0 = 3;
    public static final int attrb1 = 1;
    public static final int attrc = 1;
    public static final int attrc0 = 4;
    public static final int attrc1 = 2;
    public static final int attrd = 2;
    public static final int attrd1 = 3;
    public static final int attre = 3;
    public static final int attre0 = 0;
    public static final int attrf = 4;
    public static final int attrf1 = 0;
    public static final int attrg = 5;
    public static final int attrg0 = 0;
    public static final int attrh = 6;
    public static final int attrh0 = 1;
    public static final int attrh1 = 0;
    public static final int attri = 7;
    public static final int attri0 = 2;
    public static final int attri1 = 1;
    public static final int attrj = 8;
    public static final int attrj0 = 3;
    public static final int attrj1 = 2;
    public static final int attrk0 = 4;
    public static final int attrk1 = 3;
    public static final int attrl = 0;
    public static final int attrl0 = 5;
    public static final int attrl1 = 5;
    public static final int attrm = 1;
    public static final int attrm0 = 7;
    public static final int attrm1 = 6;
    public static final int attrn = 2;
    public static final int attrn0 = 8;
    public static final int attrn1 = 7;
    public static final int attro = 3;
    public static final int attro0 = 9;
    public static final int attro1 = 8;
    public static final int attrp0 = 10;
    public static final int attrp1 = 9;
    public static final int attrq = 0;
    public static final int attrq0 = 12;
    public static final int attrq1 = 10;
    public static final int attrr = 1;
    public static final int attrr0 = 13;
    public static final int attrr1 = 11;
    public static final int attrs = 2;
    public static final int attrs0 = 14;
    public static final int attrs1 = 12;
    public static final int attrt0 = 15;
    public static final int attrt1 = 13;
    public static final int attru = 0;
    public static final int attru0 = 16;
    public static final int attru1 = 14;
    public static final int attrv0 = 17;
    public static final int attrv1 = 15;
    public static final int attrw = 0;
    public static final int attrw0 = 18;
    public static final int attrw1 = 16;
    public static final int attrx0 = 19;
    public static final int attrx1 = 17;
    public static final int attry = 0;
    public static final int attry0 = 20;
    public static final int attry1 = 18;
    public static final int attrz = 1;
    public static final int attrz0 = 21;
    public static final int attrz1 = 19;
    /**
     * Nine ids, so positions 0 to 8 are valid. Inserting an id shifts the position of every later
     * one, so any index used against this array must move with it.
     */
    public static final int[] styleablea = new int[]{
            2130968710, 2130968712, 2130968713, 2130970359, 2130970362, 2130970448,
            2130971155, 2130971524, 2130971611
    };
    /**
     * Four consecutive ids, at positions 0 to 3.
     */
    public static final int[] styleablek = new int[]{
            2130968795, 2130968796, 2130968797, 2130968798
    };
    public static final int[] styleablep = new int[]{
            2130969385, 2130969387, 2130970578
    };
    /**
     * Single-entry arrays like this one accept only position 0; any larger index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] styleablet = new int[]{2130969392};
    public static final int[] styleablev = new int[]{2130970085};
    public static final int[] styleablex = new int[]{
            2130969335, 2130969349, 2130969665, 2130969677
    };
    public static final int[] styleableC = new int[]{2130969732};
    public static final int[] styleableE = new int[]{2130970269};
    public static final int[] styleableG = new int[]{2130969522, 2130969630};
    public static final int[] styleableJ = new int[]{
            2130968724, 2130970408, 2130970409, 2130970897, 2130970898, 2130970899
    };
    public static final int[] styleableQ = new int[]{
            2130970037, 2130970038, 2130971469
    };
    public static final int[] styleableU = new int[]{2130969668, 2130969670};
    /**
     * Mixes two magnitudes: three ids between 16842788 and 16843256 come ahead of two above
     * 2130970000, because the array is in ascending order.
     */
    public static final int[] styleableX = new int[]{
            16842788, 16842930, 16843256, 2130970326, 2130970688
    };
    public static final int[] styleabled0 = new int[]{2130971625};
    /**
     * The longest array, with 28 ids at positions 0 to 27, so every scalar in this class is in
     * range for it.
     */
    public static final int[] styleablef0 = new int[]{
            2130968711, 2130969343, 2130969344, 2130969353, 2130969424, 2130969529, 2130969532,
            2130969560, 2130969603, 2130969604, 2130969623, 2130969692, 2130969825, 2130969831,
            2130969857, 2130969858, 2130970033, 2130970034, 2130970036, 2130970192, 2130970193,
            2130970329, 2130970370, 2130970419, 2130970430, 2130970441, 2130970881, 2130971538
    };
    /**
     * Ten ids, at positions 0 to 9.
     */
    public static final int[] styleableF0 = new int[]{
            2130970035, 2130970378, 2130970379, 2130970426, 2130970439, 2130971470, 2130971471,
            2130971541, 2130971542, 2130971555
    };
    public static final int[] styleableN0 = new int[]{2130970942, 2130970943, 2130970944};
    public static final int[] styleableR0 = new int[]{2130970039, 2130970040};
    public static final int[] styleableT0 = new int[]{
            2130968732, 2130970103, 2130970447, 2130971089, 2130971557
    };
    public static final int[] styleableZ0 = new int[]{
            2130969525, 2130969674, 2130969678, 2130969994
    };
    public static final int[] styleablee1 = new int[]{2130970333};
    /**
     * Twenty-four ids at positions 0 to 23, including an unbroken run from 2130969721 to
     * 2130969730.
     */
    public static final int[] styleableg1 = new int[]{
            2130969337, 2130969350, 2130969564, 2130969565, 2130969631, 2130969632, 2130969633,
            2130969634, 2130969666, 2130969667, 2130969717, 2130969721, 2130969722, 2130969723,
            2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729, 2130969730,
            2130969988, 2130969990, 2130969993
    };
    /**
     * Ten ids, all in the smaller magnitude that styleableX begins with, unlike most arrays here,
     * whose ids exceed 2130968000.
     */
    public static final int[] styleableC1 = new int[]{
            16842908, 16842909, 16842910, 16842913, 16842919, 16843518, 16843547, 16843623,
            16843624, 16843625
    };
    public static final int[] styleableD1 = new int[]{2130969859};
}
