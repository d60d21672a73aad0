/*
 * Lets a component expose its list scroll listener and its view scroll-change listener.
 */
package com.nearme.widget.base;

import android.view.View;
import android.widget.AbsListView;

public interface IGetScrollListener {
    AbsListView.OnScrollListener getOnScrollListener();
    View.OnScrollChangeListener getOnScrollChangeListener();
}
