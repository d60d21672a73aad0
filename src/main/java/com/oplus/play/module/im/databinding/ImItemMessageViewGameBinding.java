/*
 * Declares the binding for the game message item layout. It holds final references to the layout's
 * views that carry ids, plus two bindable variables: the message details and the click listener.
 * The concrete subclass fills these fields from the inflated view tree and supplies both setters,
 * which mark its bindings dirty so the views refresh.
 */
package com.oplus.play.module.im.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.impl.view.RoundLayout;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.friend.listener.ViewClickListener;

import im.message.MessageDetails;

public abstract class ImItemMessageViewGameBinding extends ViewDataBinding {
  @Bindable
  protected MessageDetails mDetails;

  @Bindable
  protected ViewClickListener mHandler;

  @NonNull
  public final QgTextView contentText;

  @NonNull
  public final QgTextView titleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final QgTextView actionText;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final QgTextView badgeText;

  @NonNull
  public final RoundLayout avatarFrame;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final Button replyButton;

  @NonNull
  public final QgTextView nameText;

  @NonNull
  public final FrameLayout containerLayout;

  /**
   * The views arrive already cast from the subclass's mapped-binding array and are only stored
   * here, so the argument order must match the subclass's casts exactly. _localFieldCount tells
   * ViewDataBinding how many observable fields to track; the subclass passes 0.
   */
  protected ImItemMessageViewGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QgTextView contentText, QgTextView titleText, View dividerView, QgTextView actionText,
      ConstraintLayout avatarLayout, QgTextView badgeText, RoundLayout avatarFrame,
      RoundedImageView avatarImage, Button replyButton, QgTextView nameText,
      FrameLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.actionText = actionText;
    this.avatarLayout = avatarLayout;
    this.badgeText = badgeText;
    this.avatarFrame = avatarFrame;
    this.avatarImage = avatarImage;
    this.replyButton = replyButton;
    this.nameText = nameText;
    this.containerLayout = containerLayout;
  }

  /**
   * The implementation stores the listener and reads it when a view is clicked, not during the
   * binding pass.
   */
  public abstract void setListener(@Nullable ViewClickListener handler);

  public abstract void setMessage(@Nullable MessageDetails details);
}
