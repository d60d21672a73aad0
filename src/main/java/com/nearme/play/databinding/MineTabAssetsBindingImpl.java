/*
 * Binds two cards and a red-dot view to a MineFragmentViewModel. The cards' clicks call the view
 * model, and the dot's visibility follows hasDownloadRedPoint(). The constructor maps four view
 * slots, creates listeners for positions 1 and 2 and calls invalidateAll. executeBindings reads
 * the dirty flags set by setViewModel and invalidateAll, attaches the listeners on a full rebind,
 * and recomputes the dot whenever either flag is set. The view model is read at click time in
 * onItemClick and once per pass for the dot.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.click.PositionClickListener;

public class MineTabAssetsBindingImpl extends MineTabAssetsBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id here, so every slot comes from mapBindings' own mapping.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public MineTabAssetsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MineTabAssetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.oplus.play.standalone.uiwidget.QgShadowCardView) bindings[2]
            , (com.oplus.play.standalone.uiwidget.QgShadowCardView) bindings[1]
            , (com.garberex.appcompat.reddot.COUIHintRedDot) bindings[3]
            );
        this.downloadCard.setTag(null);
        this.meldaTorCard.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.redDot.setTag(null);
        setRootTag(root);
        // listeners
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



        // With no view model set, neither click does anything, and positions other than 1 and 2
        // are ignored.
        switch(position) {
            case 1: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onMeldaTorTicketClick(view);
                }
                break;
            }
            case 2: {
                // viewmodel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewmodel != null
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDownloadManagerClick(view);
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
        // Id 8 is the only variable taken, and any other id returns false. A non-null value that
        // is not a MineFragmentViewModel fails the cast.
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
        // Flag 0x1 matters in this binding, because it makes executeBindings re-read
        // hasDownloadRedPoint() for the new model.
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
        // These defaults hold when no view model is set: false, so the dot ends up GONE.
        int viewModelHasDownloadRedPointViewVISIBLEViewGONE = 0;
        boolean viewModelHasDownloadRedPoint = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nearme.play.module.main.mine.MineFragmentViewModel viewModel = mViewModel;

        // Either a new view model (0x1) or a full rebind (0x2) recomputes the dot. For example,
        // hasDownloadRedPoint() returning true gives View.VISIBLE, while false or no model gives
        // View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.hasDownloadRedPoint()
                    viewModelHasDownloadRedPoint = viewModel.hasDownloadRedPoint();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelHasDownloadRedPoint) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read viewModel.hasDownloadRedPoint() ? View.VISIBLE : View.GONE
                viewModelHasDownloadRedPointViewVISIBLEViewGONE = ((viewModelHasDownloadRedPoint) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Card listeners are set only on a full rebind. A setViewModel pass leaves them in place,
        // since they read the model when clicked.
        if ((dirtyFlags & 0x2L) != 0) {

            this.downloadCard.setOnClickListener(mCallback2);
            this.meldaTorCard.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The dot changes only on a rebind, because no field is observed. A changed
            // hasDownloadRedPoint() result shows after the next setViewModel or invalidateAll.
            this.redDot.setVisibility(viewModelHasDownloadRedPointViewVISIBLEViewGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered; the base class was given a
        // count of 0.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.hasDownloadRedPoint() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): viewModel.hasDownloadRedPoint() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
