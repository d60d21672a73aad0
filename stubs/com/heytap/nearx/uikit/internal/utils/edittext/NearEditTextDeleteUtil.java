package com.heytap.nearx.uikit.internal.utils.edittext;

import android.widget.EditText;

import com.heytap.nearx.uikit.component.edittext.helper.QuickDeleteHelper;

/**
 * Stand-in for the nearx uikit's NearEditTextDeleteUtil: the older name of the quick-delete
 * helper, the same as the {@link QuickDeleteHelper} stand-in.
 */
public class NearEditTextDeleteUtil extends QuickDeleteHelper {

    public NearEditTextDeleteUtil(EditText editText, boolean quickDelete) {
        super(editText, quickDelete);
    }
}
