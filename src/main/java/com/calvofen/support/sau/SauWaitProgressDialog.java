/*
 * Builds a themed spinner dialog titled with the upgrade-running string in its constructor; show()
 * then displays it.
 */
package com.calvofen.support.sau;

import android.content.Context;

import color.support.v7.appcompat.R;

import com.calvofen.support.dialog.app.ColorRotatingSpinnerDialog;

public class SauWaitProgressDialog {
    Context mContext;
    ColorRotatingSpinnerDialog mDialog = null;

    public SauWaitProgressDialog(Context context) {
        this.mContext = context;
        String title = this.mContext.getResources().getString(R.string.color_sau_dialog_upgrade_running);
        this.mDialog = new ColorRotatingSpinnerDialog(context, R.style.Theme_ColorSupport_Dialog_Alert);
        this.mDialog.setLayoutFromAttr(android.R.attr.alertDialogIcon);
        this.mDialog.setTitle(title);
        // Made non-cancelable so the user cannot close it while the upgrade runs.
        this.mDialog.setCancelable(false);
    }

    public void show() {
        if (this.mDialog != null) {
            this.mDialog.show();
        }
    }
}
