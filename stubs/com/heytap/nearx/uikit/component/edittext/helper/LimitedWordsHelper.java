package com.heytap.nearx.uikit.component.edittext.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Stand-in for the nearx uikit's LimitedWordsHelper: draws the count of characters against the
 * limit ("12/50") at the bottom end of an edit text, in red once the limit is passed.
 */
public class LimitedWordsHelper {
    private static final int OVER_LIMIT_COLOR = Color.rgb(0xEB, 0x3B, 0x2F);

    private final EditText editText;
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxWords;
    private int textColor;

    public LimitedWordsHelper(EditText editText, AttributeSet attrs, int maxWords, int textColor) {
        this.editText = editText;
        this.maxWords = maxWords;
        this.textColor = textColor;
        countPaint.setTextAlign(Paint.Align.RIGHT);
        countPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                editText.getResources().getDisplayMetrics()));
    }

    public int getMaxWords() {
        return maxWords;
    }

    public void setMaxWords(int maxWords) {
        this.maxWords = maxWords;
        editText.invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        editText.invalidate();
    }

    public void draw(Canvas canvas) {
        int length = editText.length();
        countPaint.setColor(length > maxWords ? OVER_LIMIT_COLOR : textColor);
        float x = editText.getScrollX() + editText.getWidth() - editText.getPaddingRight();
        float y = editText.getScrollY() + editText.getHeight() - editText.getPaddingBottom() / 2f;
        canvas.drawText(length + "/" + maxWords, x, y, countPaint);
    }
}
