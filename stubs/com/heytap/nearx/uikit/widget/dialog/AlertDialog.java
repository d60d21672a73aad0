/*
 * Wraps an AlertController, which every constructor makes: the cancelable one makes it directly
 * and the rest through createDialog. onCreate has the controller install its content, and the
 * title, message, view and button calls go to the controller rather than to the androidx dialog.
 * Builder collects values in AlertParams. create() applies them to the new dialog's controller,
 * then sets the cancel, dismiss and key listeners; dialogs it makes are not cancelled by outside
 * taps. Taps outside the window reach the optional outside-touch listener before the default
 * handling.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;

/**
 * Stand-in for the nearx uikit's AlertDialog: an AppCompat alert dialog whose content an
 * {@link AlertController} builds, made with {@link Builder}.
 */
public class AlertDialog extends androidx.appcompat.app.AlertDialog implements DialogInterface {
    protected AlertController mAlert;
    private View.OnTouchListener outsideTouchListener;

    public AlertDialog(Context context) {
        this(context, 0, true, 0);
    }

    public AlertDialog(Context context, int themeResId) {
        this(context, themeResId, true, 0);
    }

    /**
     * A positive toolbarTheme is the kit's delete-dialog option; see {@link #createDialog(int)}.
     */
    public AlertDialog(Context context, int themeResId, boolean canOutSide, int toolbarTheme) {
        super(context, themeResId);
        setCanceledOnTouchOutside(canOutSide);
        createDialog(toolbarTheme);
    }

    public AlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mAlert = new AlertController(context, this, getWindow());
    }

    /**
     * Makes the controller; subclasses may make their own.
     */
    protected void createDialog(int toolbarTheme) {
        mAlert = new AlertController(getContext(), this, getWindow(), toolbarTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlert.installContent();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    public void setView(View view) {
        mAlert.setView(view);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener);
    }

    public Button getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    /**
     * Sets the listener told of a tap outside the dialog's window; when it returns true the tap
     * does not cancel the dialog.
     */
    public void setOutsideTouchListener(View.OnTouchListener listener) {
        outsideTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (outsideTouchListener != null && isOutsideTap(event)
                && outsideTouchListener.onTouch(getWindow().getDecorView(), event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutsideTap(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        View decor = getWindow().getDecorView();
        return event.getAction() == MotionEvent.ACTION_UP
                && (event.getX() < 0 || event.getY() < 0 || event.getX() > decor.getWidth() || event.getY() > decor.getHeight());
    }

    /**
     * Builder of a nearx alert dialog.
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

        public Context getContext() {
            return P.mContext;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(P.mContext.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(P.mContext.getText(messageId));
        }

        public Builder setIcon(Drawable icon) {
            P.mIcon = icon;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            P.mAdapter = adapter;
            P.mOnItemClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(P.mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(P.mContext.getText(textId), listener);
        }

        /**
         * Sets the text colour of the positive button.
         */
        public Builder setPositiveTextColor(int color) {
            P.mPositiveButtonTextColor = color;
            return this;
        }

        /**
         * Sets the text colour of the negative button.
         */
        public Builder setNegativeTextColor(int color) {
            P.mNegativeButtonTextColor = color;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNeutralButtonText = text;
            P.mNeutralButtonListener = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(P.mContext.getText(textId), listener);
        }

        /**
         * Sets whether a button click dismisses the dialog.
         */
        public Builder setDialogDismissIfClick(boolean dismissIfClick) {
            P.mDismissIfClick = dismissIfClick;
            return this;
        }

        /**
         * Sets the kit's delete-dialog option, passed to the dialog as its toolbar theme.
         */
        public Builder setDeleteDialogOption(int option) {
            mDeleteDialogOption = option;
            return this;
        }

        /**
         * Sets the gravity of the dialog's window.
         */
        public Builder setWindowGravity(int gravity) {
            P.mWindowGravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            P.mOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            P.mOnDismissListener = listener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            P.mOnKeyListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext, mTheme, false, mDeleteDialogOption);
            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
