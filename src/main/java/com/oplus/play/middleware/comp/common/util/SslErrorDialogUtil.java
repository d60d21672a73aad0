/*
 * Shows two kinds of dialog. One is a styled single-button confirmation built by
 * AlertDialogFactory. The other is an SSL certificate error dialog whose message depends on the
 * holder's primary error code. In the SSL dialog, both buttons and the back key call cancel on the
 * holder.
 */
package com.oplus.play.middleware.comp.common.util;

import com.nearme.play.R;
import app.res.ids.StringIds;
import app.ui.AlertDialogFactory;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

public class SslErrorDialogUtil {
    private static void handleDialogClick(DialogInterface.OnClickListener onClickListener, DialogInterface dialogInterface, int which) {
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, 0);
        }
        // Dismisses after the listener runs, and also when there is no listener.
        dialogInterface.dismiss();
    }

    public static void showConfirmDialog(Context context, final DialogInterface.OnClickListener onClickListener) {
        AlertDialogFactory.INSTANCE.createBuilder(context, context.getResources().getString(R.string.confirm_dialog_title), context.getResources().getString(R.string.confirm_dialog_message), 2, null, new AlertDialogFactory.ButtonSpec(context.getResources().getString(R.string.confirm_dialog_button), (dialogInterface, i) -> handleDialogClick(onClickListener, dialogInterface, i)), null, StringIds.textTitle, true).create().show();
    }

    public static void showSslErrorDialog(Context context, final SslErrorHolder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = "SSL Certificate Error";
        String message = "";
        // Codes 0 to 4 get specific messages, and any other code gets the generic text. For
        // example, code 1 shows "The certificate has expired. Do you want to continue anyway?". A
        // holder with no error reports 0, which shows the not-yet-valid message.
        switch (holder.getPrimaryError()) {
            case 0:
                message = message + "The certificate is not yet valid.";
                break;
            case 1:
                message = message + "The certificate has expired.";
                break;
            case 2:
                message = message + "The certificate Hostname mismatch.";
                break;
            case 3:
                message = message + "The certificate authority is not trusted.";
                break;
            case 4:
                message = message + "The date of the certificate is invalid";
                break;
            default:
                message = message + "A generic error occurred";
                break;
        }
        builder.setTitle(title);
        builder.setMessage(message + " Do you want to continue anyway?");
        builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                holder.cancel();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                holder.cancel();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled. Other keys, and the back key's down
                // event, return false so the dialog handles them normally.
                if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                holder.cancel();
                // Dismissed explicitly because returning true consumes the back event that would
                // otherwise close the dialog.
                dialog.dismiss();
                return true;
            }
        });
        builder.create().show();
    }
}
