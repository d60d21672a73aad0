/*
 * A FrameLayout around a horizontal QgRecyclerView that decides, on each touch move, whether its
 * parent may intercept the gesture. initView inflates the layout with this view as the source of
 * layout params, adds it, and gives the list a horizontal QgLinearLayoutManager. The padding, grid
 * mode and item spacing setters all act on that list. dispatchTouchEvent blocks the parent on
 * down, decides again on each move using the down point, and releases the parent on up or cancel.
 * onTouchEvent reports whether the current move was horizontal.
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

public class HorizontalNewScrollView extends FrameLayout {

    private QgRecyclerView recyclerView;
    /**
     * 横向拖动标志位，控制是否拦截事件
     */
    private boolean horizontalDrag = false;
    /**
     * 上次触摸位置
     */
    float lastTouchX;
    float lastTouchY;

    private int itemSpace = 10;

    /**
     * Right offset only, taken from space through DisplayUtils.dpToPxByResources; the last item
     * gets it too.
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

    public HorizontalNewScrollView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HorizontalNewScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalNewScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this with attachToRoot false gives the inflated root layout params built for a
        // FrameLayout, which addView then keeps.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_new_scroll_layout, this,false);
        super.addView(view);
        // The layout must contain a QgRecyclerView with R.id.recycler_view, or this cast fails.
        recyclerView = (QgRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    public void setRecyclerPadding(int left, int top, int right, int bottom,
                                   boolean clipToPadding) {
        recyclerView.setPadding(left,top,right,bottom);
        recyclerView.setClipToPadding(clipToPadding);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //记录触摸点坐标
                lastTouchX = (int) ev.getX();
                // The int cast truncates the down point before it is stored as a float: 100.7 is
                // kept as 100.0, while moves use their full values.
                lastTouchY = (int) ev.getY();
                //通知父视图不要拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //获取移动的坐标
                float moveX =  ev.getX();
                float moveY = ev.getY();
                // Strict comparison: equal horizontal and vertical travel counts as vertical and
                // lets the parent intercept. The check runs again on every move.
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
                // Up and cancel reset the flag and return interception to the parent, so the next
                // gesture starts clean.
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
        return super.dispatchTouchEvent(ev);
    }

    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);
        // Super's result is dropped. The return value is the horizontal flag, so this view only
        // claims events that reach it during a horizontal move.
        return horizontalDrag;
    }

    public void setGridLayoutMode(int count) {

        // Horizontal grid: count is the number of rows per column, and GridLayoutManager rejects a
        // count below 1. This replaces the linear manager set in initView.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), count);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemSpace(int itemSpace){
        this.itemSpace = itemSpace;
        // Each call adds another decoration.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(itemSpace));
    }
}
