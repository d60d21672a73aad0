/*
 * A FrameLayout that hosts a ViewPager as its first child and forwards its own touches to it, so
 * touches outside the pager's bounds still drive paging. Children are not clipped, which lets
 * neighbouring pages show beyond the pager. Each event is shifted so that the down point lands on
 * the container's centre before it is dispatched to the pager.
 */
package com.nearme.play.card.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout {

    private ViewPager viewPager;
    private final Point center = new Point();
    private final Point touchDown = new Point();

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(11)
    private void init() {
        setClipChildren(false);
        // Applied only on API 11 to 15; other versions keep the default layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            // A first child of another type fails the cast and is reported as an
            // IllegalStateException.
            viewPager = (ViewPager) this.getChildAt(0);
        } catch (Exception ex) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDown.x = (int) ev.getX();
            touchDown.y = (int) ev.getY();
        }
        // Example: in a 400x200 container the centre is (200,100). A down at (50,80) is shifted by
        // (150,20), so a later move at (70,80) reaches the pager as (220,100), which keeps the
        // drag distance intact.
        ev.offsetLocation(center.x - touchDown.x, center.y - touchDown.y);
        return viewPager.dispatchTouchEvent(ev);
    }
}
