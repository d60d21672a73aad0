package app.theme;

/**
 * The primary and secondary colours read once for the request headers; -1 until they are read.
 */
public class ColorCache {

    public static int primary = -1;

    public static int secondary = -1;

    private ColorCache() {
    }
}
