/*
 * View binding for a layout whose root is a chip view; getRoot hands back the stored root field.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.chip.COUIChip;

@SuppressWarnings("unused")
public final class ItemInterestTagListBinding implements ViewBinding {
  @NonNull
  private COUIChip rootView;

  @Override
  @NonNull
  public COUIChip getRoot() {
    return rootView;
  }
}
