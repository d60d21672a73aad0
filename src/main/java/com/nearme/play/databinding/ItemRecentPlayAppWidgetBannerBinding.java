/*
 * View binding for a layout whose root is a marquee top-tips view; getRoot returns that view typed
 * as its concrete class.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.tips.marquee.COUIMarqueeTopTips;

@SuppressWarnings("unused")
public final class ItemRecentPlayAppWidgetBannerBinding implements ViewBinding {
  @NonNull
  private COUIMarqueeTopTips rootView;

  @Override
  @NonNull
  public COUIMarqueeTopTips getRoot() {
    return rootView;
  }
}
