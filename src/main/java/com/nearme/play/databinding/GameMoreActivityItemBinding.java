/*
 * Declares the views and bindable inputs for a row that shows game info: five view references
 * fixed at construction, plus a click listener and a display item. A subclass turns changes to
 * those two inputs into view updates and click dispatch.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.game.load.GameItemDisplayData;

import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import listener.GameItemClickListener;

public abstract class GameMoreActivityItemBinding extends ViewDataBinding {
  @NonNull
  public final QgButton btnAction;

  @NonNull
  public final CircleSweepProgressView progressView;

  @NonNull
  public final QgTextView tvName;

  @NonNull
  public final QgTextView tvPlayerCount;

  @NonNull
  public final QgTextView tvSubtitle;

  /**
   * Set through the subclass setter and read only when a tap arrives, not pushed into any view.
   */
  @Bindable
  protected GameItemClickListener clickListener;

  /**
   * Supplies the name, icon URL and player count; when it is null, the views are bound with null
   * values.
   */
  @Bindable
  protected GameItemDisplayData item;

  /**
   * Parameter order differs from field order: pass subtitle, name, action button, progress view,
   * then player count.
   */
  protected GameMoreActivityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QgTextView tvSubtitle, QgTextView tvName, QgButton btnAction,
      CircleSweepProgressView progressView, QgTextView tvPlayerCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.tvName = tvName;
    this.tvSubtitle = tvSubtitle;
    this.progressView = progressView;
    this.tvPlayerCount = tvPlayerCount;
  }
}
