package app.image;

/**
 * Receives the colour worked out from an image, such as a category picture's main colour.
 */
public interface TextColorListener {

    void onColor(int color);
}
