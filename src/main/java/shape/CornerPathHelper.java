package shape;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Builds the paths of rounded rectangles whose corners are rounded one by one.
 */
public class CornerPathHelper {

    private CornerPathHelper() {
    }

    /**
     * Resets the path to the rectangle with the chosen corners rounded by the radius (the others
     * square) and answers it.
     */
    public static Path buildCornerPath(Path path, RectF rect, float radius, boolean topLeft,
                                       boolean topRight, boolean bottomLeft, boolean bottomRight) {
        float tl = topLeft ? radius : 0F;
        float tr = topRight ? radius : 0F;
        float bl = bottomLeft ? radius : 0F;
        float br = bottomRight ? radius : 0F;
        path.reset();
        path.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return path;
    }

    /**
     * The rectangle with all four corners rounded.
     */
    public static Path getRoundRectPath(Path path, RectF rect, float radius) {
        return buildCornerPath(path, rect, radius, true, true, true, true);
    }
}
