/*
 * Uses a TopTipView as the entire root, so getRoot returns that custom view itself.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.module.myproperty.TopTipView;

public final class HeaderTicketTipBinding implements ViewBinding {
  @NonNull
  private TopTipView rootView;

  @Override
  @NonNull
  public TopTipView getRoot() {
    return rootView;
  }

}
