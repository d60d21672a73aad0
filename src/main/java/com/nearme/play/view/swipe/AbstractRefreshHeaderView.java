/*
 * Defines the base for pull-to-refresh header views, holding an integer state and the listener to
 * call when a refresh starts. Each constructor calls init(), which puts the header into state 0
 * through the subclass's updateState.
 */
package com.nearme.play.view.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public abstract class AbstractRefreshHeaderView extends FrameLayout {

    /**
     * Subclasses set this at the end of updateState; it starts at 0 and getState returns it.
     */
    protected int state = 0;

    protected RefreshLayout.RefreshListener headerRefreshListener;

    public AbstractRefreshHeaderView(@Nullable Context context) {
        super(context);
        // init() runs from the constructor after this class's fields are set but before any
        // subclass field initializers run, so subclasses must not rely on their own field
        // initializers inside init().
        init();
    }

    public AbstractRefreshHeaderView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractRefreshHeaderView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        updateState(0, 0);
    }

    public int getState() {
        return state;
    }

    /**
     * Moves the header to the given state; top is the header's current vertical position and only
     * some states use it.
     */
    public abstract void updateState(int state, int top);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnHeaderRefreshListener(RefreshLayout.RefreshListener refreshListener) {
        this.headerRefreshListener = refreshListener;
    }
}
