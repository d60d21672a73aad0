/*
 * Gives the new mine tab's layout a binding that binds nothing: inflate builds the root and the
 * binding, setUserAssets only stores the assets, and executeBindings is empty.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.R;
import com.nearme.play.module.main.userassets.UserAssets;

/**
 * Binding for the new mine tab; the fragment finds its views itself, so the binding holds the root
 * and the user's assets.
 */
public class NewFragmentMineBinding extends ViewDataBinding {
  @Bindable
  protected UserAssets mUserAssets;

  protected NewFragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static NewFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // the root is added only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.new_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new NewFragmentMineBinding(null, root, 0);
  }

  public void setUserAssets(@Nullable UserAssets userAssets) {
    this.mUserAssets = userAssets;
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
    // Returning false tells generic callers that no variable id is accepted; the assets go in only
    // through setUserAssets.
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
