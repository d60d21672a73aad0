/*
 * Binds the views of the qg_assets_voucher_page_item_layout resource. inflate turns the resource
 * into a view tree and then calls bind. bind can also be called directly on a tree that is already
 * inflated, whose root must be a ConstraintLayout. bind finds fifteen required children by id and
 * stores them in final fields through the private constructor. The lookups stop at the first
 * absent id and throw a NullPointerException naming that resource, so a normal return means every
 * field holds a view.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.tagview.COUITagView;
import com.garberex.appcompat.textview.COUITextView;
import com.nearme.play.card.impl.R;

public final class QgAssetsVoucherPageItemLayoutBinding implements ViewBinding {
  /**
   * Top of the tree passed to bind, kept so getRoot can return it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned exactly once, in the constructor, and is non-null whenever
   * bind returns normally.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final COUIButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final COUITextView titleText;

  @NonNull
  public final COUITextView subtitleText;

  @NonNull
  public final COUITextView priceText;

  @NonNull
  public final COUITextView discountText;

  @NonNull
  public final COUITextView descriptionText;

  @NonNull
  public final COUITextView expireText;

  @NonNull
  public final COUITextView statusText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final COUITagView tagView;

  @NonNull
  public final COUITextView countText;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the tree.
   */
  private QgAssetsVoucherPageItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull COUIButton actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout layoutFirst,
      @NonNull LinearLayout layoutSecond, @NonNull COUITextView titleText,
      @NonNull COUITextView subtitleText, @NonNull COUITextView priceText,
      @NonNull COUITextView discountText, @NonNull COUITextView descriptionText,
      @NonNull COUITextView expireText, @NonNull COUITextView statusText,
      @NonNull ImageView iconImage, @NonNull COUITagView tagView, @NonNull COUITextView countText) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.discountText = discountText;
    this.descriptionText = descriptionText;
    this.expireText = expireText;
    this.statusText = statusText;
    this.iconImage = iconImage;
    this.tagView = tagView;
    this.countText = countText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QgAssetsVoucherPageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the add is done by hand below, so inflate returns the
    // layout's own root rather than the parent, and that root is what bind needs. Passing parent
    // still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.qg_assets_voucher_page_item_layout, parent, false);
    // The new root is added to the parent only when the caller asks for it; with false the caller
    // attaches it later.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end here, so inflate fails in the same way as bind if a required child is
    // missing.
    return bind(root);
  }

  @NonNull
  public static QgAssetsVoucherPageItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the id of the first missing one is reported.
    int id;
    // Labeled block: any missing view breaks out to the throw that follows it, and the success
    // path returns from inside, so reaching the code after the block always means a lookup failed.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found. For example, if titleText is absent, the first five lookups succeed and id is left
      // at R.id.titleText.
      id = R.id.guideline;
      // findChildViewById searches the descendants of rootView and yields null when no view
      // carries the id.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.actionButton;
      COUIButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layoutFirst;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = R.id.layoutSecond;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = R.id.titleText;
      COUITextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      COUITextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      COUITextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.discountText;
      COUITextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      COUITextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.expireText;
      COUITextView expireText = ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = R.id.statusText;
      COUITextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tagView;
      COUITagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.countText;
      COUITextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast assumes bind was given the layout's ConstraintLayout root. Any other root type
      // throws ClassCastException here, after all fifteen lookups have passed.
      return new QgAssetsVoucherPageItemLayoutBinding((ConstraintLayout) rootView, guideline,
          actionButton, contentLayout, layoutFirst, layoutSecond, titleText, subtitleText,
          priceText, discountText, descriptionText, expireText, statusText, iconImage, tagView,
          countText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
