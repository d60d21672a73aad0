/*
 * Gives the masked image view base a hexagon with vertical left and right edges and pointed top
 * and bottom. Its ratio makes the width sqrt(3)/2 of the height, which is the proportion of a
 * regular hexagon standing on a point.
 */
package com.oplus.play.standalone.uiwidget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class HexagonImageView extends ShapeImageView {
    @Override
    protected float getXDivideYRatio() {
        return (float) (Math.sqrt(3) / 2);
    }

    @Override
    protected void drawShape(Canvas canvas, Paint paint, int width, int height, float outStrangWidth) {
        // The inset is doubled because it applies on both sides of the inner width.
        float space = outStrangWidth * 2;
        // The top and bottom points move in by space/sqrt(3), so an inset of 3 gives space 6 and
        // heightSpace 3 after truncation.
        int heightSpace = (int) (space * Math.sqrt(3) / 3);
        // This is the vertical rise of each slanted edge: half the inner width times tan 30°. For
        // example, width 100 and space 0 give about 28.9.
        float spaceXToHeight = (float) ((width - space) / 2 * Math.tan(Math.toRadians(30)));
        Path path = new Path();
        // The vertices run from the top point to upper-left, lower-left, bottom, lower-right and
        // upper-right, and close back to the top.
        path.moveTo(width / 2, heightSpace);
        path.lineTo(outStrangWidth, spaceXToHeight + heightSpace);
        path.lineTo(outStrangWidth, height - spaceXToHeight - heightSpace);
        path.lineTo(width / 2, height - heightSpace);
        path.lineTo(width - outStrangWidth, height - spaceXToHeight - heightSpace);
        path.lineTo(width - outStrangWidth, spaceXToHeight + heightSpace);
        path.close();
        canvas.drawPath(path, paint);
    }

    public HexagonImageView(Context context) {
        super(context);
    }

    public HexagonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HexagonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
