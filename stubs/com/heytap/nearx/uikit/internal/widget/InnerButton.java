package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Stand-in for the nearx uikit's InnerButton: a button that paints a rounded fill in its drawable
 * colour behind its text, or in its disabled colour while disabled.
 */
public class InnerButton extends AppCompatButton {
    private int drawableColor;
    private int disabledColor;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF fillRect = new RectF();

    public InnerButton(Context context) {
        super(context);
    }

    public InnerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setButtonDrawableColor(int color) {
        drawableColor = color;
        invalidate();
    }

    public void setButtonDisableColor(int color) {
        disabledColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int fill = !isEnabled() && disabledColor != 0 ? disabledColor : drawableColor;
        if (fill != 0) {
            fillPaint.setColor(fill);
            fillRect.set(0, 0, getWidth(), getHeight());
            float radius = getHeight() / 2f;
            canvas.drawRoundRect(fillRect, radius, radius, fillPaint);
        }
        super.onDraw(canvas);
    }
}
