package com.heytap.nearx.uikit.internal.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the nearx uikit's AutoImageView: the header image of an image dialog, clipped with
 * rounded corners where asked.
 */
public class AutoImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private boolean topLeftRadius;
    private boolean topRightRadius;
    private boolean bottomLeftRadius;
    private boolean bottomRightRadius;

    public AutoImageView(Context context) {
        super(context);
    }

    public AutoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopLeftRadius(boolean rounded) {
        topLeftRadius = rounded;
        invalidate();
    }

    public void setTopRightRadius(boolean rounded) {
        topRightRadius = rounded;
        invalidate();
    }

    public void setBottomLeftRadius(boolean rounded) {
        bottomLeftRadius = rounded;
        invalidate();
    }

    public void setBottomRightRadius(boolean rounded) {
        bottomRightRadius = rounded;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 16 * getResources().getDisplayMetrics().density;
        float tl = topLeftRadius ? r : 0f;
        float tr = topRightRadius ? r : 0f;
        float br = bottomRightRadius ? r : 0f;
        float bl = bottomLeftRadius ? r : 0f;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
