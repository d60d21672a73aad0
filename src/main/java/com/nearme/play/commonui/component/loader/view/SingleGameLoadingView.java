/*
 * Displays a single-player loading screen with one progress bar, from a layout inflated once from
 * DialogResIds.dialogPositiveRes and added as a child. The same three-icon rise-and-fade loop as
 * the two-player view runs while the view is attached and is cancelled on detach. setProgress
 * clamps to 0..100 but, unlike the two-player bars, lets the value drop.
 */
package com.nearme.play.commonui.component.loader.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.battle.engine.DialogResIds;
import app.battle.engine.ResourceIds;

public class SingleGameLoadingView extends FrameLayout {

    private ImageView iconSecond;
    private ImageView iconFirst;
    private ImageView iconThird;
    private ObjectAnimator animatorSecond;
    private ObjectAnimator animatorFirst;
    private ObjectAnimator animatorThird;
    private ProgressBar progressBar;

    public SingleGameLoadingView(Context context) {
        this(context, null);
    }

    public SingleGameLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleGameLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each attach builds new animators. They run 1.5 s linear fades from opaque to clear,
     * repeating without end, while each icon moves from its current translationY to -200, -250 or
     * -300 pixels.
     */
    private void startAnimations() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Animate iconFirst
        PropertyValuesHolder alphaHolderFirst = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder translateYHolderFirst = PropertyValuesHolder.ofFloat("translationY", -200f);
        animatorFirst = ObjectAnimator.ofPropertyValuesHolder(iconFirst, alphaHolderFirst, translateYHolderFirst);
        animatorFirst.setInterpolator(linearInterpolator);
        animatorFirst.setDuration(1500);
        animatorFirst.setRepeatCount(ObjectAnimator.INFINITE);
        animatorFirst.setRepeatMode(ObjectAnimator.RESTART);
        animatorFirst.start();

        // Animate iconSecond
        PropertyValuesHolder alphaHolderSecond = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder translateYHolderSecond = PropertyValuesHolder.ofFloat("translationY", -250f);
        animatorSecond = ObjectAnimator.ofPropertyValuesHolder(iconSecond, alphaHolderSecond, translateYHolderSecond);
        animatorSecond.setInterpolator(linearInterpolator);
        animatorSecond.setDuration(1500);
        animatorSecond.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSecond.setRepeatMode(ObjectAnimator.RESTART);
        animatorSecond.start();

        // Animate iconThird
        PropertyValuesHolder alphaHolderThird = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder translateYHolderThird = PropertyValuesHolder.ofFloat("translationY", -300f);
        animatorThird = ObjectAnimator.ofPropertyValuesHolder(iconThird, alphaHolderThird, translateYHolderThird);
        animatorThird.setInterpolator(linearInterpolator);
        animatorThird.setDuration(1500);
        animatorThird.setRepeatCount(ObjectAnimator.INFINITE);
        animatorThird.setRepeatMode(ObjectAnimator.RESTART);
        animatorThird.start();
    }

    /**
     * Inflated against this view for its layout params but not attached until addView, so the
     * layout root becomes a child of this FrameLayout.
     */
    private void initViews(Context context) {
        final View view = LayoutInflater.from(context).inflate(
                DialogResIds.dialogPositiveRes,
                SingleGameLoadingView.this, false);
        iconSecond = view.findViewById(ResourceIds.iconSecond);
        iconFirst = view.findViewById(ResourceIds.iconFirst);
        iconThird = view.findViewById(ResourceIds.iconThird);
        progressBar = view.findViewById(ResourceIds.progressBar);
        addView(view);
    }

    /**
     * Returns what the bar holds, which after setProgress is the clamped value.
     */
    public int getProgress() {
        return progressBar.getProgress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on attach and cancelling on detach stops the endless animators from running
        // while the view is out of the window.
        startAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null until the first startAnimations call.
        if (animatorFirst != null) {
            animatorFirst.cancel();
        }
        if (animatorSecond != null) {
            animatorSecond.cancel();
        }
        if (animatorThird != null) {
            animatorThird.cancel();
        }
    }

    /**
     * Only bounds the value: -10 gives 0 and 130 gives 100. An input of 30 stays 30 even when the
     * bar shows 80, so progress can go backwards here.
     */
    private int clampProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        return progress;
    }

    public void setProgress(int progress) {
        progress = clampProgress(progress);
        // Animated setProgress needs API 24 (N); below that the bar jumps straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }

    /**
     * false uses INVISIBLE, so the bar keeps its space in the layout and the other views do not
     * shift.
     */
    public void setProgressBarVisibility(boolean visibility) {
        if (visibility) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

}
