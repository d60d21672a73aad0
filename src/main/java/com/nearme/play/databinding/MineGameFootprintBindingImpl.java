/*
 * Concrete binding that lets mapBindings collect the inflated views into an array, keeping slot 0
 * as the root card and passing slots 1 and 2 to the base class as the text and recycler views.
 * With no variables, the dirty flags only record whether a rebind is pending, and executeBindings
 * just clears them.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MineGameFootprintBindingImpl extends MineGameFootprintBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to array slots for mapBindings; the two entries take slots 1 and 2, leaving
    // slot 0 for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297276, 1);
    sViewsWithIds.put(2131297275, 2);
  }
  @NonNull
  private final com.oplus.play.standalone.uiwidget.QgShadowCardView mboundView0;

  public MineGameFootprintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings is asked for 3 slots: the root plus the two id-mapped child views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MineGameFootprintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.nearme.play.uiwidget.recyclerview.QgRecyclerView) bindings[2]
        , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[1]
        );
    this.mboundView0 = (com.oplus.play.standalone.uiwidget.QgShadowCardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is ever set here; it marks the layout dirty so hasPendingBindings reports
        // true until executeBindings resets the flags to 0.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
