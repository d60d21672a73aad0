package com.garberex.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the garberex appcompat kit's COUIAlertDialogBuilder: an androidx alert dialog
 * builder whose buttons can also be set to leave the dialog open when clicked.
 */
public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    private final ButtonSpec[] buttonSpecs = new ButtonSpec[3];

    private static final class ButtonSpec {
        final int which;
        final DialogInterface.OnClickListener listener;
        final boolean dismissOnClick;

        ButtonSpec(int which, DialogInterface.OnClickListener listener, boolean dismissOnClick) {
            this.which = which;
            this.listener = listener;
            this.dismissOnClick = dismissOnClick;
        }
    }

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Sets the positive button; it dismisses the dialog only if dismissOnClick is true.
     */
    public COUIAlertDialogBuilder T(CharSequence text, DialogInterface.OnClickListener listener, boolean dismissOnClick) {
        setPositiveButton(text, null);
        buttonSpecs[0] = new ButtonSpec(DialogInterface.BUTTON_POSITIVE, listener, dismissOnClick);
        return this;
    }

    /**
     * Sets the neutral button; it dismisses the dialog only if dismissOnClick is true.
     */
    public COUIAlertDialogBuilder W(CharSequence text, DialogInterface.OnClickListener listener, boolean dismissOnClick) {
        setNeutralButton(text, null);
        buttonSpecs[1] = new ButtonSpec(DialogInterface.BUTTON_NEUTRAL, listener, dismissOnClick);
        return this;
    }

    /**
     * Sets the negative button; it dismisses the dialog only if dismissOnClick is true.
     */
    public COUIAlertDialogBuilder Z(CharSequence text, DialogInterface.OnClickListener listener, boolean dismissOnClick) {
        setNegativeButton(text, null);
        buttonSpecs[2] = new ButtonSpec(DialogInterface.BUTTON_NEGATIVE, listener, dismissOnClick);
        return this;
    }

    /**
     * Updates the dialog's views once it has been shown; the plain dialog has nothing to update.
     */
    public void h0() {
    }

    @Override
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        dialog.setOnShowListener(shown -> {
            for (final ButtonSpec spec : buttonSpecs) {
                if (spec == null) {
                    continue;
                }
                Button button = dialog.getButton(spec.which);
                if (button != null) {
                    button.setOnClickListener(v -> {
                        if (spec.listener != null) {
                            spec.listener.onClick(dialog, spec.which);
                        }
                        if (spec.dismissOnClick) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        return dialog;
    }
}
