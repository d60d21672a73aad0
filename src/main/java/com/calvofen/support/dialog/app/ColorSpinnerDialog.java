/*
 * Base for loading dialogs: it always uses ColorLoadingAlertController, keeps max, progress and
 * message set before its views exist, and replays them in onCreate before the dialog's own
 * onCreate runs. setProgress and setMax do nothing here; subclasses route them to their own views.
 * started is true between onStart and onStop.
 */
package com.calvofen.support.dialog.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import color.support.v7.appcompat.R;

public class ColorSpinnerDialog extends ColorAlertDialog {
    protected CharSequence message;
    protected View progressView;
    protected TextView messageView;

    protected boolean started;
    protected int max;
    protected int progress;

    public ColorSpinnerDialog(Context context) {
        super(context);
    }

    /**
     * Called from the ColorAlertDialog constructor, before this class's fields are initialised; it
     * ignores layoutResId and never cancels the dialog on an outside touch.
     */
    @Override
    void setupController(int layoutResId) {
        controller = new ColorLoadingAlertController(getContext(), this, getWindow());
        setCanceledOnTouchOutside(false);

        getWindow().setWindowAnimations(R.style.ColorDialogAnimation);
    }

    public ColorSpinnerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only positive max and progress are replayed, so a buffered 0 is not applied; max goes
        // first so the range is set before the progress value.
        if (max > 0) {
            setMax(max);
        }
        if (progress > 0) {
            setProgress(progress);
        }
        if (message != null) {
            setMessage(message);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    /**
     * No-op here; subclasses with a progress view override both this and setMax.
     */
    public void setProgress(int i) {

    }

    public void setMax(int i) {

    }

    @Override
    public void setMessage(CharSequence message) {
        // The message view is written only when the subclass's layout gave one; until then the
        // message is kept for onCreate.
        if (messageView != null) {
            messageView.setText(message);
        } else {
            this.message = message;
        }
    }
}
