package app.imageloader;

/**
 * Holds one int resource id, assigned once in a static initializer.
 */
public final class ImageResIds {
    public static final int placeholderResId;

    static {
        placeholderResId = 2131297408;
    }
}
