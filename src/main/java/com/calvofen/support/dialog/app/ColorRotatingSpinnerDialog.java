/*
 * Spinner dialog that shows a ProgressBar from the rotating layout. Each setter writes to the bar
 * once it exists and otherwise keeps the value in a field; onCreate inflates the layout, replays
 * the buffered increment and indeterminate flag, and then the base onCreate replays max, progress
 * and message, which by then reach the bar and the text view.
 */
package com.calvofen.support.dialog.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import color.support.v7.appcompat.R;

public class ColorRotatingSpinnerDialog extends ColorSpinnerDialog {

    private ProgressBar progressBar;
    /**
     * Sum of increments made before the bar exists, e.g. two calls with 5 give 10, applied in one
     * step in onCreate.
     */
    private int pendingProgress;
    private boolean indeterminate;

    public ColorRotatingSpinnerDialog(Context context) {
        super(context);
    }

    public ColorRotatingSpinnerDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.color_progress_dialog_rotating, null);

        progressView = view.findViewById(R.id.progress);
        progressBar = (ProgressBar) progressView;
        messageView = (TextView) view.findViewById(R.id.message);
        setCustomView(view);

        // Increments are applied before the base replays progress, so incrementProgress(5)
        // followed by setProgress(20) still ends at 20; a net increment of zero or less is not
        // applied.
        if (pendingProgress > 0) {
            incrementProgress(pendingProgress);
        }

        // Always applied, so the stored flag, false unless set earlier, replaces whatever the
        // layout declared.
        setIndeterminate(indeterminate);

        // Runs after setCustomView and the field assignments so the base onCreate finds the bar
        // and message view.
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setProgress(int value) {
        // Progress set before the bar exists is kept and applied in the base onCreate when it is
        // above 0.
        if (progressBar != null) {
            progressBar.setProgress(value);
        } else {
            progress = value;
        }
    }

    @Override
    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
        } else {
            this.max = max;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    public void incrementProgress(int diff) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
        } else {
            pendingProgress += diff;
        }
    }
}
