/*
 * View binding whose root is a custom text view, returned by getRoot with its concrete type rather
 * than plain View.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.oplus.play.standalone.uiwidget.QgTextView;

@SuppressWarnings("unused")
public final class ItemRecentlyPlayedFootBinding implements ViewBinding {
  @NonNull
  private QgTextView rootView;

  @Override
  @NonNull
  public QgTextView getRoot() {
    return rootView;
  }
}
