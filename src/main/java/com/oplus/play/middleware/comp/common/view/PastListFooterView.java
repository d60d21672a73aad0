package com.oplus.play.middleware.comp.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.oplus.play.standalone.uiwidget.QgFooterLoadingView;

/**
 * Footer of the editor's past picks list: the loading, more and retry states of the list's paging.
 */
public class PastListFooterView extends QgFooterLoadingView {

    public PastListFooterView(Context context) {
        super(context);
    }

    public PastListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
