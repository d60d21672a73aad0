/*
 * Draws a single-line white 10sp label centred on a red background with 4dp rounded corners and
 * 4dp side padding; setColorStateList replaces only the background colour, leaving the text colour
 * to setTagTextColor.
 */
package com.garberex.appcompat.tagview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.nearme.play.R;

/**
 * Stand-in for the garberex appcompat kit's COUITagView: a small label on a rounded background of
 * a chosen colour, its text in an inner text view with the id tagTextView, as the kit has it.
 */
public class COUITagView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private final TextView tagTextView;

    public COUITagView(Context context) {
        this(context, null);
    }

    public COUITagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tagTextView = new AppCompatTextView(context);
        tagTextView.setId(R.id.tagTextView);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(4 * density);
        background.setColor(Color.rgb(0xEB, 0x3B, 0x2F));
        setBackground(background);
        tagTextView.setGravity(Gravity.CENTER);
        tagTextView.setSingleLine(true);
        tagTextView.setTextColor(Color.WHITE);
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        int horizontal = (int) (4 * density);
        setPadding(horizontal, 0, horizontal, 0);
        addView(tagTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTagText(String text) {
        tagTextView.setText(text);
    }

    public void setTagTextColor(int color) {
        tagTextView.setTextColor(color);
    }

    public void setColorStateList(ColorStateList colorStateList) {
        background.setColor(colorStateList);
    }
}
