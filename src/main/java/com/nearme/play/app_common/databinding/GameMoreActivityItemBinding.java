/*
 * Declares the binding for game_more_activity_item. It holds five view references handed in by the
 * subclass constructor and two bindable variables, a display item and a click listener, whose
 * setters the generated subclass implements.
 */
package com.nearme.play.app_common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.uiwidget.CircleSweepProgressView;
import com.nearme.play.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import game.GameListItem;

import listener.OnItemClickListener;

public abstract class GameMoreActivityItemBinding extends ViewDataBinding {
  @NonNull
  public final QgTextView quickGameSymbol;

  @NonNull
  public final QgTextView nameText;

  @NonNull
  public final QgButton playButton;

  /**
   * The subclass calls this listener on taps on the item or the play button; it is set through
   * setCallback.
   */
  @Bindable
  protected OnItemClickListener mCallback;

  @NonNull
  public final CircleSweepProgressView progressView;

  @Bindable
  protected GameListItem mGameDisplayData;

  @NonNull
  public final QgTextView playersCountText;

  /**
   * localFieldCount is passed straight to ViewDataBinding, and the views arrive already looked up
   * from the inflated layout.
   */
  protected GameMoreActivityItemBinding(Object bindingComponent, View root, int localFieldCount,
      QgTextView quickGameSymbol, QgTextView nameText, QgButton playButton,
      CircleSweepProgressView progressView, QgTextView playersCountText) {
    super(bindingComponent, root, localFieldCount);
    this.quickGameSymbol = quickGameSymbol;
    this.nameText = nameText;
    this.playButton = playButton;
    this.progressView = progressView;
    this.playersCountText = playersCountText;
  }

  public abstract void setCallback(@Nullable OnItemClickListener callback);

  public abstract void setGameDisplayData(@Nullable GameListItem gameDisplayData);

}
