/*
 * Lets a view expose its corner radius and per-corner radii, which ImageLoader reads.
 */
package app.image;

public interface RoundedCorners {

    float getCornerRadius();

    float[] getCornerRadiusArr();
}
