/*
 * Text view whose constructors all turn on fake bold in its paint, so text is drawn thicker with
 * whatever typeface is set instead of switching to a bold font.
 */
package com.nearme.play.account.auth.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @desc 自定义加粗TextView
 */
public class BoldTextView extends TextView {

    public BoldTextView(Context context) {
        super(context);
        applyBold();
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBold();
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBold();
    }

    private void applyBold() {
        getPaint().setFakeBoldText(true);
    }
}
