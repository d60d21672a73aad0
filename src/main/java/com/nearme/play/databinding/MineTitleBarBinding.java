/*
 * Keeps public, final references to nine views, root layout included, plus a bindable
 * MineFragmentViewModel. A subclass fills them through the constructor and implements
 * setViewModel, which stays abstract here.
 */
package com.nearme.play.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.oplus.play.standalone.uiwidget.QgImageView;

public abstract class MineTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final QgImageView ivMessage;

  @NonNull
  public final QgImageView ivSearch;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flCoupon;

  @NonNull
  public final View viewDivider;

  /**
   * Unlike the other bindings in these files, the root layout is a field of this base class, so
   * the subclass declares no root of its own.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout flRedDot;

  @NonNull
  public final COUIHintRedDot redDotBadge;

  @NonNull
  public final View viewStatusBar;

  @Bindable
  protected MineFragmentViewModel mViewModel;

  protected MineTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QgImageView ivMessage, QgImageView ivSearch, FrameLayout flBack, FrameLayout flCoupon,
      View viewDivider, RelativeLayout rootLayout, FrameLayout flRedDot,
      COUIHintRedDot redDotBadge, View viewStatusBar) {
    // Each reference is final and assigned once in the constructor, so it cannot be swapped later.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMessage = ivMessage;
    this.ivSearch = ivSearch;
    this.flBack = flBack;
    this.flCoupon = flCoupon;
    this.viewDivider = viewDivider;
    this.rootLayout = rootLayout;
    this.flRedDot = flRedDot;
    this.redDotBadge = redDotBadge;
    this.viewStatusBar = viewStatusBar;
  }

  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);
}
