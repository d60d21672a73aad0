/*
 * A QgShadowCardView holding a horizontal QgRecyclerView, with touch handling that lets its parent
 * intercept only when a move is not mostly horizontal. initView inflates the layout against this
 * view, adds it and sets a horizontal QgLinearLayoutManager. The padding, grid and spacing setters
 * all change that list. dispatchTouchEvent blocks the parent on down, decides again on every move
 * by comparing travel from the down point, and releases the parent on up or cancel. onTouchEvent
 * returns the result of the latest decision.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import app.util.DisplayUtils;

public class HorizontalScrollView extends QgShadowCardView {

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
     * Each item gets only a right gap, taken from space through DisplayUtils.dpToPxByResources, so
     * a gap also follows the last item.
     */
    class ItemSpaceDecoration extends QgRecyclerView.ItemDecoration {

        private final int space;

        public ItemSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void  getItemOffsets(Rect outRect, View view, QgRecyclerView parent, RecyclerView.State state) {
            outRect.right = DisplayUtils.dpToPxByResources(view.getResources(), space);

        }
    }

    public HorizontalScrollView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as parent and attachToRoot false builds the root's params for this
        // container, and addView keeps them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_scroll_layout, this, false);
        super.addView(view);
        // R.id.recycler_view in the layout must be a QgRecyclerView for this cast to succeed.
        recyclerView = (QgRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //记录触摸点坐标
                lastTouchX = (int) ev.getX();
                // Values are truncated to whole pixels before being stored as floats, then held
                // for the whole gesture.
                lastTouchY = (int) ev.getY();
                //通知父视图不要拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //获取移动的坐标
                float moveX = ev.getX();
                float moveY = ev.getY();
                // Example: a move 20 px right and 8 px down from the down point is horizontal and
                // keeps the parent blocked; 8 px right and 20 px down hands the gesture back.
                // Equal travel counts as vertical.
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
                // Up and cancel both clear the flag and release the parent.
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

    public void setRecyclerPadding(int left,int top,int right,int bottom,boolean mClipToPadding){
        recyclerView.setPadding(left,top,right,bottom);
        recyclerView.setClipToPadding(mClipToPadding);
    }

    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        super.onTouchEvent(event);
        // Super's result is ignored; this view claims an event only while the current move is
        // horizontal.
        return horizontalDrag;
    }

    public void setGridLayoutMode(int count) {
        // In horizontal orientation, count is the number of rows, and GridLayoutManager rejects a
        // count below 1. This replaces the linear manager.
        LinearLayoutManager layoutManager =   new GridLayoutManager(getContext(), count);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemSpace(int itemSpace){
        this.itemSpace = itemSpace;
        // Each call adds another decoration.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(itemSpace));
    }
}
