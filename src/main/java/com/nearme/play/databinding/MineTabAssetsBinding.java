/*
 * Declares the assets tab's binding: a concrete binding passes the two cards and the red dot into
 * the constructor, which keeps them as final public fields, and implements setViewModel to store
 * the view model for its binding expressions.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

/**
 * Base binding for the assets tab: the download and voucher cards, the red dot and the view model.
 */
public abstract class MineTabAssetsBinding extends ViewDataBinding {
  @NonNull
  public final QgShadowCardView downloadCard;

  @NonNull
  public final QgShadowCardView meldaTorCard;

  @NonNull
  public final COUIHintRedDot redDot;

  @Bindable
  protected MineFragmentViewModel mViewModel;

  /**
   * ViewDataBinding sizes its table of observed fields from _localFieldCount.
   */
  protected MineTabAssetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QgShadowCardView downloadCard, QgShadowCardView meldaTorCard, COUIHintRedDot redDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadCard = downloadCard;
    this.meldaTorCard = meldaTorCard;
    this.redDot = redDot;
  }

  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);
}
