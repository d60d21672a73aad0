package com.heytap.nearx.theme1.com.color.support.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.heytap.nearx.theme1.color.support.v7.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the theme1 kit's NearSearchViewAnimate: a search header holding a theme1
 * {@link SearchView}, in the normal state (0) or the editing state (1). A change of state fades the
 * header in and tells the state and animation listeners.
 * Several members carry the kit's short names, as its callers write them.
 */
public class NearSearchViewAnimate extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;

    private static final long ANIMATION_DURATION = 150L;

    /**
     * Listener of the state, as the kit's callers name it.
     */
    public interface d {
        void a(int oldState, int newState);
    }

    /**
     * Listener of the state-change animation, as the kit's callers name it.
     */
    public interface b_2 {
        /**
         * The animation to the state started.
         */
        void a(int state);

        /**
         * The animation to the state moved on.
         */
        void a(int state, ValueAnimator animator);

        /**
         * The animation to the state ended.
         */
        void b(int state);
    }

    private final SearchView searchView;
    private final List<d> stateListeners = new ArrayList<>();
    private b_2 animationListener;
    private boolean iconCanAnimate = true;
    private int state = STATE_NORMAL;

    public NearSearchViewAnimate(Context context) {
        this(context, null);
    }

    public NearSearchViewAnimate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearSearchViewAnimate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchView = new SearchView(context);
        addView(searchView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SearchView getSearchView() {
        return searchView;
    }

    /**
     * Adds a listener of the state.
     */
    public void a(d listener) {
        stateListeners.add(listener);
    }

    public void setOnAnimationListener(b_2 listener) {
        animationListener = listener;
    }

    /**
     * Sets whether the search icon animates with the state; this header shows no icon of its own.
     */
    public void setIconCanAnimate(boolean canAnimate) {
        iconCanAnimate = canAnimate;
    }

    /**
     * Moves the header to the state, animating the change.
     */
    public void a(final int newState) {
        if (newState == state) {
            return;
        }
        int oldState = state;
        state = newState;
        if (newState == STATE_NORMAL) {
            searchView.clearFocus();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.6f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            setAlpha((float) animation.getAnimatedValue());
            if (animationListener != null) {
                animationListener.a(newState, animation);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.a(newState);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.b(newState);
                }
            }
        });
        animator.start();
        for (d listener : new ArrayList<>(stateListeners)) {
            listener.a(oldState, newState);
        }
    }
}
