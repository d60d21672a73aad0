/*
 * Contract for a container that switches between loading, no-data, load-error and content views.
 * Each view can be supplied as a layout resource or as a View, placed with FrameLayout params. A
 * retry click listener can be attached for the error state. getView returns the container's own
 * View to add to a layout.
 */
package com.nearme.widget.base;

import android.view.View;
import android.widget.FrameLayout;

public interface ILoadView {
    void setLoadingView(int resid,FrameLayout.LayoutParams params);

    void setNoDataView(int resid,FrameLayout.LayoutParams params);

    /**
     * 给Error页面设置错误显示资源
     */
    void setLoadErrorView(int resid,FrameLayout.LayoutParams params);

    /**
     * 这个方法用于将数据内容显示处理
     */
    void setContentView(android.view.View contentView,FrameLayout.LayoutParams params);

    void setContentView(int resid,FrameLayout.LayoutParams params);

    /**
     * Sets the top margin applied to the loading-state views.
     */
    void setLoadViewMarginTop(int margin);

    void setLoadingView(android.view.View loadingView,FrameLayout.LayoutParams params);

    void setLoadErrorView(android.view.View loadErrorView,FrameLayout.LayoutParams params);

    void setNoDataView(android.view.View noDataView,FrameLayout.LayoutParams params);

    void showContentView(boolean animation);

    void showNoData();

    /**
     * Shows the no-data state with the given text.
     */
    void showNoData(String text);

    /**
     * 有些页面的载入失败没有可重试的功能
     */
    void showLoadErrorView(String text, int textId, boolean showRetryButton);

    /**
     * 有些页面的载入失败没有可重试的功能
     */
    void showLoadErrorView(String text, int textId, boolean showRetryButton,boolean showBg);

    /**
     * Switches to the loading state.
     */
    void showLoadingView();

    void setOnClickRetryListener(View.OnClickListener onClickRetryListener);

    View getView();
}
