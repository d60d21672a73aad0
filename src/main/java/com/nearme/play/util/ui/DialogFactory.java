/*
 * The builders are static, and none of them shows its dialog. The caller calls show and keeps the
 * reference to dismiss the dialog or, for the download dialog, to move its progress. Titles and
 * buttons come from string resources, except the loading message and the failure title and
 * message, which the caller passes in. AlertDialog buttons close their dialog after running the
 * listener given.
 */
package com.nearme.play.util.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.calvofen.support.dialog.app.ColorProgressSpinnerDialog;
import com.nearme.play.R;
import com.oppo.upgrade.UpgradeManager;
import com.oppo.upgrade.model.UpgradeInfo;

/**
 * Builds the dialogs of the app's self-upgrade screen: the offer, the check in progress, the
 * download progress and the failures.
 */
public class DialogFactory {

    /**
     * A forced upgrade (upgrade flag 2) can't be cancelled with the back key.
     */
    public static Dialog createUpgradeDialog(Context context, UpgradeInfo upgradeInfo,
                                             DialogInterface.OnClickListener upgradeListener,
                                             DialogInterface.OnClickListener cancelListener,
                                             DialogInterface.OnCancelListener onCancelListener) {
        // A cancelable dialog, with any flag other than 2, calls onCancelListener when it is left
        // with the back key or a touch outside. With flag 2 neither of these reaches that
        // listener.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.upgrade_dialog_title)
                .setPositiveButton(R.string.upgrade_immediately, upgradeListener)
                .setNegativeButton(R.string.oppo_common_cancel, cancelListener)
                .setOnCancelListener(onCancelListener)
                .setCancelable(upgradeInfo.upgradeFlag != 2)
                .create();
    }

    public static Dialog createLoadingDialog(Context context, String message,
                                             DialogInterface.OnCancelListener onCancelListener) {
        // There are no buttons, so the user leaves only by cancelling, which runs
        // onCancelListener. Otherwise the caller dismisses the dialog when the work ends.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setOnCancelListener(onCancelListener)
                .create();
    }

    /**
     * Shows the download from 0 to 100; the caller moves it on with setProgress.
     */
    public static ColorProgressSpinnerDialog createDownloadDialog(Context context, UpgradeManager upgradeManager,
                                                                  DialogInterface.OnClickListener cancelListener) {
        ColorProgressSpinnerDialog dialog = new ColorProgressSpinnerDialog(context);
        dialog.setTitle(context.getString(R.string.color_sau_dialog_upgrade_running));
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.oppo_common_cancel), cancelListener);
        // The dialog is not cancelable, so the negative button is the user's only way out.
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog createFailDialog(Context context, String title, String message,
                                          DialogInterface.OnClickListener retryListener,
                                          DialogInterface.OnClickListener cancelListener) {
        // Both buttons close this dialog, so a retry that needs a progress dialog must open it
        // itself.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.retry, retryListener)
                .setNegativeButton(R.string.oppo_common_cancel, cancelListener)
                .create();
    }
}
