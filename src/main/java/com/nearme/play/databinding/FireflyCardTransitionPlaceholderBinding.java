/*
 * Satisfies the ViewBinding contract with a RoundFrameLayout from the appcompat poplist package as
 * root; getRoot returns the stored rootView field.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.poplist.RoundFrameLayout;

public final class FireflyCardTransitionPlaceholderBinding implements ViewBinding {

  @NonNull
  private RoundFrameLayout rootView;

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }
}
