/*
 * Builds a card that inflates a layout holding a QgRecyclerView, gives it a horizontal linear
 * layout manager, and lets callers switch it to a horizontal grid, set its padding and add spacing
 * to the right of items. Touch handling is split in two: dispatchTouchEvent watches every event
 * and sets intercepting once a move travels past the touch slop mostly sideways, and onTouchEvent
 * returns that flag as its result. The flag is cleared on up or cancel, so each gesture starts
 * unclaimed.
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
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import app.util.DisplayUtils;

public class HorizontalTitleAndScrollView extends QgShadowCardView {

    private QgRecyclerView recyclerView;
    private int itemSpace = 10;

    /**
     * Written by dispatchTouchEvent and returned by onTouchEvent, so the card reports events as
     * handled only after a sideways move has claimed the gesture.
     */
    private boolean intercepting = false;
    float downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Remember location of down touch
                downX = ev.getX();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Once claimed, the flag stays set for the rest of the gesture, and later moves
                // are not checked again.
                if (!intercepting) {
                    // A move that stays within the system touch slop of the down point never
                    // claims the gesture, whatever its direction.
                    if (Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        // A move claims the gesture once horizontal travel reaches 4/3 of vertical
                        // travel, e.g. dx 40 against dy 30.
                        if (Math.abs(ev.getX() - downX) >= (Math.abs((ev.getY() - downY)) * 4 / 3)) {
                            intercepting = true;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP or ACTION_CANCEL ends the gesture and resets the flag.
                intercepting = false;
                break;
        }
        // The children still receive every event through the normal dispatch, whatever the flag
        // holds.
        return super.dispatchTouchEvent(ev);
    }

    public HorizontalTitleAndScrollView(@NonNull Context context) {
        super(context);
        init();
    }

    public HorizontalTitleAndScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalTitleAndScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with attachToRoot false and then added, so its root becomes a
        // child of this card.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_title_and_scroll_layout, this, false);
        addView(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The default is a horizontal list that is not reversed; setGridLayoutMode can replace it
        // later.
        recyclerView.setLayoutManager(new QgLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    public void setRecyclerPadding(int left, int top, int right, int bottom, boolean clipToPadding) {
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(clipToPadding);
    }

    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent handling runs for every event, but its result is dropped in favour of the
        // gesture flag.
        super.onTouchEvent(event);
        return intercepting;
    }

    public void setGridLayoutMode(int spanCount) {
        // Replaces the current layout manager with a horizontal grid whose spanCount is the number
        // of rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        // Each call adds a further decoration and earlier ones stay attached, so the gaps from
        // repeated calls add up.
        recyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace));
    }

    /**
     * Puts the stored space, converted through DisplayUtils.dpToPxByResources, to the right of
     * every item, including the last; no other side gets an offset.
     */
    class SpaceItemDecoration extends QgRecyclerView.ItemDecoration {

        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, QgRecyclerView parent, RecyclerView.State state) {
            outRect.right = DisplayUtils.dpToPxByResources(view.getResources(), space);
        }
    }
}
