package com.garberex.appcompat.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the garberex appcompat kit's COUISearchBar: a search row with a navigation icon,
 * the search field, a quick-delete icon shown while the field has text, and a functional (search)
 * button. Several members carry the kit's short names, as its callers write them.
 */
public class COUISearchBar extends LinearLayout {
    /** State in which the field takes input. */
    public static final int STATE_EDIT = 1;
    /** Functional button shown at the end of the row. */
    public static final int FUNCTIONAL_BUTTON_SHOWN = 1;

    private final ImageView navigationView;
    private final EditText searchEditText;
    private final ImageView quickDeleteButton;
    private final TextView functionalButton;
    private int searchAnimateType;
    private boolean inputMethodAnimationEnabled = true;

    public COUISearchBar(Context context) {
        this(context, null);
    }

    public COUISearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        navigationView = new ImageView(context);
        navigationView.setPadding(gap, gap, gap, gap);
        navigationView.setVisibility(GONE);
        addView(navigationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        quickDeleteButton = new ImageView(context);
        quickDeleteButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        quickDeleteButton.setVisibility(GONE);
        addView(quickDeleteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        functionalButton = new TextView(context);
        functionalButton.setPadding(gap, gap, gap, gap);
        functionalButton.setVisibility(GONE);
        addView(functionalButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                quickDeleteButton.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
    }

    public void setNavigationViewDrawable(Drawable drawable) {
        navigationView.setImageDrawable(drawable);
        navigationView.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    public ImageView getNavigationView() {
        return navigationView;
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public ImageView getQuickDeleteButton() {
        return quickDeleteButton;
    }

    public TextView getFunctionalButton() {
        return functionalButton;
    }

    public void setFunctionalButtonText(String text) {
        functionalButton.setText(text);
    }

    /**
     * Shows the functional button when the type is 1, hides it otherwise.
     */
    public void f0(int type) {
        functionalButton.setVisibility(type == FUNCTIONAL_BUTTON_SHOWN ? VISIBLE : GONE);
    }

    /**
     * Moves the bar into a state; state 1 focuses the field and opens the keyboard.
     */
    public void e0(int state) {
        if (state != STATE_EDIT) {
            return;
        }
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Keeps the kind of search animation; this bar does not animate.
     */
    public void setSearchAnimateType(int type) {
        searchAnimateType = type;
    }

    /**
     * Keeps whether the keyboard's opening is animated; this bar does not animate.
     */
    public void setInputMethodAnimationEnabled(boolean enabled) {
        inputMethodAnimationEnabled = enabled;
    }
}
