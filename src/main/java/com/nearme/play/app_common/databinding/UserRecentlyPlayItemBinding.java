/*
 * Declares the binding for user_recently_play_item. It holds nine view references passed in by the
 * generated subclass and two bindable variables, a RecentlyPlayData record and a click listener,
 * whose setters the subclass implements. The subclass fills these views with the game name, icon,
 * play counts and win rate.
 */
package com.nearme.play.app_common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import user.RecentlyPlayData;

import listener.OnItemClickListener;

public abstract class UserRecentlyPlayItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout gameIconContainer;

  @NonNull
  public final View swipeDivider;

  @NonNull
  public final QgTextView secondUserName;

  @NonNull
  public final CircleSweepProgressView swipeProgressView;

  /**
   * The subclass formats this record's counts, win rate and game info into the item's views.
   */
  @Bindable
  protected RecentlyPlayData mRecentlyPlayData;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final QgRoundedImageView secondIcon;

  @NonNull
  public final View secondDivision;

  @NonNull
  public final QgRoundedImageView rankAvatar;

  /**
   * The subclass calls this listener with the tapped root view and the record's game info.
   */
  @Bindable
  protected OnItemClickListener mCallback;

  @NonNull
  public final QgTextView winRateText;

  /**
   * The views arrive already resolved from the inflated layout, and this constructor only stores
   * them.
   */
  protected UserRecentlyPlayItemBinding(Object bindingComponent, View root, int localFieldCount,
      FrameLayout gameIconContainer, View swipeDivider, QgTextView secondUserName,
      CircleSweepProgressView swipeProgressView, ImageView rankIcon, QgRoundedImageView secondIcon,
      View secondDivision, QgRoundedImageView rankAvatar, QgTextView winRateText) {
    super(bindingComponent, root, localFieldCount);
    this.gameIconContainer = gameIconContainer;
    this.swipeDivider = swipeDivider;
    this.secondUserName = secondUserName;
    this.swipeProgressView = swipeProgressView;
    this.rankIcon = rankIcon;
    this.secondIcon = secondIcon;
    this.secondDivision = secondDivision;
    this.rankAvatar = rankAvatar;
    this.winRateText = winRateText;
  }

  public abstract void setRecentlyPlayData(@Nullable RecentlyPlayData recentlyPlayData);

  public abstract void setCallback(@Nullable OnItemClickListener callback);

}
