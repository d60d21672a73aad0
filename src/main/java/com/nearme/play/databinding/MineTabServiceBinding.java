/*
 * Holds public, final references to eleven views of its layout, plus a bindable
 * MineFragmentViewModel. A subclass supplies the views through the constructor and implements
 * setViewModel. The references are set once and never reassigned.
 */
package com.nearme.play.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.nearme.play.module.main.mine.MineFragmentViewModel;

public abstract class MineTabServiceBinding extends ViewDataBinding {
  @NonNull
  public final View viewTop;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final LinearLayout llOrders;

  @NonNull
  public final LinearLayout llCoupons;

  @NonNull
  public final LinearLayout llGames;

  @NonNull
  public final LinearLayout llWallet;

  @NonNull
  public final FrameLayout flService;

  @NonNull
  public final LinearLayout llSupport;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final View viewSpacer;

  @NonNull
  public final COUIHintRedDot redDotHint;

  @Bindable
  protected MineFragmentViewModel mViewModel;

  protected MineTabServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewTop, FrameLayout flAvatar, LinearLayout llOrders, LinearLayout llCoupons,
      LinearLayout llGames, LinearLayout llWallet, FrameLayout flService, LinearLayout llSupport,
      LinearLayout llFeedback, View viewSpacer, COUIHintRedDot redDotHint) {
    // The shown subclass passes 0 as the local field count, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.viewTop = viewTop;
    this.flAvatar = flAvatar;
    this.llOrders = llOrders;
    this.llCoupons = llCoupons;
    this.llGames = llGames;
    this.llWallet = llWallet;
    this.flService = flService;
    this.llSupport = llSupport;
    this.llFeedback = llFeedback;
    this.viewSpacer = viewSpacer;
    this.redDotHint = redDotHint;
  }

  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);
}
