/*
 * Draws the refresh header with two Lottie animations: one that follows the pull, and one that
 * loops while refreshing. updateState maps state 0 to a reset, 1 to pull progress from the top
 * offset, 2 to the halfway frame, and 3 to a 500 ms run of the pull animation to its end. After
 * that run, the looping refresh animation is shown and the refresh listener is called.
 */
package com.nearme.play.view.swipe;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.R;

public class DefaultRefreshHeaderView extends AbstractRefreshHeaderView {

    /**
     * These fields are assigned in init() during the super constructor and have no field
     * initializers, so those assignments are not overwritten afterwards.
     */
    private LottieAnimationView pullAnimationView;
    private LottieAnimationView refreshAnimationView;

    public DefaultRefreshHeaderView(@Nullable Context context) {
        super(context);
    }

    public DefaultRefreshHeaderView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultRefreshHeaderView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // The layout must be inflated and both views found before super.init() calls
        // updateState(0, 0), which uses them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_refresh_header, this, true);
        pullAnimationView = findViewById(R.id.animation_view_pull);
        pullAnimationView.setAnimation("refresh_pull.json");
        refreshAnimationView = findViewById(R.id.animation_view_refresh);
        refreshAnimationView.setAnimation("refresh_refreshing.json");
        refreshAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        super.init();
    }

    @Override
    public void updateState(int state, int top) {
        switch (state) {
            // Resets the header: the pull animation is shown at its first frame and the refresh
            // animation is hidden and rewound.
            case 0:
                pullAnimationView.setVisibility(VISIBLE);
                refreshAnimationView.setVisibility(INVISIBLE);
                pullAnimationView.setProgress(0);
                refreshAnimationView.setProgress(0);
                break;
            case 1:
                // Progress only moves once top passes three quarters of the height; with height
                // 200 and top 160, percent is 40/200/4/2 = 0.025.
                if (top > getMeasuredHeight() * 3 / 4) {
                    float percent = (float) (getMeasuredHeight() - top) / getMeasuredHeight() / 4 / 2;
                    pullAnimationView.setProgress(Math.min(percent, 0.5f));
                }
                break;
            case 2:
                // The halfway frame is where the state 3 animation picks up.
                pullAnimationView.setProgress(0.5f);
                break;
            case 3:
                // Plays the second half of the pull animation; updatePullProgress copies each
                // animated value into pullAnimationView.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1);
                valueAnimator.setDuration(500);
                valueAnimator.addUpdateListener(animation -> updatePullProgress(animation));
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The state field is updated right after start() and read only when the
                        // animation ends, so if the header has since moved to another state, the
                        // swap and the onRefresh call are skipped.
                        if (DefaultRefreshHeaderView.this.state == 3) {
                            pullAnimationView.setVisibility(INVISIBLE);
                            refreshAnimationView.setVisibility(VISIBLE);
                            refreshAnimationView.playAnimation();
                            if (headerRefreshListener != null) {
                                headerRefreshListener.onRefresh();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.start();
                break;
        }
        // Stored after the switch, so during state 3 the end listener sees the state that is
        // current when the 500 ms run finishes.
        this.state = state;
    }

    private void updatePullProgress(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        pullAnimationView.setProgress(progress);
    }

}
