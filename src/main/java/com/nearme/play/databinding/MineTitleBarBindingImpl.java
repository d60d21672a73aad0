/*
 * Connects three views to MineFragmentViewModel click handlers. The constructor maps nine view
 * slots into the base class, clears the tags of slots 0 to 3, creates listeners numbered 1 to 3
 * and calls invalidateAll. executeBindings attaches them on a full rebind, and onItemClick
 * forwards a click to the model read at that moment. The view model drives no displayed value, so
 * a new model affects only later clicks.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.click.PositionClickListener;

import com.nearme.stat.R;

public class MineTitleBarBindingImpl extends MineTitleBarBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Five view ids fill slots 4 to 8; slots 0 to 3 come from mapBindings without this table.
        sViewsWithIds.put(2131298113, 4);
        sViewsWithIds.put(2131298553, 5);
        sViewsWithIds.put(2131297964, 6);
        sViewsWithIds.put(R.id.message, 7);
        sViewsWithIds.put(2131298384, 8);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public MineTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indexes 0 to 8, all of which go to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MineTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.oplus.play.standalone.uiwidget.QgImageView) bindings[3]
            , (com.oplus.play.standalone.uiwidget.QgImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (com.garberex.appcompat.reddot.COUIHintRedDot) bindings[8]
            , (android.view.View) bindings[5]
            );
        // Only slots 0 to 3 have their tags cleared; the id-mapped views in slots 4 to 8 are left
        // as they are.
        this.ivMessage.setTag(null);
        this.ivSearch.setTag(null);
        this.flBack.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        // viewModel
        com.nearme.play.module.main.mine.MineFragmentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Position 1 (flBack) calls onSettingClick, 2 (ivSearch) calls onOnlineServiceClick and 3
        // (ivMessage) calls onUserInfoClick. With no view model, or any other position, the click
        // is dropped.
        switch(position) {
            case 1: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onSettingClick(view);
                }
                break;
            }
            case 2: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onOnlineServiceClick(view);
                }
                break;
            }
            case 3: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onUserInfoClick(view);
                }
                break;
            }
        }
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
        // Only id 8 is accepted, and other ids return false. A non-null argument of another type
        // throws ClassCastException at the cast.
        if (8 == variableId) {
            setViewModel((com.nearme.play.module.main.mine.MineFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.nearme.play.module.main.mine.MineFragmentViewModel ViewModel) {
        // Bit 0x1 is recorded and a rebind requested, yet executeBindings acts only on 0x2, so
        // nothing on screen changes.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 clears other pending bits. This is harmless, as 0x2 is the only
                // bit executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change during the pass leaves bits for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Views in slots 4 to 8, such as flCoupon and redDotBadge, get no listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.flBack.setOnClickListener(mCallback1);
            this.ivMessage.setOnClickListener(mCallback3);
            this.ivSearch.setOnClickListener(mCallback2);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (count 0), so this returns false in every case.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
