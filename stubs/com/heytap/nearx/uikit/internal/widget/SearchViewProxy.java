package com.heytap.nearx.uikit.internal.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearToolbar;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the nearx uikit's SearchViewProxy: the part of a search view that keeps its state
 * (0 normal, 1 editing), its navigation button and cancel button, and tells its listeners of state
 * changes and of the change animation. The listeners are the search view's own listener types,
 * called by name (onStateChange(int, int); onAnimationStart(int) and onAnimationEnd(int)). The
 * query field is the search view's own, which this stand-in does not reach: it offers no
 * getSearchView, and keeps the query hint and hint colours only.
 */
public class SearchViewProxy {
    private static final int ANIMATION_DURATION = 150;

    private final AtomicInteger stateHolder = new AtomicInteger(0);
    private final List<Object> stateChangeListeners = new ArrayList<>();
    private ViewGroup host;
    private ImageView navButton;
    private TextView cancelButton;
    private View.OnClickListener onClickListener;
    private Object onAnimationListener;
    private boolean iconCanAnimate = true;
    private int addToToolbarWay;
    private CharSequence queryHint;
    private int editHintColor;
    private int textHintColor;

    /**
     * Sets the proxy up in its search view: adds the navigation and cancel buttons.
     */
    public void init(Context context, AttributeSet attrs, int defStyleAttr, ViewGroup host) {
        this.host = host;
        navButton = new ImageView(context);
        navButton.setImageResource(android.R.drawable.ic_menu_search);
        navButton.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        host.addView(navButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelButton = new TextView(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        host.addView(cancelButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the listener of clicks on the navigation and cancel buttons.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    public AtomicInteger getStateHolder() {
        return stateHolder;
    }

    public ImageView getNavButton() {
        return navButton;
    }

    public int getAnimationDuration() {
        return ANIMATION_DURATION;
    }

    public int getDefaultGravity() {
        return Gravity.CENTER_VERTICAL;
    }

    public void setAddToToolbarWay(int way) {
        addToToolbarWay = way;
    }

    public void addOnStateChangeListener(Object listener) {
        stateChangeListeners.add(listener);
    }

    public void setOnAnimationListener(Object listener) {
        onAnimationListener = listener;
    }

    /**
     * Moves to the state at once; false when already in it.
     */
    public boolean changeStateImmediately(int targetState) {
        int oldState = stateHolder.getAndSet(targetState);
        if (oldState == targetState) {
            return false;
        }
        applyState(targetState);
        notifyStateChange(oldState, targetState);
        return true;
    }

    /**
     * Moves to the state, fading the search view in.
     */
    public void changeStateWithAnimation(final int newState) {
        int oldState = stateHolder.getAndSet(newState);
        if (oldState == newState || host == null) {
            return;
        }
        applyState(newState);
        call(onAnimationListener, "onAnimationStart", newState);
        host.setAlpha(0.6f);
        host.animate().alpha(1f).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                call(onAnimationListener, "onAnimationEnd", newState);
            }
        }).start();
        notifyStateChange(oldState, newState);
    }

    private void applyState(int state) {
        if (cancelButton != null) {
            cancelButton.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void notifyStateChange(int oldState, int newState) {
        for (Object listener : new ArrayList<>(stateChangeListeners)) {
            try {
                Method method = listener.getClass().getMethod("onStateChange", int.class, int.class);
                method.invoke(listener, oldState, newState);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void call(Object listener, String name, int state) {
        if (listener == null) {
            return;
        }
        try {
            listener.getClass().getMethod(name, int.class).invoke(listener, state);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void onShowInToolBar(int way) {
        changeStateImmediately(1);
    }

    public void onHideInToolBar(int way) {
        changeStateImmediately(0);
    }

    public boolean isIconCanAnimate() {
        return iconCanAnimate;
    }

    public void setIconCanAnimate(boolean iconCanAnimate) {
        this.iconCanAnimate = iconCanAnimate;
    }

    public void setNavButtonVisible(boolean visible) {
        if (navButton != null) {
            navButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCancelButtonColor(int color) {
        if (cancelButton != null) {
            cancelButton.setTextColor(color);
        }
    }

    public void setEnabled(boolean enabled) {
        if (navButton != null) {
            navButton.setEnabled(enabled);
        }
        if (cancelButton != null) {
            cancelButton.setEnabled(enabled);
        }
    }

    public void setQueryHint(CharSequence hint) {
        queryHint = hint;
    }

    public void setEditHintColor(int color) {
        editHintColor = color;
    }

    public void setTextHintColor(int color) {
        textHintColor = color;
    }

    /**
     * Puts the search view into the toolbar, filling its width.
     */
    public void attachToToolbar(ViewGroup searchView, NearToolbar toolbar) {
        if (toolbar != null) {
            toolbar.setSearchView(searchView, new NearToolbar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
