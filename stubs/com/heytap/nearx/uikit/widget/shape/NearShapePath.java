package com.heytap.nearx.uikit.widget.shape;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Stand-in for the nearx uikit's NearShapePath: builds outline paths.
 */
public class NearShapePath {

    private NearShapePath() {
    }

    /**
     * Resets the path to the rectangle with the top corners rounded by one radius and the bottom
     * corners by another, and returns it.
     */
    public static Path getRoundRectPath(Path path, RectF rect, int topRadius, int bottomRadius) {
        path.reset();
        path.addRoundRect(rect, new float[]{topRadius, topRadius, topRadius, topRadius,
                bottomRadius, bottomRadius, bottomRadius, bottomRadius}, Path.Direction.CW);
        return path;
    }
}
