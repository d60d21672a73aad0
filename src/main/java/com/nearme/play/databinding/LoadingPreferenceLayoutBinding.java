/*
 * View binding for a preference row whose root is a selectable card-list item layout; getRoot
 * returns that root typed as its concrete class, not plain View.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;

@SuppressWarnings("unused")
public final class LoadingPreferenceLayoutBinding implements ViewBinding {
  @NonNull
  private COUICardListSelectedItemLayout rootView;

  @Override
  @NonNull
  public COUICardListSelectedItemLayout getRoot() {
    return rootView;
  }
}
