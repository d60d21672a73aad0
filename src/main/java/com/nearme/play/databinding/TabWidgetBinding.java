/*
 * Keeps a TabWidget as this binding's root and returns it unchanged from getRoot for ViewBinding.
 */
package com.nearme.play.databinding;

import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabWidgetBinding implements ViewBinding {
  @NonNull
  private TabWidget rootView;

  @Override
  @NonNull
  public TabWidget getRoot() {
    return rootView;
  }
}
