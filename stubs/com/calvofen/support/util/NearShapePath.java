// Stand-in for the kit's NearShapePath: outlines of the kit's rounded shapes.
package com.calvofen.support.util;

import android.graphics.Path;
import android.graphics.RectF;

public class NearShapePath {

    private NearShapePath() {
    }

    /**
     * A new path outlining bounds with corners of the given radius.
     */
    public static Path b(RectF bounds, float radius) {
        Path path = new Path();
        path.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        return path;
    }
}
