package com.nearme.play.view.component;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.nearme.play.R;

/**
 * Shown when a user who came from the system's all-search leaves the home screen: a guide to
 * find the app again, and one button that lets them go.
 */
public class AllSearchExitHomeDialog {

    public interface ExitCallback {
        void onExit();
    }

    private final AlertDialog mDialog;

    /**
     * The dialog can only be left through its button, which closes it and calls back.
     */
    public AllSearchExitHomeDialog(Activity activity, final ExitCallback callback) {
        mDialog = new COUIAlertDialogBuilder(activity)
                .setView(R.layout.item_from_all_search_guide)
                .setCancelable(false)
                .setPositiveButton(R.string.label_dialog_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onExit();
                        }
                    }
                })
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
