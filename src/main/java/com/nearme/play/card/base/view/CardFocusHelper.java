/*
 * Links a horizontal recycler list to a segmented pager indicator inside a card view. bindView
 * must run first: it treats the given view as the container, finds the recycler and the indicator
 * by id, and gives the recycler a horizontal linear layout manager. setItemCount then connects the
 * indicator to that recycler so the indicator can follow its scroll. The visibility, padding and
 * redraw methods act on the two views found there.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

public class CardFocusHelper {

    private final Context context;
    private ViewGroup container;
    private QgRecyclerView recyclerView;
    private QgPagerIndicator pagerIndicator;
    private int defaultItemCount = 10;

    public CardFocusHelper(@NonNull Context context) {
        this.context =  context;
    }

    public boolean isIndicatorVisible() {
        return pagerIndicator.getVisibility() == View.VISIBLE;
    }

    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The view passed in must be a ViewGroup that holds both ids. Any layout manager set on the
     * recycler before this call is replaced.
     */
    public void bindView(View view) {
        container = (ViewGroup) view;
        recyclerView = (QgRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new QgLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pagerIndicator = container.findViewById(R.id.pager_indicator);
    }

    /**
     * The recycler is handed to the indicator on each call, before the segment count is set. A
     * count of zero or less makes the indicator draw nothing.
     */
    public void setItemCount(int count) {
        pagerIndicator.setRecyclerView(recyclerView);
        pagerIndicator.setItemCount(count);
    }

    /**
     * Called before bindView, this returns without doing anything. Hiding uses GONE, so the
     * indicator gives up its space.
     */
    public void setIndicatorVisible(boolean flag) {
        if (pagerIndicator == null) {
            return;
        }
        pagerIndicator.setVisibility(flag?View.VISIBLE:View.GONE);
    }
    public void setRecyclerPadding(int left, int top, int right, int bottom, boolean clipToPadding) {
        recyclerView.setPadding(left, top, right, bottom);
        recyclerView.setClipToPadding(clipToPadding);
    }

    /**
     * The redraw is skipped only while the indicator is GONE. An INVISIBLE indicator is still
     * invalidated.
     */
    public void invalidateIndicator() {
        if (pagerIndicator.getVisibility() == View.GONE) {
            return;
        }
        pagerIndicator.invalidate();
    }
}
