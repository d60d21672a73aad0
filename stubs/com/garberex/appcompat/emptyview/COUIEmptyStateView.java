package com.garberex.appcompat.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Stand-in for the garberex appcompat kit's COUIEmptyStateView: an empty or error state with an
 * image or an animation from the assets, a title, a subtitle and an action button. The title, the
 * subtitle and the action carry the ids named "title", "subtitle" and "action_text" where the app
 * defines them.
 */
public class COUIEmptyStateView extends LinearLayout {
    private final LottieAnimationView imageView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView actionView;

    public COUIEmptyStateView(Context context) {
        this(context, null);
    }

    public COUIEmptyStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIEmptyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (160 * getResources().getDisplayMetrics().density);
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        imageView = new LottieAnimationView(context);
        addView(imageView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setId(idNamed("title"));
        addView(titleView, centeredParams(gap));
        subtitleView = new TextView(context);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setId(idNamed("subtitle"));
        addView(subtitleView, centeredParams(gap));
        actionView = new TextView(context);
        actionView.setGravity(Gravity.CENTER);
        actionView.setClickable(true);
        actionView.setId(idNamed("action_text"));
        addView(actionView, centeredParams(gap * 2));
    }

    private static LayoutParams centeredParams(int topMargin) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = topMargin;
        return params;
    }

    private int idNamed(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    public void setImageRes(int resId) {
        imageView.cancelAnimation();
        imageView.setImageResource(resId);
    }

    /**
     * Sets the animation, a Lottie file in the assets.
     */
    public void setAnimFileName(String assetName) {
        imageView.setAnimation(assetName);
    }

    /**
     * Plays the animation from its start.
     */
    public void l() {
        imageView.setProgress(0f);
        imageView.playAnimation();
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setSubtitle(int resId) {
        subtitleView.setText(resId);
    }

    public void setActionText(int resId) {
        actionView.setText(resId);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }
}
