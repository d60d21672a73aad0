/*
 * Runs two 300 ms animations for a recommended-games row under a card. One cross-fades an old row
 * into a new one; the other changes the card's height while fading the row, to expand or collapse
 * the card around it. Each builds an AnimatorSet, starts it at once and does its cleanup and
 * callback in onAnimationEnd. The caller sets up the views; the class holds no state beyond its
 * lazily created single instance.
 */
package com.nearme.play.card.impl.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.play.card.impl.callback.OnLoadRecommendGamesCallback;

/**
 * 卡片下方推荐游戏行的动画：卡片高度展开/收起，新旧两行交替淡入淡出。
 */
public class ThreeGamesRecommendAnimationUtil {
    private static final long DURATION = 300L;
    /**
     * volatile, paired with the double-checked lock in getInstance, so another thread sees a fully
     * built instance.
     */
    private static volatile ThreeGamesRecommendAnimationUtil sInstance;

    public static ThreeGamesRecommendAnimationUtil getInstance() {
        if (sInstance == null) {
            synchronized (ThreeGamesRecommendAnimationUtil.class) {
                if (sInstance == null) {
                    sInstance = new ThreeGamesRecommendAnimationUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * showView fades in while hideView fades out; the callback hears of the new games at the end.
     */
    public void recommendViewFadeInOutAnimator(View showView, View hideView, OnLoadRecommendGamesCallback callback) {
        // Alpha is zeroed before the view is made visible, so it does not flash at full opacity
        // before the first frame.
        showView.setAlpha(0f);
        showView.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(showView, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(hideView, View.ALPHA, hideView.getAlpha(), 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE after the fade frees the row's space; the callback always receives true
                // here.
                hideView.setVisibility(View.GONE);
                if (callback != null) {
                    callback.resultCallBack(true);
                }
            }
        });
        set.start();
    }

    /**
     * Grows the card from collapsedHeight to expandedHeight while the row fades in (show), or
     * shrinks it back while the row fades out; a hidden row is then gone and the card wraps its
     * content again.
     */
    public void onCardViewAnimator(View card, View recommendView, int collapsedHeight, int expandedHeight, boolean show,
                                   OnLoadRecommendGamesCallback callback) {
        // Height runs between the two given pixel values, in the direction set by show; the caller
        // supplies both values.
        ValueAnimator heightAnimator = show ? ValueAnimator.ofInt(collapsedHeight, expandedHeight)
                : ValueAnimator.ofInt(expandedHeight, collapsedHeight);
        // Each frame writes the value into the card's layout params and reapplies them to trigger
        // a layout; the card must already have layout params.
        heightAnimator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            lp.height = (int) animation.getAnimatedValue();
            card.setLayoutParams(lp);
        });
        if (show) {
            // The row is made visible before the start so its fade-in can be seen; when hiding, it
            // stays visible until the end.
            recommendView.setVisibility(View.VISIBLE);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(heightAnimator, ObjectAnimator.ofFloat(recommendView, View.ALPHA, show ? 0f : 1f, show ? 1f : 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After collapsing, the row is removed and the height returns to WRAP_CONTENT;
                // after expanding, the card keeps the fixed expandedHeight.
                if (!show) {
                    recommendView.setVisibility(View.GONE);
                    ViewGroup.LayoutParams lp = card.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    card.setLayoutParams(lp);
                }
                if (callback != null) {
                    // The callback receives show, so it gets true after expanding and false after
                    // collapsing.
                    callback.resultCallBack(show);
                }
            }
        });
        set.start();
    }
}
