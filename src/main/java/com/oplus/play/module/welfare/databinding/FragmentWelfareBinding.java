/*
 * Looks up the welfare tab's views by id in an inflated layout and keeps them in final fields,
 * with a slot for the view model. inflate builds the layout and passes it to bind, which checks
 * each view in turn and throws naming the first one it cannot find. Nothing is bound from the view
 * model: executeBindings does nothing and setVariable accepts no id.
 */
package com.oplus.play.module.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.oplus.play.feature.welfare.internel.welfare.WelfareFragmentViewModel;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.module.welfare.R;

/**
 * Binding for the welfare tab: its title bar, sign-in button, label strip and card list, and the
 * view model.
 */
public class FragmentWelfareBinding extends ViewDataBinding {
  @NonNull
  public final View statusBarSpace;

  @NonNull
  public final TextView signInButton;

  @NonNull
  public final LinearLayout labelContainer;

  @NonNull
  public final TextView titleSmallView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleBigText;

  @NonNull
  public final RecyclerListSwitchView2 cardList;

  @Bindable
  protected WelfareFragmentViewModel mViewModel;

  protected FragmentWelfareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View statusBarSpace, TextView signInButton, LinearLayout labelContainer,
      TextView titleSmallView, LinearLayout titleLayout, TextView titleBigText,
      RecyclerListSwitchView2 cardList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusBarSpace = statusBarSpace;
    this.signInButton = signInButton;
    this.labelContainer = labelContainer;
    this.titleSmallView = titleSmallView;
    this.titleLayout = titleLayout;
    this.titleBigText = titleBigText;
    this.cardList = cardList;
  }

  @NonNull
  public static FragmentWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets the parent supply layout parameters; the root is
    // added afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated welfare layout; every view is required.
   */
  @NonNull
  public static FragmentWelfareBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of the labelled block leaves id holding
    // the first missing view's id, and later lookups never run.
    missingId: {
      id = R.id.status_bar_space;
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      TextView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.label_container;
      LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.title_small_view;
      TextView titleSmallView = ViewBindings.findChildViewById(rootView, id);
      if (titleSmallView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_big_text;
      TextView titleBigText = ViewBindings.findChildViewById(rootView, id);
      if (titleBigText == null) {
        break missingId;
      }

      id = R.id.card_list;
      RecyclerListSwitchView2 cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      // No binding component is passed and no observable fields are tracked, hence null and 0.
      return new FragmentWelfareBinding(null, rootView, 0, statusBarSpace, signInButton,
          labelContainer, titleSmallView, titleLayout, titleBigText, cardList);
    }
    // The id is turned into its resource name so the message names the view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public void setViewModel(@Nullable WelfareFragmentViewModel viewModel) {
    // Only the field is stored; no rebind is requested, and executeBindings has nothing to apply.
    this.mViewModel = viewModel;
  }

  @Override
  public void invalidateAll() {
    // A rebind is scheduled, but with an empty executeBindings it changes no view.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    // No variable id is recognised, so a generic setVariable call cannot set the view model;
    // setViewModel is the only way.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so data changes never trigger a rebind.
    return false;
  }
}
