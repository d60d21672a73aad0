package com.heytap.nearx.uikit.widget.dialogview;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the nearx uikit's NearAlertDialogBuilder: an androidx alert dialog builder.
 */
public class NearAlertDialogBuilder extends AlertDialog.Builder {

    public NearAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
