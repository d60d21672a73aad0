/*
 * An AlertDialog subclass that installs a NearAlertController and window settings chosen by
 * deleteDialogOption. The Builder creates the dialog with its theme and option. It then copies the
 * cancelable flag and the cancel, dismiss and key listeners from its P fields onto the dialog.
 */
package com.brivozo.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;

import app.resources3.AuthInfo;

import controller.NearAlertController;

public class NearAlertDialog extends AlertDialog {
    protected NearAlertDialog(Context context, int themeResId, boolean createContextWarpper, int deleteDialogOption) {
        super(context, themeResId,createContextWarpper,deleteDialogOption);
        // Runs inside the constructor, so field a holds a NearAlertController before the dialog is
        // ever shown.
        applyWindowConfig(deleteDialogOption);
    }

    void applyWindowConfig(int deleteDialogOption) {
        // A positive option uses the controller constructor that takes the option and lets a touch
        // outside cancel the dialog. Zero or a negative option keeps outside touches from
        // cancelling it.
        if (deleteDialogOption > 0) {
            this.a = new NearAlertController(getContext(), this, getWindow(), deleteDialogOption);
            setCanceledOnTouchOutside(true);
        } else {
            this.a = new NearAlertController(getContext(), this, getWindow());
            setCanceledOnTouchOutside(false);
        }
        getWindow().setWindowAnimations(AuthInfo.e);
        getWindow().getAttributes().gravity = 87;
    }

    public static class Builder extends AlertDialog.a_2 {
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog create() {
            NearAlertDialog dialog = new NearAlertDialog(P.a, this.mTheme,false, this.mDeleteDialogOption);
            P.a(dialog.a);
            dialog.setCancelable(P.o);
            dialog.setOnCancelListener(P.p);
            dialog.setOnDismissListener(P.q);
            DialogInterface.OnKeyListener keyListener = P.r;
            // The key listener is set only when one is present.
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            return dialog;
        }

    }
}
