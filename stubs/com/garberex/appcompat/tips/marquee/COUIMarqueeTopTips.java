/*
 * Lays out, left to right, a hidden start icon, a weighted single-line marquee text that repeats
 * without limit, and two hidden text buttons. The icon and button setters show their view only for
 * a non-null icon or a non-empty text. g() selects the text, which a marquee needs before it
 * scrolls.
 */
package com.garberex.appcompat.tips.marquee;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the garberex appcompat kit's COUIMarqueeTopTips: a tips bar with a start icon, a
 * text that scrolls as a marquee, and a negative and a positive text button.
 */
public class COUIMarqueeTopTips extends LinearLayout {
    private final ImageView startIcon;
    private final TextView tipsText;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public COUIMarqueeTopTips(Context context) {
        this(context, null);
    }

    public COUIMarqueeTopTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIMarqueeTopTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(gap * 2, gap, gap * 2, gap);
        startIcon = new ImageView(context);
        startIcon.setVisibility(GONE);
        addView(startIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipsText = new TextView(context);
        tipsText.setSingleLine(true);
        tipsText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tipsText.setMarqueeRepeatLimit(-1);
        tipsText.setHorizontallyScrolling(true);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.setMarginStart(gap);
        textParams.setMarginEnd(gap);
        addView(tipsText, textParams);
        negativeButton = makeButton(context);
        addView(negativeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        positiveButton = makeButton(context);
        LayoutParams positiveParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        positiveParams.setMarginStart(gap);
        addView(positiveButton, positiveParams);
    }

    private static TextView makeButton(Context context) {
        TextView button = new TextView(context);
        button.setVisibility(GONE);
        button.setClickable(true);
        return button;
    }

    public void setStartIcon(Drawable drawable) {
        startIcon.setImageDrawable(drawable);
        startIcon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public void setTipsText(CharSequence text) {
        tipsText.setText(text);
    }

    public void setNegativeButton(CharSequence text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setPositiveButton(CharSequence text) {
        positiveButton.setText(text);
        positiveButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    /**
     * Starts the marquee of the tips text.
     */
    public void g() {
        tipsText.setSelected(true);
    }
}
