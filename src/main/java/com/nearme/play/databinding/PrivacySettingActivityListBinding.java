/*
 * Returns the FrameLayout kept in rootView through getRoot, the one method this ViewBinding
 * implementation provides.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PrivacySettingActivityListBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
