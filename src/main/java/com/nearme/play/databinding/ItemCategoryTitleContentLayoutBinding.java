/*
 * Uses a COUIChip as the whole root, so getRoot returns the chip itself instead of a container
 * layout.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.chip.COUIChip;

public final class ItemCategoryTitleContentLayoutBinding implements ViewBinding {
  @NonNull
  private COUIChip rootView;

  @Override
  @NonNull
  public COUIChip getRoot() {
    return rootView;
  }

}
