/*
 * RecyclerView subclass that sets itself up as a vertical list with a reusable layout manager and,
 * when marked as shown from the home page, reports startup speed once on its second draw. The
 * isFromHome flag comes from the XML attributes, and setupWithLayoutManager swaps in a caller's
 * manager before running the same setup.
 */
package com.oplus.play.middleware.comp.common.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.recyclerview.widget.COUILinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.middleware.comp.common.util.LaunchTimeMonitor;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

import app.util.AndroidVersionUtil;

/**
 * 属性 isFromHome 用于判断是否从首页进入
 */
public class RecyclerListSwitchView2 extends QgRecyclerView {
    private final String attrNamespace = "http://schemas.android.com/apk/res-auto";

    private final int limit = 2;
    private LayoutManager layoutManager;
    private boolean fromHome = false;
    /**
     * Counts draws starting at 1, so with limit 2 the first draw moves it to 2 and the second
     * reports and moves it to 3; later draws do nothing.
     */
    private int drawCount = 1;

    /**
     * Without attributes fromHome stays false, so no startup report is ever sent.
     */
    public RecyclerListSwitchView2(Context context) {
        super(context);
    }

    public RecyclerListSwitchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            fromHome = attrs.getAttributeBooleanValue(attrNamespace, "isFromHome", false);
        }
    }

    public RecyclerListSwitchView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            fromHome = attrs.getAttributeBooleanValue(attrNamespace, "isFromHome", false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (drawCount <= limit && fromHome) {
            if (drawCount == limit) {
                LaunchTimeMonitor.INSTANCE.reportStartSpeed();
            }
            drawCount++;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setup(Context context) {
        /* 设置已知宽高,并且内容变化不会影响View本身的宽高 */
        setHasFixedSize(true);
        /* 关闭垂直滚动条显示 */
        setVerticalScrollBarEnabled(false);
        // Kept across calls, so repeated setup reuses the same manager instead of building a new
        // one.
        if (layoutManager == null) {
            layoutManager = new COUILinearLayoutManager(getContext(), RecyclerView.VERTICAL,
                    false);
        }
        setLayoutManager(layoutManager);
        /* 滚动时仍向子view分发事件 */
        setItemClickableWhileSlowScrolling(true);
        if (AndroidVersionUtil.isNestedScrollSupported()) {
            setNestedScrollingEnabled(true);
        }
    }

    public void setupWithLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // setup never reads its argument and builds any manager from getContext(), so null is
        // passed here.
        setup(null);
    }
}
