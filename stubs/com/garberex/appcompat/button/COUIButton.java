package com.garberex.appcompat.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.nearme.play.R;

/**
 * Stand-in for the garberex appcompat kit's COUIButton: a button that paints a rounded fill in
 * its drawable colour behind its text, dimmed while disabled.
 */
public class COUIButton extends AppCompatButton {
    private static final int DISABLED_ALPHA = 0x4D;

    private int drawableColor;
    private int disabledColor;
    /**
     * Corner radius of the fill in pixels; below 0 the fill is a pill, half the height.
     */
    private int drawableRadius = -1;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF fillRect = new RectF();

    public COUIButton(Context context) {
        super(context);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dropPlatformBackground(attrs);
        readFill(context, attrs);
    }

    public COUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dropPlatformBackground(attrs);
        readFill(context, attrs);
    }

    /**
     * The kit's button takes its fill from its layout's drawableColor and drawableRadius.
     */
    private void readFill(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.COUIButton);
        drawableColor = a.getColor(R.styleable.COUIButton_drawableColor, 0);
        drawableRadius = a.getDimensionPixelSize(R.styleable.COUIButton_drawableRadius, -1);
        a.recycle();
    }

    /**
     * The kit's button has no background of its own beyond its fill; the platform button's grey
     * box goes unless the layout names a background.
     */
    private void dropPlatformBackground(AttributeSet attrs) {
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackground(null);
        }
    }

    public void setDrawableColor(int color) {
        drawableColor = color;
        invalidate();
    }

    public void setDrawableRadius(int radius) {
        drawableRadius = radius;
        invalidate();
    }

    /**
     * Sets the fill colour shown while the button is disabled; 0 dims the normal fill instead.
     */
    public void setDisabledColor(int color) {
        disabledColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int fill = !isEnabled() && disabledColor != 0 ? disabledColor : drawableColor;
        if (fill != 0) {
            fillPaint.setColor(fill);
            if (!isEnabled() && disabledColor == 0) {
                fillPaint.setAlpha(Math.min(fillPaint.getAlpha(), DISABLED_ALPHA));
            }
            fillRect.set(0, 0, getWidth(), getHeight());
            float radius = drawableRadius >= 0 ? Math.min(drawableRadius, getHeight() / 2f) : getHeight() / 2f;
            canvas.drawRoundRect(fillRect, radius, radius, fillPaint);
        }
        super.onDraw(canvas);
    }
}
