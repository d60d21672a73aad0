/*
 * Abstract data binding for a login header with an avatar image, title and description texts, a
 * login button and a bindable view model. The constructor hands setup to ViewDataBinding and
 * stores the four child views as public final fields; concrete subclasses must implement
 * setViewModel.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public abstract class MineLoginHeaderBinding extends ViewDataBinding {
  @Bindable
  protected MineFragmentViewModel mViewModel;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final QgTextView titleText;

  @NonNull
  public final QgTextView descText;

  @NonNull
  public final QgButton loginButton;

  protected MineLoginHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarImage, QgTextView titleText, QgTextView descText,
      QgButton loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.descText = descText;
    this.loginButton = loginButton;
  }

  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);
}
