/*
 * ListView subclass whose setup call strips dividers and scroll bars and turns on nested scrolling
 * where the platform supports it; the constructors only pass through to QgListView.
 */
package com.oplus.play.middleware.comp.common.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.oplus.play.standalone.uiwidget.QgListView;

import app.util.AndroidVersionUtil;

public class RecyclerListSwitchView extends QgListView {

  public RecyclerListSwitchView(Context context) {
    super(context);
  }

  public RecyclerListSwitchView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RecyclerListSwitchView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setBackgroundColor(int color) {
    super.setBackgroundColor(color);
  }

  /**
   * Must be called after construction to apply this styling; the context argument is never read.
   */
  public void setup(Context context) {
    /* 设置分隔线 */
    setDividerHeight(0);
    setDivider(null);
    /* 关闭快速滚动条显示 */
    setFastScrollAlwaysVisible(false);
    /* 关闭垂直滚动条显示 */
    setVerticalScrollBarEnabled(false);
    // Nested scrolling is enabled only when AndroidVersionUtil reports support, otherwise it stays
    // at the view's default.
    if (AndroidVersionUtil.isNestedScrollSupported()) {
      setNestedScrollingEnabled(true);
    }
  }

}
