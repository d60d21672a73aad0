/*
 * A single-line input card built on NearInputView that supplies its own layout resource. When a
 * title is shown, it replaces only the edit text's top and bottom padding with fixed dimension
 * values.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.heytap.nearx.uikit.R;

public class NearCardSingleInputView extends NearInputView {
    public NearCardSingleInputView(Context context) {
        super(context);
    }

    public NearCardSingleInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearCardSingleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.nx_single_input_card_view;
    }

    @Override
    protected void updatePaddingByHasTitleOrNot() {
        EditText editText = getEditText();
        int paddingStart = editText.getPaddingStart();
        int paddingEnd = editText.getPaddingEnd();
        int paddingTop;
        int paddingBottom;
        // A null or empty title keeps the edit text's current vertical padding, so this call then
        // just re-applies the padding it already has.
        if (!TextUtils.isEmpty(getTitle())) {
            paddingTop = getResources().getDimensionPixelSize(R.dimen.nx_single_input_edit_text_has_title_padding_top);
            paddingBottom = getResources().getDimensionPixelSize(R.dimen.nx_single_input_edit_text_has_title_padding_bottom);
        } else {
            paddingTop = editText.getPaddingTop();
            paddingBottom = editText.getPaddingBottom();
        }
        // Relative padding keeps start and end correct in right-to-left layouts.
        editText.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
    }
}
