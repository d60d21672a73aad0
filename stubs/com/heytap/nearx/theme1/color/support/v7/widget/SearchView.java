package com.heytap.nearx.theme1.color.support.v7.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the theme1 kit's SearchView: a query field that tells a {@link b_2} listener of
 * text changes and submits, a {@link c_2} listener of clicks, and a focus listener (given this
 * view) of focus changes. Several members carry the kit's short names, as its callers write them.
 */
public class SearchView extends LinearLayout {

    /**
     * Listener of the query, as the kit's callers name it.
     */
    public interface b_2 {
        /**
         * The query was submitted.
         */
        boolean a(String query);

        /**
         * The query text changed.
         */
        boolean b(String newText);
    }

    /**
     * Listener of clicks on the search view, as the kit's callers name it.
     */
    public interface c_2 {
        void a();
    }

    private final EditText queryView;
    private b_2 queryTextListener;
    private c_2 searchViewClickListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
        queryView = new EditText(context);
        queryView.setSingleLine(true);
        queryView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(queryView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        queryView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (queryTextListener != null) {
                    queryTextListener.b(s.toString());
                }
            }
        });
        queryView.setOnEditorActionListener((v, actionId, event) -> {
            boolean submit = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            if (submit && queryTextListener != null) {
                return queryTextListener.a(queryView.getText().toString());
            }
            return false;
        });
        queryView.setOnClickListener(v -> {
            if (searchViewClickListener != null) {
                searchViewClickListener.a();
            }
        });
    }

    public void setQueryHint(CharSequence hint) {
        queryView.setHint(hint);
    }

    /**
     * Sets the query text, submitting it when asked.
     */
    public void a(String query, boolean submit) {
        queryView.setText(query);
        queryView.setSelection(queryView.length());
        if (submit && queryTextListener != null) {
            queryTextListener.a(query);
        }
    }

    public void setOnQueryTextListener(b_2 listener) {
        queryTextListener = listener;
    }

    public void setOnSearchViewClickListener(c_2 listener) {
        searchViewClickListener = listener;
    }

    /**
     * Sets the listener of the query field's focus; it is given this search view.
     */
    public void setOnQueryTextFocusChangeListener(final View.OnFocusChangeListener listener) {
        queryView.setOnFocusChangeListener(listener == null ? null
                : (v, hasFocus) -> listener.onFocusChange(SearchView.this, hasFocus));
    }
}
