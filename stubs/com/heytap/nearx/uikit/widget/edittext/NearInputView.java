package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the nearx uikit's NearInputView: an input with a title above an edit text.
 * Subclasses may give a layout of their own (its first edit text is used) and adjust the edit
 * text's padding when the title changes.
 */
public class NearInputView extends LinearLayout {
    private final TextView titleView;
    private final EditText editText;
    private CharSequence title;

    public NearInputView(Context context) {
        this(context, null);
    }

    public NearInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int layoutResId = getLayoutResId();
        EditText found = null;
        if (layoutResId != 0) {
            View content = LayoutInflater.from(context).inflate(layoutResId, this, false);
            addView(content);
            found = findEditText(content);
        }
        if (found == null) {
            found = new EditText(context);
            addView(found, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        editText = found;
        updatePaddingByHasTitleOrNot();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText editText = findEditText(group.getChildAt(i));
                if (editText != null) {
                    return editText;
                }
            }
        }
        return null;
    }

    /**
     * Returns the layout holding the edit text, or 0 for a plain edit text.
     */
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Adjusts the edit text's padding for whether there is a title.
     */
    protected void updatePaddingByHasTitleOrNot() {
    }

    public EditText getEditText() {
        return editText;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
        updatePaddingByHasTitleOrNot();
    }
}
