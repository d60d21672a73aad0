package com.heytap.nearx.uikit.component.edittext.helper;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Stand-in for the nearx uikit's OperateButtonHelper: shows a small text button (such as "send")
 * at the end of an edit text, drawn as its end compound drawable, and calls a click listener
 * when the button is tapped; other touches go to the edit text's own handling.
 */
public class OperateButtonHelper {
    private final EditText editText;
    private final ButtonDrawable button = new ButtonDrawable();
    private boolean enabled;
    private View.OnClickListener clickListener;

    public OperateButtonHelper(EditText editText, AttributeSet attrs, boolean enabled) {
        this.editText = editText;
        this.enabled = enabled;
        button.text = "";
        button.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                editText.getResources().getDisplayMetrics()));
        button.textPaint.setTextAlign(Paint.Align.CENTER);
        button.backgroundPaint.setColor(0xFF2144BF);
        button.textPaint.setColor(0xFFFFFFFF);
        apply();
    }

    private void apply() {
        button.measure(editText.getResources().getDisplayMetrics().density);
        editText.setCompoundDrawablesRelative(null, null, enabled ? button : null, null);
    }

    public boolean hasOperateButton() {
        return enabled;
    }

    public void setOperateButtonEnabled(boolean enabled) {
        this.enabled = enabled;
        apply();
    }

    public void setButtonText(String text) {
        button.text = text == null ? "" : text;
        apply();
    }

    public void setButtonTextColor(int color) {
        button.textPaint.setColor(color);
        button.invalidateSelf();
    }

    public void setButtonTextBold(boolean bold) {
        button.textPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        apply();
    }

    public void setButtonTextSize(int size) {
        button.textPaint.setTextSize(size);
        apply();
    }

    public void setButtonBackgroundColor(int color) {
        button.backgroundPaint.setColor(color);
        button.invalidateSelf();
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int buttonStart = editText.getWidth() - editText.getPaddingRight() - button.getBounds().width();
        if (enabled && event.getX() >= buttonStart) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && clickListener != null) {
                clickListener.onClick(editText);
            }
            return true;
        }
        return EditTextCalls.callBoolean(editText, "superOnTouchEvent",
                new Class<?>[]{MotionEvent.class}, new Object[]{event}, false);
    }

    private static final class ButtonDrawable extends Drawable {
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF rect = new RectF();
        String text;

        void measure(float density) {
            int width = (int) (textPaint.measureText(text) + 24 * density);
            int height = (int) (textPaint.getFontSpacing() + 12 * density);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            rect.set(getBounds());
            float radius = rect.height() / 2f;
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(text, rect.centerX(), rect.centerY() - (metrics.ascent + metrics.descent) / 2f, textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public void setAlpha(int alpha) {
            textPaint.setAlpha(alpha);
            backgroundPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            backgroundPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
