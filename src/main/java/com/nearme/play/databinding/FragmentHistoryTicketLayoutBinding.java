/*
 * Satisfies the ViewBinding contract for a FrameLayout-rooted layout; getRoot hands back the
 * stored rootView field as is.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentHistoryTicketLayoutBinding implements ViewBinding {

  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
