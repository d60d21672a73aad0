/*
 * Wires seven views to MineFragmentViewModel click handlers. The constructor maps twelve view
 * slots, passes eleven to the base class, keeps slot 0 as the root, creates listeners numbered 1
 * to 7 and calls invalidateAll. executeBindings attaches each listener to its view on a full
 * rebind. onItemClick maps each number to a handler on the model, read at click time. No view
 * state is bound from the model, so setViewModel changes only what later clicks call.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.click.PositionClickListener;

public class MineTabServiceBindingImpl extends MineTabServiceBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Four view ids fill slots 8 to 11 (viewTop, llFeedback, viewSpacer and redDotHint). Slots
        // 0 to 7 come from mapBindings' own mapping.
        sViewsWithIds.put(2131297174, 8);
        sViewsWithIds.put(2131297985, 9);
        sViewsWithIds.put(2131298380, 10);
        sViewsWithIds.put(2131298381, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public MineTabServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 12 slots, indexes 0 to 11, and the private constructor reads every one of
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MineTabServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (com.garberex.appcompat.reddot.COUIHintRedDot) bindings[11]
            );
        // Tags are cleared only on slots 0 to 7, the views found without the id table. Slots 8 to
        // 11 keep theirs.
        this.flAvatar.setTag(null);
        this.llCoupons.setTag(null);
        this.llGames.setTag(null);
        this.llOrders.setTag(null);
        this.llSupport.setTag(null);
        this.llWallet.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flService.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new PositionClickListener(this, 7);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback6 = new PositionClickListener(this, 6);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        // viewModel
        com.nearme.play.module.main.mine.MineFragmentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Each case checks for a view model first, so clicks before setViewModel, or after setting
        // null, are dropped. An unknown position matches no case.
        switch(position) {
            case 1: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    // Position 1 belongs to the listener set on flAvatar.
                    viewModel.onAccountManageClick(view);
                }
                break;
            }
            case 2: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    // Position 2 belongs to the listener set on llSupport.
                    viewModel.onClickAbout(view);
                }
                break;
            }
            case 3: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    // Position 3 belongs to the listener set on llGames.
                    viewModel.onMessageClick(view);
                }
                break;
            }
            case 4: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    // Position 4 belongs to the listener set on llOrders.
                    viewModel.onClickOrders(view);
                }
                break;
            }
            case 5: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    // Position 5 belongs to the listener set on flService.
                    viewModel.onPlayHistoryClick(view);
                }
                break;
            }
            case 6: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    // Position 6 belongs to the listener set on llCoupons.
                    viewModel.onCustomerServiceClick(view);
                }
                break;
            }
            case 7: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    // Position 7 belongs to the listener set on llWallet.
                    viewModel.onHelpClick(view);
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Stays true from construction until the first executeBindings resets the word to
                // zero.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8 is handled, and other ids return false without side effects. A wrong-typed
        // non-null value throws ClassCastException.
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
        // Sets bit 0x1 and requests a rebind, but executeBindings here acts on 0x2 alone, so the
        // new model matters only at the next click.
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
                // Overwrites the flags with 0x2, the bit that makes executeBindings reattach every
                // listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so bits set during the pass survive for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on a full rebind only. llFeedback, viewTop, viewSpacer and redDotHint get no
        // listener or value here.
        if ((dirtyFlags & 0x2L) != 0) {

            this.flAvatar.setOnClickListener(mCallback1);
            this.llCoupons.setOnClickListener(mCallback6);
            this.llGames.setOnClickListener(mCallback3);
            this.llOrders.setOnClickListener(mCallback4);
            this.llSupport.setOnClickListener(mCallback2);
            this.llWallet.setOnClickListener(mCallback7);
            this.flService.setOnClickListener(mCallback5);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never mark this binding dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
