/*
 * Shrinks a text view's font until the text, or only its first word, fits the measured width minus
 * padding. It steps down one pixel at a time from a remembered base size toward a floor scaled by
 * density. onMeasure records the width, getSuitableTextSize computes a size from it, and
 * setTextSuitable applies that size in pixels together with the text. When a size is requested
 * before any width is known, the base size is returned and a flag makes the next changed layout
 * repeat the fit.
 */
package com.nearme.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class AutoZoomTextView extends FontAdapterTextView {

    /**
     * Multiplied by display density in init, so on a density-3 screen the floor is 27 px.
     */
    private final static float DEFAULT_MIN_TEXT_SIZE_PIXEL = 9f;

    private float mMinTextSize;
    protected float mScaleDensity;

    private boolean mAutoZoomEnabled;
    private boolean mNeedRefreshOnLayout;

    /**
     * Base size that every fit starts from. setTextSize(float) refreshes it, while the pixel
     * overload used by the fit leaves it alone, so repeated fits don't shrink the text further
     * each time.
     */
    private float mOriginalTextSize = -1;
    /**
     * Width from the last measure spec; zero until onMeasure has run.
     */
    private float mWidth;

    private TextPaint mTestTextPaint;

    public static final int DEFAULT_MEASURE_ALL_TEXT = 0;
    public static final int MEASURE_FIRST_WORD_TEXT = 1;

    private int measureTextType = DEFAULT_MEASURE_ALL_TEXT;

    public AutoZoomTextView(Context context) {
        super(context);
        init();
    }

    public AutoZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoZoomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * In first-word mode "Hello World" is measured as "Hello"; text that starts with a space, or
     * has no space, is measured whole.
     */
    private String getMeasureText(String text) {
        String result = text;
        if (!TextUtils.isEmpty(result) && measureTextType == MEASURE_FIRST_WORD_TEXT) {
            int spcIndex = text.indexOf(' ');
            if (spcIndex > 0) {
                result = result.substring(0, spcIndex);
            }
        }
        return result;
    }

    private void init() {
        // Captures the size the superclass constructor resolved from XML attributes.
        mOriginalTextSize = getTextSize();

        mScaleDensity = getContext().getResources().getDisplayMetrics().density;
        mMinTextSize = mScaleDensity * DEFAULT_MIN_TEXT_SIZE_PIXEL;
        mAutoZoomEnabled = true;
    }

    public float getOriginalTextSize() {
        return mOriginalTextSize;
    }

    /**
     * Returns the base size unchanged when no width is known yet, the usable width is not
     * positive, the text is empty, or the floor is not below the base; otherwise it measures with
     * a private TextPaint and steps down.
     */
    public float getSuitableTextSize(String text) {
        if (mWidth <= 0) {
            mNeedRefreshOnLayout = true;
            return mOriginalTextSize;
        } else {
            mNeedRefreshOnLayout = false;
        }

        // 需要减去两侧的padding
        int widthLimit = (int) (mWidth - getTotalPadding() - 6);

        // A measured width of 300 with 20 px of padding gives a limit of 300 - 20 - 6 = 274 px.
        if (widthLimit <= 0 || TextUtils.isEmpty(text)) {
            return mOriginalTextSize;
        }

        if (mMinTextSize >= mOriginalTextSize) {
            return mOriginalTextSize;
        }

        if (null == mTestTextPaint) {
            mTestTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mTestTextPaint.density = mScaleDensity;
        }

        float newTextSize = mOriginalTextSize;

        mTestTextPaint.setTextSize(newTextSize);

        text = getMeasureText(text);

        // The size is checked before each step, so from 42 px with a floor of 24.75 px the loop
        // can pass 25 and stop at 24; text still wider than the limit at that point is returned at
        // that size.
        while (mTestTextPaint.measureText(text) >= widthLimit && newTextSize > mMinTextSize) {
            newTextSize = getNextTrySize(newTextSize);
            mTestTextPaint.setTextSize(newTextSize);
        }

        return newTextSize;
    }

    protected int getTotalPadding() {
        return (getPaddingLeft() + getPaddingRight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Repeats the fit only when an earlier call found no width and the bounds actually
        // changed.
        if (changed && mNeedRefreshOnLayout) {
            setTextSuitable(getText().toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the spec's size whatever its mode, so an AT_MOST spec records the upper bound
        // rather than the final width.
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAutoZoomEnabled(boolean enabled) {
        mAutoZoomEnabled = enabled;
        if (enabled) {
            setTextSuitable(getText().toString());
        } else {
            // Restores the base size in pixels without changing the stored base.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mOriginalTextSize);
        }
    }

    public void setMeasureTextType(int measureTextType) {
        this.measureTextType = measureTextType;
    }

    /**
     * The value is used as pixels, unlike the constructor default, which is scaled by density.
     */
    public void setMinTextSize(float minTextSize) {
        mMinTextSize = minTextSize;
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText(text, type);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        mOriginalTextSize = getTextSize();
    }

    public void setTextSuitable(String text) {
        // With auto zoom disabled the call returns without setting the text either.
        if (mAutoZoomEnabled) {
            float textSize = getSuitableTextSize(text);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setText(text);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
    }

    /**
     * Subclasses can override this to change the step; the default subtracts one pixel.
     */
    protected float getNextTrySize(float currentSize) {
        return currentSize - 1;
    }
}
