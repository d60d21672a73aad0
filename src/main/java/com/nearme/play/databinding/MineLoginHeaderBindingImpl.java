/*
 * Binds avatarImage, titleText and loginButton to a MineFragmentViewModel and turns their clicks
 * into view-model calls. The constructor maps the views, builds one PositionClickListener per
 * position and calls invalidateAll, and executeBindings later attaches those listeners.
 * onItemClick reads mViewModel at click time, so changing the model needs no new listeners. A
 * dirty-flag word, read and reset under the object's lock, links setViewModel and invalidateAll to
 * the next executeBindings.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.click.PositionClickListener;

public class MineLoginHeaderBindingImpl extends MineLoginHeaderBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps one view id to slot 4 of the five slots. That view goes to the base class but gets
        // no tag reset and no listener.
        sViewsWithIds.put(2131297967, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public MineLoginHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MineLoginHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.nearme.widget.roundedimageview.RoundedImageView) bindings[1]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[2]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[4]
            , (com.oplus.play.standalone.uiwidget.QgButton) bindings[3]
            );
        this.avatarImage.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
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



        // All three positions call onUserInfoClick with the clicked view. A null view model, or
        // any other position, does nothing.
        switch(position) {
            case 3: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onUserInfoClick(view);
                }
                break;
            }
            case 1: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onUserInfoClick(view);
                }
                break;
            }
            case 2: {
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
        // Only id 8 is accepted, and it goes through setViewModel. A non-null value of another
        // type throws ClassCastException at the cast, and any other id returns false.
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
        // The field is set before flag 0x1, so the requested rebind sees the new model. In this
        // binding, executeBindings does nothing for 0x1 alone.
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the lock, so a change made during this pass sets
        // fresh bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only on a full rebind (0x2), which invalidateAll requests from the
        // constructor.
        if ((dirtyFlags & 0x2L) != 0) {

            this.avatarImage.setOnClickListener(mCallback1);
            this.loginButton.setOnClickListener(mCallback3);
            this.titleText.setOnClickListener(mCallback2);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given no observable fields, so no field change marks this binding
        // dirty.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
