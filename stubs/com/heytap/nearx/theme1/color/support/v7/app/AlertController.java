package com.heytap.nearx.theme1.color.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Stand-in for the theme1 kit's alert controller: builds a theme1 {@link AlertDialog}'s content,
 * the same way as the nearx uikit's controller stand-in it extends.
 */
public class AlertController extends com.heytap.nearx.uikit.widget.dialog.AlertController {

    public AlertController(Context context, AppCompatDialog di, Window window) {
        super(context, di, window);
    }

    public AlertController(Context context, AppCompatDialog di, Window window, int deleteDialogOption) {
        super(context, di, window, deleteDialogOption);
    }

    /**
     * The values a theme1 builder collects; the dialog-level ones carry the kit's short names, as
     * its callers write them.
     */
    public static class AlertParams extends com.heytap.nearx.uikit.widget.dialog.AlertController.AlertParams {
        /** The context. */
        public final Context a;
        /** Whether the dialog is cancelable. */
        public boolean o = true;
        /** The cancel listener. */
        public DialogInterface.OnCancelListener p;
        /** The dismiss listener. */
        public DialogInterface.OnDismissListener q;
        /** The key listener. */
        public DialogInterface.OnKeyListener r;

        public AlertParams(Context context) {
            super(context);
            a = context;
        }

        /**
         * Puts the collected content into the controller.
         */
        public void a(AlertController controller) {
            apply(controller);
        }
    }
}
