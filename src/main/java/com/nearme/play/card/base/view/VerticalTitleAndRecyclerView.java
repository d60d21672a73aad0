/*
 * A shadowed card holding a recycler list that starts out vertical and can switch to a horizontal
 * grid. It also tracks whether the current touch gesture is mainly horizontal. dispatchTouchEvent
 * records the down point and sets a flag once the finger has moved past touch slop with horizontal
 * travel at least four thirds of the vertical. onTouchEvent returns that flag as its consumed
 * result. Nested scrolling is off on the list, and each setItemSpace call adds another right-side
 * spacing decoration.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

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

public class VerticalTitleAndRecyclerView extends QgShadowCardView {

    private QgRecyclerView recyclerView;
    private int itemSpace = 0;
    /**
     * True while the current gesture has been judged horizontal.
     */
    private boolean intercepting = false;
    /**
     * Where the current gesture went down, in this view's coordinates.
     */
    float downX, downY;

    public VerticalTitleAndRecyclerView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View innerView =
                LayoutInflater.from(getContext())
                        .inflate(R.layout.card_vertical_recycleview_layout, this, false);
        super.addView(innerView);
        recyclerView = (QgRecyclerView) innerView.findViewById(R.id.recycler_view);
        QgLinearLayoutManager layoutManager =
                new QgLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                {
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                {
                    if (intercepting) {
                        break;
                    }
                    // For example, with a slop of 8, a move of 20 across and 12 down sets the
                    // flag, since 20 > 8 and 20 ≥ 16. A move of 20 across and 16 down does not,
                    // since 20 < 21.3.
                    if (Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                            && Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY) * 4.0F / 3.0F
                            && !intercepting) {
                        intercepting = true;
                    }
                    break;
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                {
                    // Only ACTION_UP and ACTION_CANCEL clear the flag. Once set, it stays set for
                    // the rest of the gesture.
                    intercepting = false;
                }
        }
        // Every event still goes to the normal dispatch. The flag only affects what onTouchEvent
        // returns.
        return super.dispatchTouchEvent(ev);
    }

    public VerticalTitleAndRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerticalTitleAndRecyclerView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setRecyclerPadding(
            int left, int top, int right, int bottom, boolean clipToPadding) {
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(clipToPadding);
    }

    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's handling still runs, but its result is replaced by the flag.
        super.onTouchEvent(event);
        return intercepting;
    }

    /**
     * 设置LayoutManager为gridlayoutmanager
     */
    public void setGridLayoutMode(int spanCount) {
        // The grid is horizontal, so spanCount sets the number of rows. The vertical manager from
        // initView is replaced.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Decorations pile up: calling this twice adds two gaps after each item. The stored field
     * itself is not read anywhere in this class.
     */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        recyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace));
    }

    class SpaceItemDecoration extends QgRecyclerView.ItemDecoration {

        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(
                Rect outRect,
                View view,
                QgRecyclerView parent,
                RecyclerView.State state) {
            // Only the right edge gets a gap, the last item included, with space read as dp.
            outRect.right = DisplayUtils.dpToPxByResources(view.getResources(), space);
        }
    }
}
