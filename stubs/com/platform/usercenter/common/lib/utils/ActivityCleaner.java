// Stand-in for the account SDK's ActivityCleaner: tidies a screen up (closes its soft keyboard) and checks lists for emptiness.
package com.platform.usercenter.common.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Collection;

public class ActivityCleaner {

    /**
     * Closes the soft keyboard of the activity's focused view, if any.
     */
    public static void clean(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
