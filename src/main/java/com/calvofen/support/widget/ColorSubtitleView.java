/*
 * Inflates a subtitle layout into this view and keeps references to its left text, right text and
 * divider children.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import color.support.v7.appcompat.R;

public class ColorSubtitleView extends ColorDivisionView {
    private ImageView dividerView;

    public ColorSubtitleView(Context context) {
        // Passes null attributes so that inflation and the view lookups happen only in the
        // two-argument constructor.
        this(context, null);
    }

    public ColorSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view adds the layout's children here, which the lookups below depend
        // on. Run before inflation, those lookups would find nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.color_subtitle_view, this, true);
        // leftTextView and rightTextView are not declared in this class, so they come from
        // ColorDivisionView and are set here to the inflated text views.
        leftTextView = (TextView) findViewById(R.id.leftText);
        rightTextView = (TextView) findViewById(R.id.rightText);
        dividerView = (ImageView) findViewById(R.id.divider);
    }

    public void setTextColor(int color) {
    }

    public void setMessage(int resId) {
    }

    public void setMessage(String message) {
    }

    public void setImage(int resId) {
    }

    public void setImage(Drawable image) {
    }

    public void setTextSize(int size) {
    }

    public void setTailMessage(String message) {
    }

    public void setTailMessage(int resId) {
    }

    public void setTailTextColor(int color) {
    }

    public void setTailClickListener(OnTailClickListener listener) {
    }

    public interface OnTailClickListener {
    }
}
