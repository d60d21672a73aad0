/*
 * In loop mode the adapter pads the pages with a copy at each end, so the pager starts on item 1.
 * Each time scrolling settles on a copy (item 0 or count + 1), the pager jumps without animation
 * to the real page that copy shows; with 3 pages, settling on 4 jumps to 1 and settling on 0 jumps
 * to 3. While auto-turning is on, the turn reposts itself every 3000 ms, and it stops when the
 * view is detached.
 */
package com.garberex.appcompat.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.banner.adapter.COUIBannerBaseAdapter;

/**
 * Stand-in for the garberex appcompat kit's COUIBanner: shows its adapter's pages either in a
 * looping pager that can turn by itself (type 0) or in a plain horizontal list (type 1).
 * The pager and the list carry the ids named "viewpager" and "recycler" where the app defines them.
 */
public class COUIBanner extends FrameLayout {
    public static final int TYPE_LOOP = 0;
    public static final int TYPE_LIST = 1;

    private static final long LOOP_INTERVAL = 3000L;

    protected final ViewPager2 b;
    private final COUIBannerRecyclerView recyclerView;
    private COUIBannerBaseAdapter<?, ?> adapter;
    private int type = TYPE_LOOP;
    private boolean autoLoop;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (autoLoop && type == TYPE_LOOP && adapter != null && adapter.getRealCount() > 1) {
                n(b.getCurrentItem() + 1, true);
                postDelayed(this, LOOP_INTERVAL);
            }
        }
    };

    public COUIBanner(Context context) {
        this(context, null);
    }

    public COUIBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        b = new ViewPager2(context);
        b.setId(idNamed("viewpager"));
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView = new COUIBannerRecyclerView(context);
        recyclerView.setId(idNamed("recycler"));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setClipToPadding(false);
        recyclerView.setVisibility(GONE);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        b.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    jumpOverLoopCopies();
                }
            }
        });
    }

    private int idNamed(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private void jumpOverLoopCopies() {
        if (type != TYPE_LOOP || adapter == null || adapter.getRealCount() <= 1) {
            return;
        }
        int current = b.getCurrentItem();
        int count = adapter.getRealCount();
        if (current == 0) {
            b.setCurrentItem(count, false);
        } else if (current == count + 1) {
            b.setCurrentItem(1, false);
        }
    }

    public void setBannerAdapter(COUIBannerBaseAdapter<?, ?> adapter) {
        this.adapter = adapter;
        applyType();
    }

    public void setType(int type) {
        this.type = type;
        applyType();
    }

    public int getType() {
        return type;
    }

    private void applyType() {
        if (adapter == null) {
            return;
        }
        boolean loop = type == TYPE_LOOP;
        adapter.setLoop(loop);
        if (loop) {
            recyclerView.setAdapter(null);
            recyclerView.setVisibility(GONE);
            b.setVisibility(VISIBLE);
            b.setAdapter(adapter);
            if (adapter.getRealCount() > 1) {
                b.setCurrentItem(1, false);
            }
        } else {
            b.setAdapter(null);
            b.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            recyclerView.setAdapter(adapter);
        }
        restartLoop();
    }

    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        restartLoop();
    }

    private void restartLoop() {
        removeCallbacks(loopTask);
        if (autoLoop) {
            postDelayed(loopTask, LOOP_INTERVAL);
        }
    }

    public void addOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        b.registerOnPageChangeCallback(callback);
    }

    public int getCurrentItem() {
        return b.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        b.setCurrentItem(item);
    }

    /**
     * Turns the pager to the given item, smoothly or at once.
     */
    public void n(int item, boolean smoothScroll) {
        b.setCurrentItem(item, smoothScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
