/*
 * Draws an image clipped to a rectangle whose four corners each have their own radius, read from
 * the Custom_Round_Image_View XML attributes. init reads the radii in each constructor, onLayout
 * stores the view's width and height, and onDraw uses those stored sizes to build a closed path of
 * straight edges and quadratic corner curves. It clips the canvas to that path and only then lets
 * the image view draw. Clipping is skipped while the view is too small for the radii, including
 * before the first layout, when the stored size is zero.
 */
package com.oplus.play.feature.im.internel.message.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.nearme.play.R;

public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * With no attribute set, every styled attribute falls back to 0, so each corner radius is 0
     * and nothing is rounded; init runs again after the chained constructors with the same null
     * attributes.
     */
    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    /**
     * init runs again here with the same attributes, so the radii end up exactly as the
     * three-argument constructor set them.
     */
    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    private int defaultRadius;
    private int topLeftRadius; // Left Top
    private int topRightRadius; // Right Top
    private int bottomLeftRadius; // Left Bottom
    private int bottomRightRadius; // Right Bottom
    /**
     * Left and top coordinate of the clip path, so the path starts at the canvas origin.
     */
    private final int reserved = 0;
    /**
     * Set in onLayout from getWidth and getHeight; both stay 0 until the first layout, which makes
     * onDraw skip clipping.
     */
    float viewWidth;
    float viewHeight;

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Before API 18, clipPath is not supported on hardware-accelerated canvases, so the view
        // draws through a software layer there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);

        defaultRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_radius, 0);
        topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius, 0);
        topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius, 0);
        bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_bottom_radius, 0);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_bottom_radius, 0);

        // A corner radius of 0 means unset and takes the shared radius. For example, radius 12dp
        // with only left_top_radius 4dp gives 4dp at top-left and 12dp on the other three corners.
        // A corner cannot be made square while radius is non-zero.
        if (topLeftRadius == 0) topLeftRadius = defaultRadius;
        if (topRightRadius == 0) topRightRadius = defaultRadius;
        if (bottomRightRadius == 0) bottomRightRadius = defaultRadius;
        if (bottomLeftRadius == 0) bottomLeftRadius = defaultRadius;

        // Recycling returns the TypedArray to the system pool; it must not be read after this.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The larger left radius plus the larger right radius is the width the corners need. For
        // example, top-left 10, bottom-left 20, top-right 5 and bottom-right 8 give width 28 and
        // height max(10,5)+max(20,8) = 30. A 28 by 31 view is clipped; a 28 by 30 view is not.
        int widthRadius = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        int heightRadius = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);

        if (viewWidth >= widthRadius && viewHeight > heightRadius) {
            // Clip to a rounded rectangle only when the view is large enough for the radii
            Path path = new Path();
            // The path runs clockwise from the end of the top-left curve. Each corner is a
            // quadratic curve whose control point is the rectangle's own corner, so it bends
            // inward from one edge point to the next.
            path.moveTo(topLeftRadius, reserved);
            path.lineTo(viewWidth - topRightRadius, reserved);
            path.quadTo(viewWidth, reserved, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(reserved, viewHeight, reserved, viewHeight - bottomLeftRadius);
            path.lineTo(reserved, topLeftRadius);
            path.quadTo(reserved, reserved, topLeftRadius, reserved);
            canvas.clipPath(path);
        }

        // The image is drawn after the clip is set, so only the part inside the path appears; the
        // background, which View draws before onDraw, is not clipped.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
