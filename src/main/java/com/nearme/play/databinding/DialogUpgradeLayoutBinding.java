/*
 * Satisfies the ViewBinding contract for a ScrollView-rooted layout; getRoot hands back the stored
 * rootView field as is.
 */
package com.nearme.play.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogUpgradeLayoutBinding implements ViewBinding {

  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
