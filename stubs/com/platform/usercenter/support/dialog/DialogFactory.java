// Stand-in for the account SDK's DialogFactory: makes the SDK's dialogs by id (1: the loading dialog).
package com.platform.usercenter.support.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogFactory {

    public static final int DIALOG_LOADING = 1;

    /**
     * The dialog for id, or null for an id the factory does not know.
     */
    @SuppressWarnings("deprecation")
    public static Dialog createDialog(Context context, int id) {
        if (id == DIALOG_LOADING) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
        return null;
    }
}
