package com.garberex.appcompat.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the garberex appcompat kit's COUISecurityAlertDialogBuilder: an alert dialog with
 * a check box under its message (for "remember my choice"), whose changes go to an {@link f_2}
 * listener.
 */
public class COUISecurityAlertDialogBuilder extends COUIAlertDialogBuilder {

    /**
     * Listener of the check box, as the kit's callers name it.
     */
    public interface f_2 {
        void onSelected(int which, boolean checked);
    }

    private boolean checkBoxShown;
    private boolean checkBoxEnabled = true;
    private boolean checked;
    private f_2 listener;

    public COUISecurityAlertDialogBuilder(Context context) {
        super(context);
    }

    /**
     * Sets whether the check box can be toggled.
     */
    public COUISecurityAlertDialogBuilder y0(boolean enabled) {
        checkBoxEnabled = enabled;
        return this;
    }

    /**
     * Sets whether the check box starts checked.
     */
    public COUISecurityAlertDialogBuilder u0(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * Sets whether the check box shows.
     */
    public COUISecurityAlertDialogBuilder v0(boolean shown) {
        checkBoxShown = shown;
        return this;
    }

    /**
     * Sets the listener told each time the check box changes.
     */
    public COUISecurityAlertDialogBuilder x0(f_2 listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public AlertDialog create() {
        if (checkBoxShown) {
            Context context = getContext();
            CheckBox checkBox = new CheckBox(context);
            checkBox.setChecked(checked);
            checkBox.setEnabled(checkBoxEnabled);
            checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                if (listener != null) {
                    listener.onSelected(0, isChecked);
                }
            });
            FrameLayout frame = new FrameLayout(context);
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            frame.setPadding(padding, 0, padding, 0);
            frame.addView(checkBox);
            setView(frame);
        }
        return super.create();
    }
}
