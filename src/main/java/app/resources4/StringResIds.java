/*
 * Compile-time int constants, grouped under one class for reference by name.
 */
package app.resources4;

public final class StringResIds {

    public final static int stringFirst = 2131886574;
    public final static int stringSecond = 2131886575;
    public final static int stringThird = 2131886737;
}
