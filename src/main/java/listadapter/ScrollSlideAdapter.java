/*
 * Adds a slide-in effect to rows of a list adapter. A scroll-changed listener on the list's view
 * tree compares the first and last visible positions with the previous ones to infer the scroll
 * direction. When a new row enters at the edge being scrolled toward, the row view bound most
 * recently is animated on translationY from 400 or -400 back to 0. The adapter also acts as an
 * AbsListView.OnScrollListener that passes every callback on to the listeners registered through
 * addScrollListener.
 */
package listadapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.garberex.appcompat.list.COUIListView;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.stat2.StatPositionData;
import list.adapter.BaseListAdapter;

/**
 * {@link BaseListAdapter} 滑动处理
 *
 */
public abstract class ScrollSlideAdapter<T> extends BaseListAdapter<T> implements AbsListView.OnScrollListener {
    /**
     * Read by the scroll-changed listener on every callback and replaced by the reporting view
     * when scrolling goes idle, while the listener itself stays attached to the view tree of the
     * constructor's list.
     */
    private AbsListView currentListView;
    private final List<AbsListView.OnScrollListener> scrollListeners;
    /**
     * Visible positions from the previous valid callback; -1 means none seen yet, and the first
     * valid callback seeds them with the current values.
     */
    private int prevFirstPosition;
    private int prevLastPosition;
    private boolean scrollDown;
    /**
     * Set in bindViewHolder and cleared once animated, so each binding triggers at most one slide.
     */
    private View pendingView;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener;
    protected Context context;

    public ScrollSlideAdapter(COUIListView listView) {
        super(listView);
        prevFirstPosition = -1;
        prevLastPosition = -1;
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onScrollChanged() {
                int firstVisiblePosition = currentListView.getFirstVisiblePosition();
                int lastVisiblePosition = currentListView.getLastVisiblePosition();

                if (lastVisiblePosition != AbsListView.INVALID_POSITION) {
                    if (prevLastPosition == -1) {
                        prevLastPosition = lastVisiblePosition;
                    }
                    if (prevFirstPosition == -1) {
                        prevFirstPosition = firstVisiblePosition;
                    }
                    // Down needs both positions at or past their previous values, with at least
                    // one strictly past: 3..8 to 4..9 sets true, an unchanged 3..8 keeps the last
                    // direction, and any drop (3..8 to 4..7 or to 2..7) sets false.
                    if (firstVisiblePosition >= prevFirstPosition && lastVisiblePosition >= prevLastPosition) {
                        if (firstVisiblePosition > prevFirstPosition || lastVisiblePosition > prevLastPosition) {
                            scrollDown = true;
                        }
                    } else {
                        scrollDown = false;
                    }

                    //判断下滑
                    if (scrollDown && (lastVisiblePosition > prevLastPosition) && prevLastPosition != -1) {
                        startSlideAnimation();
                    }
                    //判断上滑
                    else if (!scrollDown && (firstVisiblePosition < prevFirstPosition) && prevFirstPosition != -1) {
                        startSlideAnimation();
                    }
                    prevFirstPosition = firstVisiblePosition;
                    prevLastPosition = lastVisiblePosition;
                }
            }
        };

        context = listView.getContext();
        this.currentListView = listView;
        scrollListeners = new ArrayList<>();
        // Attached only after currentListView is set, since the callback dereferences it.
        currentListView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }


    @Override
    public void bindViewHolder(@NonNull BaseColorViewHolder holder, final int position) {
        super.bindViewHolder(holder, position);
        // Overwrites any view not yet animated, so only the last row bound before a scroll step
        // can slide.
        pendingView = holder.itemView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListeners != null) {
            for (AbsListView.OnScrollListener scrollListener : scrollListeners) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling goes idle, the list reference switches to the reporting view and
        // clearAnimation is called on the pending view; listeners are notified for every state.
        if (scrollState == SCROLL_STATE_IDLE) {
            currentListView = view;
            clearPendingAnimation();
        }

        if (scrollListeners != null) {
            for (AbsListView.OnScrollListener scrollListener : scrollListeners) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }
    }

    public void addScrollListener(AbsListView.OnScrollListener scrollListener) {
        // Null and listeners already present (by equals) are ignored, so each is notified once per
        // callback.
        if (scrollListener != null && !scrollListeners.contains(scrollListener)) {
            scrollListeners.add(scrollListener);
        }
    }

    public void removeScrollListener(AbsListView.OnScrollListener scrollListener) {
        if (scrollListener != null) {
            scrollListeners.remove(scrollListener);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ObjectAnimator createSlideAnimator() {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(pendingView);
        animator.setDuration(360);
        // PathInterpolator needs API 21, which is why this method and its callers carry
        // RequiresApi LOLLIPOP.
        animator.setInterpolator(new PathInterpolator(0.05f, 0.15f, 0.15f, 1.0f));
        animator.setPropertyName("translationY");
        return animator;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startSlideAnimation() {
        if (pendingView != null) {
            ObjectAnimator animator = createSlideAnimator();
            if (scrollDown) {
                // Down: the row starts 400 pixels below its layout position and eases to 0; up
                // mirrors this from 400 above.
                animator.setFloatValues(400, 0);
            } else {
                animator.setFloatValues(-400, 0);
            }
            animator.start();
            pendingView = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void clearPendingAnimation() {
        if (pendingView != null) {
            pendingView.clearAnimation();
        }
    }

    @Nullable
    @Override
    public StatPositionData getItemAt(int pos) {
        return null;
    }

    @Override
    public int findPositionByPkg(String pkg) {
        return 0;
    }
}
