/*
 * View binding for a list screen rooted at a CoordinatorLayout, which getRoot returns typed as
 * that class rather than plain View.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class MenuGameListActivityLayoutBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
