package com.heytap.nearx.theme1.color.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the theme1 kit's NearAppBarLayout: an app bar that keeps the progress (0 to 1) by
 * which scrolling content has passed under it and tells its listeners. Several members carry the
 * kit's short names, as its callers write them.
 */
public class NearAppBarLayout extends AppBarLayout {

    /**
     * Listener of the scale progress, as the kit's callers name it.
     */
    public interface c_2 {
        void a(NearAppBarLayout appBarLayout, float progress);
    }

    private final List<c_2> listeners = new ArrayList<>();
    private float progress;

    public NearAppBarLayout(Context context) {
        super(context);
    }

    public NearAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearAppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds a listener of the scale progress.
     */
    public void a(c_2 listener) {
        listeners.add(listener);
    }

    /**
     * Sets the scale progress, 0 (content at rest) to 1 (content fully under the bar).
     */
    public void a(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        for (c_2 listener : new ArrayList<>(listeners)) {
            listener.a(this, this.progress);
        }
    }

    /**
     * Sets the scale progress, as {@link #a(float)}.
     */
    public void c(float progress) {
        a(progress);
    }

    /**
     * Tells whether the bar can follow scrolling content: it has a height to scale over.
     */
    public boolean b() {
        return getTotalScaleRange() > 0;
    }

    /**
     * Tells whether the bar can follow scrolling content, as {@link #b()}.
     */
    public boolean g() {
        return b();
    }

    /**
     * Returns the distance scrolling content covers while the progress goes from 0 to 1: the
     * bar's height.
     */
    public int getTotalScaleRange() {
        return getMeasuredHeight();
    }

    /**
     * Names the view whose content scrolls under the bar, for the kit to blur; this bar draws no
     * blur, so the view is not used.
     */
    public void setBlurView(View view) {
    }
}
