/*
 * An image view that clips itself to a rounded rectangle or a circle, paints an opaque background
 * with the same corners, optionally strokes a border, and positions its image through a matrix.
 * The constructors call initLayouts, which reads the radius, the per-corner flags, the border and
 * the elevation attributes and installs the background. After layout, onLayout and onSizeChanged
 * record the bounds and rebuild the clip path and background radii through adjustClipPathBounds,
 * and draw clips to that path. matrixProcess scales the image to the view width and pins its
 * bottom edge to the view's bottom. It runs again on each resize and on each new bitmap.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Px;

import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgImageView;

public class RoundMatrixImageView extends QgImageView {

    private final Path mClipPath = new Path();
    private final GradientDrawable mBackground;
    private final Paint mPaint = new Paint();
    private final RectF mLayoutBounds = new RectF();
    private boolean mRoundAsCircle;
    private int mRoundedCornerRadius;
    /**
     * Holds back adjustClipPathBounds until the first onLayout has set real bounds; it is reset on
     * attach so the next layout rebuilds the path.
     */
    private boolean mIsLaidOut = false;
    private boolean mRoundTopLeft;
    private boolean mRoundTopRight;
    private boolean mRoundBottomLeft;
    private boolean mRoundBottomRight;
    private int mRoundingBorderWidth;
    private int mRoundingBorderColor;
    private float mRoundingElevation;
    private final float[] mRoundCornerRadii = new float[8];

    public RoundMatrixImageView(Context context) {
        super(context);
        mBackground = new GradientDrawable();
        initLayouts(context, null, 0, 0);
    }

    private void adjustClipPathBounds() {
        // If onSizeChanged runs before the first layout, its rebuild is skipped here and onLayout
        // performs it instead.
        if (!mIsLaidOut) {
            return;
        }

        float roundedCornerRadius = mRoundedCornerRadius;
        if (mRoundAsCircle) {
            // Circle mode replaces the configured radius with half the longer side, for example
            // 100 for a 200x120 view.
            roundedCornerRadius = Math.max(mLayoutBounds.width(), mLayoutBounds.height()) / 2f;
        }

        mClipPath.reset();
        mClipPath.addRoundRect(
                mLayoutBounds, buildRoundCornerRadii(roundedCornerRadius), Path.Direction.CW);
        mClipPath.close();
        // The background gets the same radii so its edge matches the clipped outline.
        mBackground.setCornerRadii(buildRoundCornerRadii(roundedCornerRadius));
    }

    @Override
    public void setBackground(Drawable background) {
        // Do nothing here, because the background is set in initLayouts
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Do nothing here, because the background is set in initLayouts
    }

    private float[] buildRoundCornerRadii(float radius) {
        // Fills one reused array in x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, with 0 for a corner whose flag is off; each call overwrites the previous
        // contents.
        mRoundCornerRadii[0] = mRoundTopLeft ? radius : 0;
        mRoundCornerRadii[1] = mRoundTopLeft ? radius : 0;
        mRoundCornerRadii[2] = mRoundTopRight ? radius : 0;
        mRoundCornerRadii[3] = mRoundTopRight ? radius : 0;
        mRoundCornerRadii[4] = mRoundBottomRight ? radius : 0;
        mRoundCornerRadii[5] = mRoundBottomRight ? radius : 0;
        mRoundCornerRadii[6] = mRoundBottomLeft ? radius : 0;
        mRoundCornerRadii[7] = mRoundBottomLeft ? radius : 0;

        return mRoundCornerRadii;
    }

    private void initLayouts(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // In the layout editor the attributes and the background are skipped, which leaves radius
        // 0 and every corner flag false.
        if (isInEditMode()) {
            return;
        }

        final TypedArray typedArray =
                context.obtainStyledAttributes(
                        attrs, R.styleable.RoundedLayout, defStyleAttr, defStyleRes);
        mRoundedCornerRadius =
                typedArray.getDimensionPixelSize(R.styleable.RoundedLayout_rlRoundedCornerRadius, 0);
        mRoundAsCircle =
                typedArray.getBoolean(R.styleable.RoundedLayout_rlRoundAsCircle, false);
        mRoundTopLeft = typedArray.getBoolean(R.styleable.RoundedLayout_rlRoundTopLeft, true);
        mRoundTopRight = typedArray.getBoolean(R.styleable.RoundedLayout_rlRoundTopRight, true);
        mRoundBottomLeft =
                typedArray.getBoolean(R.styleable.RoundedLayout_rlRoundBottomLeft, true);
        mRoundBottomRight =
                typedArray.getBoolean(R.styleable.RoundedLayout_rlRoundBottomRight, true);
        mRoundingBorderWidth =
                typedArray.getDimensionPixelSize(
                        R.styleable.RoundedLayout_rlRoundingBorderWidth, 0);
        mRoundingBorderColor = typedArray.getColor(R.styleable.RoundedLayout_rlRoundingBorderColor, 0);
        // Without this attribute the elevation keeps its current value, 0 after construction, and
        // that value is still applied below.
        if (typedArray.hasValue(R.styleable.RoundedLayout_rlRoundingElevation)) {
            mRoundingElevation =
                    typedArray.getDimensionPixelSize(
                            R.styleable.RoundedLayout_rlRoundingElevation, 0);
        }
        typedArray.recycle();
        setRoundingElevation(mRoundingElevation);

        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(mRoundingBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the clip path and draw clips first, so only the inner half
        // shows; doubling it makes the visible border equal the attribute, for example 3 px
        // visible from a 6 px stroke.
        mPaint.setStrokeWidth(mRoundingBorderWidth * 2);

        // ensure the background is fully opaque
        mBackground.setColor(0xff000000 | mRoundingBorderColor);
        mBackground.setCornerRadii(buildRoundCornerRadii(mRoundedCornerRadius));
        // Calls the superclass directly because this class's own background setters ignore every
        // call.
        super.setBackgroundDrawable(mBackground);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping before super.draw keeps the background and the image inside the rounded
        // outline, and the border drawn afterwards falls under the same clip.
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        // A colour value of 0 counts as no border, even when a width is set.
        if (mRoundingBorderWidth > 0 && mRoundingBorderColor != 0) {
            canvas.drawPath(mClipPath, mPaint);
        }
    }

    public RoundMatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground = new GradientDrawable();
        initLayouts(context, attrs, 0, 0);
    }

    public RoundMatrixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackground = new GradientDrawable();
        initLayouts(context, attrs, defStyleAttr, 0);
    }

    /**
     * Scales the drawable to the view width and aligns its bottom with the view's bottom, shifted
     * down by moveTop pixels; a negative moveTop is treated as 0. It expects the drawable to have
     * a positive intrinsic width and height.
     */
    public void matrixProcess(int moveTop) {
        Drawable dr = getDrawable();
        if (dr == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // setImageMatrix only takes effect in the MATRIX scale type.
            setScaleType(ScaleType.MATRIX);
        }
        Matrix matrix = new Matrix();
        // 图片长宽比
        float aspectRatio = dr.getIntrinsicHeight() * 1.0f / (dr.getIntrinsicWidth() * 1.0f);
        // 以宽度进行缩放
        float scale = getWidth() * 1.0f / (dr.getIntrinsicWidth() * 1.0f);
        float h = getWidth() * aspectRatio;
        // The y factor h / intrinsicHeight equals width / intrinsicWidth, so the scaling is
        // uniform.
        matrix.setScale(scale, h / dr.getIntrinsicHeight());
        if (moveTop < 0) {
            moveTop = 0;
        }
        // Worked example: a 200x100 view showing a 400x300 image gives scale 0.5, h 150 and a
        // shift of -50, which crops the top 50 px; moveTop 20 changes the shift to -30.
        matrix.postTranslate(0, -(h - getHeight()) + moveTop);
        setImageMatrix(matrix);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forces the next onLayout to rebuild the clip path after the view is attached again.
        mIsLaidOut = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mLayoutBounds.set(0, 0, right - left, bottom - top);
        // Only the first layout after attach rebuilds the path here; later size changes go through
        // onSizeChanged.
        if (!mIsLaidOut) {
            mIsLaidOut = true;
            adjustClipPathBounds();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mLayoutBounds.set(0, 0, w, h);
        adjustClipPathBounds();
        // A resize resets any earlier moveTop offset to 0.
        matrixProcess(0);
    }

    @Override
    public void setElevation(@Px float elevation) {
        super.setElevation(elevation);
        // Keeps the field in step when elevation is set directly rather than through
        // setRoundingElevation.
        mRoundingElevation = elevation;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Before layout the width is 0, which would give a scale of 0, so the image is positioned
        // by the later onSizeChanged instead.
        if (getWidth() > 0) {
            matrixProcess(0);
        }
    }

    public void setRoundedCornerRadius(
            final int roundedCornerRadius,
            final boolean isRoundTopLeft,
            final boolean isRoundTopRight,
            final boolean isRoundBottomRight,
            final boolean isRoundBottomLeft) {

        // Nothing happens when every value matches, which avoids a rebuild and a redraw; the
        // parameters run top-left, top-right, bottom-right, bottom-left.
        if (mRoundedCornerRadius == roundedCornerRadius
                && mRoundTopLeft == isRoundTopLeft
                && mRoundTopRight == isRoundTopRight
                && mRoundBottomLeft == isRoundBottomLeft
                && mRoundBottomRight == isRoundBottomRight) {
            return;
        }

        mRoundedCornerRadius = roundedCornerRadius;
        mRoundTopLeft = isRoundTopLeft;
        mRoundTopRight = isRoundTopRight;
        mRoundBottomLeft = isRoundBottomLeft;
        mRoundBottomRight = isRoundBottomRight;
        adjustClipPathBounds();
        // postInvalidate schedules the redraw that picks up the rebuilt path.
        postInvalidate();
    }

    public void setRoundingElevation(float roundingElevation) {
        mRoundingElevation = roundingElevation;
        setElevation(roundingElevation);
    }
}
