/*
 * A COUIBanner that ignores page changes requested through n and setCurrentItem while b reports a
 * fake drag. It also skips the parent's detach handling, and onDetachedFromWindowSuper runs that
 * handling when called.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.banner.COUIBanner;

public class QgBanner extends COUIBanner {
    public QgBanner(@NonNull Context context) {
        super(context);
    }

    public QgBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void n(int item, boolean smoothScroll) {
        if (!b.isFakeDragging()) {
            super.n(item, smoothScroll);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // shouldIgnoreDetach always returns true, so this override never reaches the parent; the
        // parent's handling runs only through onDetachedFromWindowSuper.
        if (shouldIgnoreDetach()) {
            return;
        }
        super.onDetachedFromWindow();
    }

    public void onDetachedFromWindowSuper() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setCurrentItem(int i) {
        if (!b.isFakeDragging()) {
            super.setCurrentItem(i);
        }
    }

    private boolean shouldIgnoreDetach() {
        return true;
    }
}
