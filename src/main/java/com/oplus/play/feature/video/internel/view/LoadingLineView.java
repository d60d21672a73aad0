/*
 * Shows a pulsing line inside a frame. The constructor inflates a layout and keeps its line view,
 * startLoadingAnimation runs a repeating scale-and-fade on that line, and setVisibility starts or
 * clears the animation as the view is shown or hidden.
 */
package com.oplus.play.feature.video.internel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.R;

public class LoadingLineView extends FrameLayout {
    private final View loadingLine;

    public LoadingLineView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with no parent means the layout root's XML layout params are not applied, so
        // addView gives it this FrameLayout's default params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.loading_line_view, null);
        loadingLine = rootView.findViewById(R.id.loading_line);
        addView(rootView);
    }

    public void startLoadingAnimation() {
        // Scales only horizontally, from 30% to full width, pivoting on the view's center, so the
        // line grows out from its middle.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.2f);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        // Passing true makes both animations share the set's interpolator, and the 500 ms duration
        // set on the group applies to both children.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        loadingLine.startAnimation(animationSet);
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE falls to default, so an animation already running keeps running while the view
        // is only invisible. Each VISIBLE call builds and starts a fresh animation set.
        switch (visibility) {
            case View.VISIBLE:
                startLoadingAnimation();
                break;
            case View.GONE:
                loadingLine.clearAnimation();
                break;
            default:
                break;
        }
        super.setVisibility(visibility);
    }
}
