package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for the garberex appcompat kit's COUIInstallLoadProgress: the install/download button
 * of a game. It shows a text on a rounded button; while downloading (state 1) or paused (state 2)
 * the part of the button up to the progress is filled.
 */
public class COUIInstallLoadProgress extends View {
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;

    private static final int MAX = 100;
    private static final int ACCENT = Color.rgb(0x21, 0x44, 0xBF);

    private int state = STATE_DEFAULT;
    private int progress;
    private String text = "";
    private int gravity = Gravity.CENTER;
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public COUIInstallLoadProgress(Context context) {
        this(context, null);
    }

    public COUIInstallLoadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIInstallLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buttonPaint.setColor(Color.argb(0x1A, 0x21, 0x44, 0xBF));
        progressPaint.setColor(ACCENT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        setClickable(true);
        if (attrs != null) {
            // the kit's button shows the word its layout gives it (android:text)
            int textId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (textId != 0) {
                setTextId(textId);
            }
        }
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextId(int resId) {
        setText(getResources().getString(resId));
    }

    /**
     * Sets the text size in pixels.
     */
    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    /**
     * Sets the text size in scaled pixels, as TextView's setTextSize(float) does.
     */
    public void setTextSize(float size) {
        setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        int width = (int) textPaint.measureText(text) + 2 * padding;
        int height = (int) (textPaint.getFontSpacing() + padding);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, buttonPaint);
        boolean loading = state == STATE_DOWNLOADING || state == STATE_PAUSED;
        if (loading && progress > 0) {
            int save = canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / (float) MAX, getHeight());
            progressPaint.setAlpha(state == STATE_PAUSED ? 0x80 : 0xFF);
            canvas.drawRoundRect(bounds, radius, radius, progressPaint);
            canvas.restoreToCount(save);
        }
        textPaint.setColor(loading && progress >= MAX / 2 ? Color.WHITE : ACCENT);
        float x;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            x = getPaddingLeft();
        } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            x = getWidth() - getPaddingRight();
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
            x = getWidth() / 2f;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, x, baseline, textPaint);
    }
}
