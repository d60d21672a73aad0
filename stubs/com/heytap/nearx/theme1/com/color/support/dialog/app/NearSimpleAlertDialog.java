package com.heytap.nearx.theme1.com.color.support.dialog.app;

import android.content.Context;
import android.content.DialogInterface;

import com.heytap.nearx.theme1.color.support.v7.app.AlertDialog;

/**
 * Stand-in for the theme1 kit's NearSimpleAlertDialog: a theme1 alert dialog with a message and
 * buttons, made with {@link a_2}.
 */
public class NearSimpleAlertDialog extends AlertDialog {

    protected NearSimpleAlertDialog(Context context, int themeResId, boolean createContextWrapper, int deleteDialogOption) {
        super(context, themeResId, createContextWrapper, deleteDialogOption);
    }

    /**
     * Builder of a simple alert dialog, under the short name its callers use.
     */
    public static class a_2 {
        private final Context context;
        private final int themeResId;
        private int deleteDialogOption;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * Sets the message.
         */
        public a_2 c(int messageId) {
            message = context.getText(messageId);
            return this;
        }

        /**
         * Sets the kit's delete-dialog option.
         */
        public a_2 b(int option) {
            deleteDialogOption = option;
            return this;
        }

        /**
         * Sets the positive button.
         */
        public a_2 e(int textId, DialogInterface.OnClickListener listener) {
            positiveText = context.getText(textId);
            positiveListener = listener;
            return this;
        }

        /**
         * Sets the negative button.
         */
        public a_2 d(int textId, DialogInterface.OnClickListener listener) {
            negativeText = context.getText(textId);
            negativeListener = listener;
            return this;
        }

        /**
         * Builds the dialog.
         */
        public NearSimpleAlertDialog a() {
            NearSimpleAlertDialog dialog = new NearSimpleAlertDialog(context, themeResId, false, deleteDialogOption);
            dialog.setMessage(message);
            dialog.a.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
            dialog.a.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            return dialog;
        }
    }
}
