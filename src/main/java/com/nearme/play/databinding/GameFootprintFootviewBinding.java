/*
 * Uses a QgTextView as the whole root, so getRoot hands back that text view itself rather than a
 * container.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.oplus.play.standalone.uiwidget.QgTextView;

public final class GameFootprintFootviewBinding implements ViewBinding {
  @NonNull
  private QgTextView rootView;

  @Override
  @NonNull
  public QgTextView getRoot() {
    return rootView;
  }

}
