/*
 * The root of this binding is a single TextView, which getRoot returns unchanged for ViewBinding.
 */
package com.nearme.play.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class UpdataTitleLayoutBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
