/*
 * Abstract data binding for a layout holding a recycler view and a text view; the constructor
 * passes the binding component, root and local field count to ViewDataBinding, then stores both
 * child views as public final fields for callers to use directly.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;

public abstract class MineGameFootprintBinding extends ViewDataBinding {
  @NonNull
  public final QgRecyclerView recyclerView;

  @NonNull
  public final QgTextView footprintText;

  protected MineGameFootprintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QgRecyclerView recyclerView, QgTextView footprintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.footprintText = footprintText;
  }
}
