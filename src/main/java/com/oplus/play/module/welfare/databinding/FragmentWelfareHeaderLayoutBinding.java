/*
 * Finds the welfare header's three text views by id in an inflated layout and holds them with a
 * view model slot; inflate passes the new root to bind, which stops at the first missing view and
 * throws with its resource name. The binding applies no bindings of its own.
 */
package com.oplus.play.module.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.play.feature.welfare.internel.welfare.WelfareFragmentViewModel;
import com.oplus.play.module.welfare.R;

/**
 * Binding for the welfare list's header: the coin title, its subtitle and the exchange button.
 */
public class FragmentWelfareHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView exchangeButton;

  @Bindable
  protected WelfareFragmentViewModel mViewModel;

  protected FragmentWelfareHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, TextView subtitleText, TextView exchangeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.exchangeButton = exchangeButton;
  }

  @NonNull
  public static FragmentWelfareHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welfare_header_layout, parent, false);
    // The root is added by hand after inflating with attach false, so a true flag needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated header; every view is required.
   */
  @NonNull
  public static FragmentWelfareHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.exchange_button;
      TextView exchangeButton = ViewBindings.findChildViewById(rootView, id);
      if (exchangeButton == null) {
        break missingId;
      }

      // Null binding component and zero local fields, as no expressions observe data here.
      return new FragmentWelfareHeaderLayoutBinding(null, rootView, 0, titleText, subtitleText,
          exchangeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public void setViewModel(@Nullable WelfareFragmentViewModel viewModel) {
    // Stores the view model without scheduling a rebind.
    this.mViewModel = viewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // Returns false for every id, so the view model is set only through setViewModel.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since nothing is observed.
    return false;
  }
}
