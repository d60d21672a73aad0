/*
 * Declares the binding for one message list row. It holds final references to the row's views that
 * carry ids, plus three bindable variables, the click handler, the position and the message
 * summary, which the concrete subclass sets and reads.
 */
package com.oplus.play.module.im.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.message.store.MessageSummaryInfo;

import app.friend.listener.ItemSelectListener;

public abstract class MessageFragmentItemBinding extends ViewDataBinding {
  @Bindable
  protected ItemSelectListener mHandler;

  /**
   * Boxed and nullable; the subclass hands it unchanged to the handler on click, so the handler
   * can receive null.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected MessageSummaryInfo mSummaryInfo;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final QgTextView statusText;

  @NonNull
  public final QgTextView timeText;

  @NonNull
  public final View bottomDivider;

  /**
   * The views arrive already cast from the subclass's mapped-binding array and are only stored
   * here, so the argument order must match the subclass's casts.
   */
  protected MessageFragmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout contentLayout, RelativeLayout timeLayout,
      RoundedImageView avatarImage, QgTextView statusText, QgTextView timeText, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.timeLayout = timeLayout;
    this.avatarImage = avatarImage;
    this.statusText = statusText;
    this.timeText = timeText;
    this.bottomDivider = bottomDivider;
  }

  /**
   * The implementation reads the handler at click time, not during binding.
   */
  public abstract void setHandler(@Nullable ItemSelectListener handler);

  public abstract void setSummaryInfo(@Nullable MessageSummaryInfo summaryInfo);

  public abstract void setPosition(@Nullable Integer position);
}
