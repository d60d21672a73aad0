package com.garberex.appcompat.reddot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for the garberex appcompat kit's COUIHintRedDot: a red badge that shows nothing
 * (mode 0), a small dot (mode 1) or a pill with a number or text (mode 2).
 */
public class COUIHintRedDot extends View {
    public static final int MODE_NONE = 0;
    public static final int MODE_DOT = 1;
    public static final int MODE_TEXT = 2;

    private int pointMode = MODE_NONE;
    private int pointNumber;
    private String pointText;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int dotSize;
    private final int pillHeight;
    private final int pillPadding;

    public COUIHintRedDot(Context context) {
        this(context, null);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(Color.rgb(0xEB, 0x3B, 0x2F));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(10));
        dotSize = (int) dp(6);
        pillHeight = (int) dp(14);
        pillPadding = (int) dp(4);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setPointMode(int mode) {
        if (pointMode != mode) {
            pointMode = mode;
            requestLayout();
            invalidate();
        }
    }

    public int getPointMode() {
        return pointMode;
    }

    public void setPointNumber(int number) {
        pointNumber = number;
        pointText = null;
        requestLayout();
        invalidate();
    }

    public int getPointNumber() {
        return pointNumber;
    }

    public void setPointText(String text) {
        pointText = text;
        requestLayout();
        invalidate();
    }

    public String getPointText() {
        return pointText;
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    private String shownText() {
        if (!TextUtils.isEmpty(pointText)) {
            return pointText;
        }
        return pointNumber > 0 ? String.valueOf(pointNumber) : "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        if (pointMode == MODE_DOT) {
            width = dotSize;
            height = dotSize;
        } else if (pointMode == MODE_TEXT) {
            height = Math.max(pillHeight, (int) (textPaint.getFontSpacing() + 0.5f));
            width = Math.max(height, (int) textPaint.measureText(shownText()) + 2 * pillPadding);
        } else {
            width = 0;
            height = 0;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointMode == MODE_NONE) {
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawRoundRect(bounds, radius, radius, dotPaint);
        if (pointMode == MODE_TEXT) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(shownText(), getWidth() / 2f, baseline, textPaint);
        }
    }
}
