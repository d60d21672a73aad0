/*
 * The Builder collects title, message, view, buttons and listeners in an AlertParams. create()
 * makes the dialog, whose constructor builds its AlertController, then copies the params into that
 * controller and sets cancelability and listeners on the dialog itself. The controller lays out
 * its content only when onCreate runs.
 */
package com.heytap.nearx.theme1.color.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Stand-in for the theme1 kit's AlertDialog: an AppCompat dialog whose content its
 * {@link AlertController} (field {@code a}, as the kit's callers name it) builds, made with
 * {@link Builder}.
 */
public class AlertDialog extends AppCompatDialog implements DialogInterface {
    protected AlertController a;

    public AlertDialog(Context context) {
        this(context, 0, false, 0);
    }

    public AlertDialog(Context context, int themeResId) {
        this(context, themeResId, false, 0);
    }

    /**
     * The context wrapper flag is the kit's and has no effect here; a positive delete-dialog
     * option is passed to the controller.
     */
    public AlertDialog(Context context, int themeResId, boolean createContextWrapper, int deleteDialogOption) {
        super(context, themeResId);
        a = new AlertController(getContext(), this, getWindow(), deleteDialogOption);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.installContent();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        a.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        a.setMessage(message);
    }

    public void setView(View view) {
        a.setView(view);
    }

    public Button getButton(int whichButton) {
        return a.getButton(whichButton);
    }

    /**
     * Builder of a theme1 alert dialog.
     */
    public static class Builder {
        protected final AlertController.AlertParams P;
        protected final int mTheme;
        protected int mDeleteDialogOption;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            P = new AlertController.AlertParams(context);
            mTheme = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(P.a.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(P.a.getText(messageId));
        }

        public Builder setView(View view) {
            P.mView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(P.a.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(P.a.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNeutralButtonText = text;
            P.mNeutralButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.o = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            P.p = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            P.q = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            P.r = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.a, mTheme, false, mDeleteDialogOption);
            P.a(dialog.a);
            dialog.setCancelable(P.o);
            dialog.setOnCancelListener(P.p);
            dialog.setOnDismissListener(P.q);
            // A null key listener is not passed on, so the dialog keeps whatever key listener it
            // already has.
            if (P.r != null) {
                dialog.setOnKeyListener(P.r);
            }
            return dialog;
        }
    }

    /**
     * The builder under the short name the kit's subclasses extend.
     */
    public static class a_2 extends Builder {

        public a_2(Context context) {
            super(context);
        }

        public a_2(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
