/*
 * Declares the abstract data binding for the fragment_mine layout: it holds the scroll view and
 * five included child bindings as final fields, keeps the bindable view model, and offers inflate
 * helpers that hand the layout to the data binding library, which builds the concrete subclass.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.R;
import com.nearme.play.module.main.mine.MineFragmentViewModel;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final MineGameFootprintBinding gameFootprint;

  @NonNull
  public final MineLoginHeaderBinding loginHeader;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MineTabAssetsBinding tabAssets;

  @NonNull
  public final MineTabServiceBinding tabService;

  @NonNull
  public final MineTitleBarBinding titleBar;

  /**
   * Set only through setViewModel; marked bindable so a change can be announced by its property
   * id.
   */
  @Bindable
  protected MineFragmentViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable local fields the subclass tracks.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MineGameFootprintBinding gameFootprint, MineLoginHeaderBinding loginHeader,
      ScrollView scrollView, MineTabAssetsBinding tabAssets, MineTabServiceBinding tabService,
      MineTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameFootprint = gameFootprint;
    this.loginHeader = loginHeader;
    this.scrollView = scrollView;
    this.tabAssets = tabAssets;
    this.tabService = tabService;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default component, so this gives the same result as the four-argument
    // overload called with it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns whatever subclass the library maps to R.layout.fragment_mine; with attachToRoot true
    // the inflated view is added to root.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }
}
