package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Stand-in for the garberex appcompat kit's COUICardMultiInputView: a card holding a several-line
 * {@link COUIEditText} that shows the hint while empty.
 */
public class COUICardMultiInputView extends FrameLayout {
    private final COUIEditText editText;

    public COUICardMultiInputView(Context context) {
        this(context, null);
    }

    public COUICardMultiInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUICardMultiInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editText = new COUIEditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(3);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public COUIEditText getEditText() {
        return editText;
    }

    public CharSequence getHint() {
        return editText.getHint();
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }
}
