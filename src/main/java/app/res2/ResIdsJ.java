package app.res2;

/**
 * Three string-style integer constants, fixed at compile time and copied into callers.
 */
public final class ResIdsJ {
    public static final int stringA = 2131820791;
    public static final int stringB = 2131821050;
    public static final int stringC = 2131821073;
}
