/*
 * Declares the data-binding shape of one recently played item: nine child views held as final
 * public fields, and two bindable variables, a RecentPlayItem and a GameItemClickListener. A
 * concrete subclass passes the views to the constructor and implements the two setters that fill
 * the protected variables.
 */
package com.nearme.play.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.h5.data.RecentPlayItem;

import listener.GameItemClickListener;

public abstract class UserRecentlyPlayItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final View shadowView;

  @NonNull
  public final QgTextView nameText;

  @NonNull
  public final CircleSweepProgressView progressView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final QgRoundedImageView coverImage;

  @NonNull
  public final View maskView;

  @NonNull
  public final QgRoundedImageView thumbImage;

  @NonNull
  public final QgTextView timeText;

  @Bindable
  protected RecentPlayItem mGameData;

  /**
   * Holds the click listener given to setRecentItem, which may also be null by that setter's
   * signature.
   */
  @Bindable
  protected GameItemClickListener mRecentItem;

  protected UserRecentlyPlayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, View shadowView, QgTextView nameText,
      CircleSweepProgressView progressView, ImageView iconView, QgRoundedImageView coverImage,
      View maskView, QgRoundedImageView thumbImage, QgTextView timeText) {
    // The ViewDataBinding base receives the binding component, root view and count of locally
    // observed fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.shadowView = shadowView;
    this.nameText = nameText;
    this.progressView = progressView;
    this.iconView = iconView;
    this.coverImage = coverImage;
    this.maskView = maskView;
    this.thumbImage = thumbImage;
    this.timeText = timeText;
  }

  /**
   * Left to the subclass to store the item data and react to it.
   */
  public abstract void setGameData(@Nullable RecentPlayItem gameData);

  public abstract void setRecentItem(@Nullable GameItemClickListener recentItem);
}
