/*
 * A FrameLayout holding an auto-scrolling AutoPollRecyclerView, with touch handling that decides
 * per gesture whether its parent may take events. initView inflates the layout, gives the list a
 * horizontal QgLinearLayoutManager and starts polling at once. startPolling, stopPolling,
 * isAutoPolling and setAutoPollCallBack pass through to the list and do nothing when it was not
 * found. dispatchTouchEvent blocks parent interception on down, decides again on every move using
 * the down point, and releases it on up or cancel. onTouchEvent then claims events only while that
 * move decision is horizontal.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import app.util.DisplayUtils;

public class HorizontalAutoPollView extends FrameLayout {
    /**
     * Null only if the layout has no view with R.id.recycler_view. The polling methods check for
     * that; the padding, grid and spacing setters assume the list is present.
     */
    private AutoPollRecyclerView recyclerView;
    /**
     * 横向拖动标志位，控制是否拦截事件
     */
    private boolean horizontalDrag = false;
    /**
     * 上次触摸位置
     */
    int lastTouchX;
    int lastTouchY;
    private int itemSpace = 10;

    /**
     * Adds only a right offset to each item, taken from space through
     * DisplayUtils.dpToPxByResources; the last item gets it too.
     */
    class ItemSpaceDecoration extends QgRecyclerView.ItemDecoration {

        private final int space;

        public ItemSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, QgRecyclerView parent, RecyclerView.State state) {
            outRect.right = DisplayUtils.dpToPxByResources(view.getResources(), space);

        }
    }

    public HorizontalAutoPollView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HorizontalAutoPollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalAutoPollView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_auto_poll_layout, null, false);
        super.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This view's own params are RecyclerView.LayoutParams, with full width and content
        // height.
        super.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Polling begins as soon as the view is built, before any adapter or callback has been
        // set.
        recyclerView.startPolling();
    }

    public boolean isAutoPolling() {
        return recyclerView != null ? recyclerView.isPolling() : false;
    }

    public void setRecyclerPadding(int left, int top, int right, int bottom,
                                   boolean clipToPadding) {
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(clipToPadding);
    }

    public void startPolling() {
        if (recyclerView != null) {
            recyclerView.startPolling();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //记录触摸点坐标
                lastTouchX = (int) ev.getX();
                // Coordinates are truncated to int and stay fixed for the whole gesture, so each
                // move is compared with the down point.
                lastTouchY = (int) ev.getY();
                //通知父视图不要拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //获取移动的坐标
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // The comparison is strictly greater: dx 10 and dy 10 count as vertical and let
                // the parent intercept, while dx 12 and dy 5 count as horizontal. The choice is
                // made again on every move, so one gesture can switch back and forth.
                if (Math.abs(moveX - lastTouchX) > Math.abs(moveY - lastTouchY)) {
                    //可以理解为从X轴滑动的距离大于从Y轴滑动的距离则为左右滑动
                    horizontalDrag = true;
                    //通知父视图不要拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    horizontalDrag = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Up and cancel both clear the flag and release the parent, so the next gesture
                // starts fresh.
                horizontalDrag = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                horizontalDrag = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            default:
                break;
        }
        // Super runs after the flag is updated, so onTouchEvent sees this event's decision.
        return super.dispatchTouchEvent(ev);
    }

    public void stopPolling() {
        if (recyclerView != null) {
            recyclerView.stopPolling();
        }
    }

    public AutoPollRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Super's result is dropped. The return value is the horizontal flag, so this view claims
        // an event that reaches it only during a horizontal move.
        super.onTouchEvent(event);
        return horizontalDrag;
    }

    /**
     * Ignored when the list was not found.
     */
    public void setAutoPollCallBack(AutoPollRecyclerView.AutoPollCallBack callBack) {
        if (recyclerView != null) {
            recyclerView.setAutoPollCallBack(callBack);
        }

    }

    public void setGridLayoutMode(int count) {
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), count);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        // Each call adds another decoration.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(itemSpace));
    }
}
