/*
 * Draws the bottom strip of a splash ad: a progress bar and a text label from the
 * DialogResIds.dialogNegativeRes layout, which every constructor inflates. setProgress clamps the
 * value to 0..100, moves the bar, and writes the label as a string resource, a space, the number
 * and a percent sign.
 */
package com.nearme.play.commonui.component.loader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.battle.engine.DialogResIds;
import app.battle.engine.ResourceIds;
import app.battle.engine.StringResIds;

public class SplashAdBottomView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView progressText;

    public SplashAdBottomView(Context context) {
        super(context);
        initViews();
    }

    public SplashAdBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SplashAdBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        final View view = LayoutInflater.from(getContext()).inflate(
                DialogResIds.dialogNegativeRes,
                SplashAdBottomView.this,
                false
        );
        progressBar = view.findViewById(ResourceIds.splashProgressBar);
        progressText = view.findViewById(ResourceIds.progressText);
        addView(view);
    }

    public void setProgress(int progress) {
        // Each public method checks for missing views first, so a layout without these ids turns
        // the calls into no-ops rather than throwing.
        if (progressBar == null) {
            return;
        }
        // For example, 130 becomes 100 and the label ends in "100%", while -4 becomes 0.
        progress = Math.max(0, Math.min(100, progress));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
        if (progressText != null) {
            String progressString = getResources().getString(StringResIds.secondResId) + " " + progress + "%";
            progressText.setText(progressString);
        }
    }

    /**
     * The one drawable replaces the bar's whole progress drawable.
     */
    public void setProgressBackgroundAndProcessDrawable(Drawable progressDrawable) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(progressDrawable);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            // Hiding uses GONE, so the bar gives up its space, unlike the single-player view's
            // INVISIBLE.
            progressBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
