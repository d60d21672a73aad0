package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the garberex appcompat kit's COUICardSingleInputView: a card with a hint title
 * above a one-line {@link COUIEditText}.
 */
public class COUICardSingleInputView extends LinearLayout {
    private final TextView hintView;
    private final COUIEditText editText;

    public COUICardSingleInputView(Context context) {
        this(context, null);
    }

    public COUICardSingleInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUICardSingleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        hintView = new TextView(context);
        hintView.setVisibility(GONE);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new COUIEditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public COUIEditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
        hintView.setVisibility(hint == null || hint.length() == 0 ? GONE : VISIBLE);
    }
}
