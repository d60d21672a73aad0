package com.calvofen.support.dialog.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import color.support.v7.appcompat.R;

import com.calvofen.support.widget.ColorTransferProgress;

/**
 * A spinner dialog with a transfer progress view, made in onCreate before the base installs its
 * content.
 */
public class ColorProgressSpinnerDialog extends ColorSpinnerDialog {

    private ColorTransferProgress transferProgress;

    public ColorProgressSpinnerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.color_progress_dialog_circle, null);

        progressView = (ColorTransferProgress) view.findViewById(R.id.progress);
        transferProgress = (ColorTransferProgress) progressView;
        messageView = (TextView) view.findViewById(R.id.message);
        setCustomView(view);

        // The custom view is set before super.onCreate so the base onCreate finds its views for
        // the buffered message and max.
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setProgress(int value) {
        // Before the view exists the value is only kept; the base onCreate applies it when it is
        // above 0.
        if (transferProgress != null) {
            transferProgress.setProgress(value);
        } else {
            progress = value;
        }
    }

    @Override
    public void setMax(int max) {
        // Before the view exists the max is only kept and applied later from the base onCreate.
        if (transferProgress != null) {
            transferProgress.setMax(max);
        } else {
            this.max = max;
        }
    }
}
