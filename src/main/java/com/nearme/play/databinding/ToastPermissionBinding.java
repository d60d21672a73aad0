/*
 * Stores one FrameLayout as this binding's root view and returns it unchanged through
 * ViewBinding's getRoot.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ToastPermissionBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
