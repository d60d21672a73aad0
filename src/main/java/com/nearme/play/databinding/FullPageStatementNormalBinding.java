/*
 * Satisfies the ViewBinding contract for a LinearLayout-rooted layout; getRoot hands back the
 * stored rootView field as is.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FullPageStatementNormalBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
