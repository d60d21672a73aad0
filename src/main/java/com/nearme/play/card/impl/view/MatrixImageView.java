/*
 * Scales its drawable through an image matrix so the image spans the view width plus a side
 * overflow and rests against the bottom edge. The offsets come from XML attributes or setters.
 * matrixProcess rebuilds the matrix and runs again on size changes and when a bitmap is set. A
 * setter change shows only after one of those or an explicit matrixProcess call.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgImageView;

/**
 * 通过Matrix将图片按宽度（含左右偏移）缩放，并以底部对齐显示
 */
public class MatrixImageView extends QgImageView {

    private float matrixLeftRightOffset = 0f;
    private float matrixBottomOffset = 0f;

    public MatrixImageView(Context context) {
        super(context);
        initLayouts(context, null);
    }

    /**
     * With no attribute set, as from the single-argument constructor, both offsets stay 0.
     */
    private void initLayouts(Context context, AttributeSet attributeSet) {
        if (attributeSet == null) {
            return;
        } else {
            TypedArray ta = context.obtainStyledAttributes(attributeSet,
                    R.styleable.MatrixImageView);
            matrixBottomOffset = (float) ta.getDimensionPixelOffset(
                    R.styleable.MatrixImageView_matrixBottomOffset, 0);
            matrixLeftRightOffset = (float) ta.getDimensionPixelOffset(
                    R.styleable.MatrixImageView_matrixLeftRightOffset, 0);
            ta.recycle();
        }
    }

    public void setMatrixLeftRightOffset(float matrixLeftRightOffset) {
        this.matrixLeftRightOffset = matrixLeftRightOffset;
    }

    public void setMatrixBottomOffset(float matrixBottomOffset) {
        this.matrixBottomOffset = matrixBottomOffset;
    }

    public void matrixProcess() {
        Drawable mDrawable = getDrawable();
        if (mDrawable == null) {
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }
        Matrix matrix = new Matrix();
        // Example: width 300, side offset 10 and a 100x50 drawable give bw 320 and bh 160, so both
        // scales are 3.2 and the aspect ratio is kept.
        float bw = (float) getWidth() * 1f + (matrixLeftRightOffset * 2);
        float bh = bw * ((float) mDrawable.getIntrinsicHeight() * 1f / (float) mDrawable
                .getIntrinsicWidth());

        float scaleX = bw / (float) mDrawable.getIntrinsicWidth();
        float scaleY = bh / (float) mDrawable.getIntrinsicHeight();
        matrix.setScale(scaleX, scaleY);
        // A negative bottom offset is clamped to 0 and stored that way, so the image is never
        // lifted above the bottom edge.
        if (matrixBottomOffset < 0) {
            matrixBottomOffset = 0f;
        }
        // Continuing the example with view height 120, x shifts by -10 and y by -40 plus the
        // bottom offset, so the image bottom meets the view bottom, pushed down by that offset.
        matrix.postTranslate(-matrixLeftRightOffset, -(bh - (float) getHeight()) + matrixBottomOffset);
        setImageMatrix(matrix);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayouts(context, attrs);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayouts(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero height leaves nothing to fit, so the matrix is not built yet.
        if(h > 0) {
            matrixProcess();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        matrixProcess();
    }
}
