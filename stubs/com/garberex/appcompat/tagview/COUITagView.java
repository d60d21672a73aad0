package com.garberex.appcompat.tagview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the garberex appcompat kit's COUITagView: a small label with its text on a
 * rounded background of a chosen colour.
 */
public class COUITagView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public COUITagView(Context context) {
        super(context);
        init();
    }

    public COUITagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public COUITagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(4 * density);
        background.setColor(Color.rgb(0xEB, 0x3B, 0x2F));
        setBackground(background);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int horizontal = (int) (4 * density);
        setPadding(horizontal, 0, horizontal, 0);
    }

    public void setTagText(String text) {
        setText(text);
    }

    public void setTagTextColor(int color) {
        setTextColor(color);
    }

    public void setColorStateList(ColorStateList colorStateList) {
        background.setColor(colorStateList);
    }
}
