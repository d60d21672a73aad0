/*
 * A ViewPager whose page scrolls run for a set duration and which forwards visibility and focus
 * changes to a CardAnimationListener. The constructor uses reflection to swap ViewPager's private
 * mScroller for a DurationScroller, which forces its own duration onto each scroll. When a finger
 * lifts, the duration drops to 700 ms for the settle that follows and is put back on a later turn
 * of the message loop.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.card3.CardAnimationListener;

public class GCViewPager extends ViewPager {

    private DurationScroller scroller;

    private CardAnimationListener viewPagerListener;

    public GCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If reflection fails, the error is printed and scroller stays null. The stock scroller
        // then stays in place and the release-time duration change is skipped.
        try {
            // replace the pager's scroller so the scroll duration can be controlled
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new DurationScroller(context, null);
            mScroller.set(this, scroller);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        // The shorter duration must be set before super.onTouchEvent, where the pager starts
        // settling on release. The posted Runnable restores the previous value only after this
        // event is handled. Example: a programmatic page change scrolls for 1300 ms, while a
        // release settles in 700 ms.
        if (action == MotionEvent.ACTION_UP) {
            if (scroller != null) {
                final int duration = scroller.getScrollDuration();
                scroller.setDuration(700);
                post(new Runnable() {
                    @Override
                    public void run() {
                        scroller.setDuration(duration);
                    }
                });
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Forwarded as onStartScroll with the new visibility value.
        if (viewPagerListener != null) {
            viewPagerListener.onStartScroll(visibility);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewPagerListener != null) {
            // Forwarded as onVisibilityChanged with the window focus flag.
            viewPagerListener.onVisibilityChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (viewPagerListener != null) {
            // Forwarded as onEndScroll with the window visibility value.
            viewPagerListener.onEndScroll(visibility);
        }
    }

    public void setViewPagerListener(CardAnimationListener listener) {
        this.viewPagerListener = listener;
    }

    public static class DurationScroller extends Scroller {

        /**
         * Default 1300 ms. At 0, startScroll uses the caller's duration instead.
         */
        private int duration = 1300;


        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public int getScrollDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration != 0 ? this.duration : duration);
        }


    }
}
