package com.heytap.nearx.theme1.com.color.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.heytap.nearx.uikit.component.edittext.helper.UiAndHintHelper;

/**
 * Stand-in for the theme1 kit's Theme1EditText: an edit text with a top hint and an underline,
 * drawn by the nearx uikit's {@link UiAndHintHelper} stand-in.
 */
public class Theme1EditText extends AppCompatEditText {
    private final UiAndHintHelper uiAndHintUtil;

    public Theme1EditText(Context context) {
        this(context, null);
    }

    public Theme1EditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public Theme1EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        uiAndHintUtil = new UiAndHintHelper(this, attrs, defStyleAttr, true, 0);
    }

    public UiAndHintHelper getUiAndHintUtil() {
        return uiAndHintUtil;
    }

    /**
     * Sets the collapsed top hint's text size in pixels and its colour.
     */
    public void setCollapsedTextAppearance(int textSize, ColorStateList textColor) {
        uiAndHintUtil.setCollapsedTextSize(textSize);
        uiAndHintUtil.setCollapsedHintColor(textColor);
    }

    public void setTopHint(CharSequence topHint) {
        uiAndHintUtil.setTopHint(topHint);
    }

    @Override
    public void draw(Canvas canvas) {
        uiAndHintUtil.draw(canvas);
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        uiAndHintUtil.onDraw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (uiAndHintUtil != null) {
            uiAndHintUtil.drawableStateChanged();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        uiAndHintUtil.onLayout(changed, left, top, right, bottom);
    }
}
