/*
 * Wraps an inflated layout in a FrameLayout and sets up the horizontal list inside it. initView
 * runs from every constructor: it inflates the layout and adds it at full size. It then sets this
 * view's own params to full width and wrapped height, and installs a
 * HorizontalAnimationLayoutManager. setGridLayoutMode, setItemSpace and setRecyclerPadding then
 * change that list, so they depend on initView having found it.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.view.layoutmanager.HorizontalAnimationLayoutManager;
import com.nearme.play.card.impl.R;

import app.util.DisplayUtils;

public class HorizontalAnimationView extends FrameLayout {


    private HorizontalAnimationRecyclerView recyclerView;
    private int itemSpace = 10;

    /**
     * Gives each item a right-hand gap only; left, top and bottom stay zero, so a gap also follows
     * the last item.
     */
    class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

        private final int space;

        public ItemSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // space goes through DisplayUtils.dpToPxByResources with the child's resources on
            // every offset query, so the gap is the converted value rather than a raw pixel count.
            outRect.right = DisplayUtils.dpToPxByResources(view.getResources(), space);

        }
    }

    public HorizontalAnimationView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HorizontalAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorizontalAnimationView(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_horizontal_animation_layout, null, false);
        super.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This view's own params are RecyclerView.LayoutParams rather than FrameLayout ones, with
        // full width and content height.
        super.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The generic findViewById cast requires R.id.recycler_view in this layout to be a
        // HorizontalAnimationRecyclerView.
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new HorizontalAnimationLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    }

    public void setRecyclerPadding(int left, int top, int right, int bottom,
                                   boolean clipToPadding) {
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(clipToPadding);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setGridLayoutMode(int count) {
        // In horizontal orientation, count is the number of rows that items fill before the next
        // column starts. GridLayoutManager rejects a count below 1. This replaces the animation
        // layout manager set in initView.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), count);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        // Each call adds another decoration to the list.
        recyclerView.addItemDecoration(new ItemSpaceDecoration(itemSpace));
    }
}
