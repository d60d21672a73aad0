package com.nearme.play.view.swipe;

/**
 * The callbacks of a list that loads by swiping: pulling down at the top loads what comes before,
 * pulling up at the bottom loads what comes after.
 */
public class SwipeToLoadLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
