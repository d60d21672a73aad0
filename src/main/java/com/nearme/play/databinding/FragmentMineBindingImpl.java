/*
 * Implements FragmentMineBinding by wiring one root frame, two inner linear layouts, a scroll view
 * and five included child bindings, then keeping them in step through a 64-bit dirty-flag word.
 * Construction maps the inflated views into a nine-slot array, stores the children, and calls
 * invalidateAll so the first executeBindings pass runs. setViewModel and the child change handlers
 * set bits under the object's lock; executeBindings snapshots and clears those bits, pushes the
 * view model into four children when bit 0x20 or 0x40 is set, then lets every child run its own
 * pending bindings. Lifecycle owners and invalidation are forwarded to all five children.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 the root frame, 1 and 2 the linear layouts, 3 to 7 the included bindings,
        // 8 the scroll view; the size must match the 9 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The view in slot 1 hosts the title-bar include, whose binding lands in slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"mine_title_bar"},
            new int[] {3},
            new int[] {com.nearme.play.R.layout.mine_title_bar});
        // The view in slot 2 hosts four includes; the arrays pair each layout name with slots 4 to
        // 7 by position, so reordering one array without the others would make the constructor
        // cast the wrong binding.
        sIncludes.setIncludes(2, 
            new String[] {"mine_login_header", "mine_tab_assets", "mine_tab_service", "mine_game_footprint"},
            new int[] {4, 5, 6, 7},
            new int[] {com.nearme.play.R.layout.mine_login_header,
                com.nearme.play.R.layout.mine_tab_assets,
                com.nearme.play.R.layout.mine_tab_service,
                com.nearme.play.R.layout.mine_game_footprint});
        // Views that carry an id but no expressions; scroll_view goes to slot 8 so the constructor
        // can expose it as a field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.nearme.play.R.id.scroll_view, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * mapBindings walks the view tree under root and returns the nine-slot array that the private
     * constructor consumes.
     */
    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching localFieldId 0 to 4 in onFieldChange;
        // each cast relies on the slot layout set in the static block.
        super(bindingComponent, root, 5
            , (com.nearme.play.databinding.MineGameFootprintBinding) bindings[7]
            , (com.nearme.play.databinding.MineLoginHeaderBinding) bindings[4]
            , (android.widget.ScrollView) bindings[8]
            , (com.nearme.play.databinding.MineTabAssetsBinding) bindings[5]
            , (com.nearme.play.databinding.MineTabServiceBinding) bindings[6]
            , (com.nearme.play.databinding.MineTitleBarBinding) bindings[3]
            );
        // Links each included binding to this one as its container, so the child's rebind requests
        // are routed through this binding.
        setContainedBinding(this.gameFootprint);
        setContainedBinding(this.loginHeader);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.tabAssets);
        setContainedBinding(this.tabService);
        setContainedBinding(this.titleBar);
        // Tags the root so the binding can later be looked up from the view; invalidateAll then
        // schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with only bit 0x40 rather than OR-ing, which executeBindings treats
        // like a view-model change so the view model is re-sent.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Children are invalidated too, so their own passes run when executeBindingsOn reaches
        // them.
        titleBar.invalidateAll();
        loginHeader.invalidateAll();
        tabAssets.invalidateAll();
        tabService.invalidateAll();
        gameFootprint.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work means this object's flags are non-zero or any of the five children still
        // has bindings queued; the lock covers only the own-flag read.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (loginHeader.hasPendingBindings()) {
            return true;
        }
        if (tabAssets.hasPendingBindings()) {
            return true;
        }
        if (tabService.hasPendingBindings()) {
            return true;
        }
        if (gameFootprint.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        // Bit 0x20 marks the view model dirty; notifyPropertyChanged uses the same id 8 as
        // setVariable, and the rebind request lets executeBindings push the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to all five children so their observation follows the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        loginHeader.setLifecycleOwner(lifecycleOwner);
        tabAssets.setLifecycleOwner(lifecycleOwner);
        tabService.setLifecycleOwner(lifecycleOwner);
        gameFootprint.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 4 match the count 5 given to the super constructor; an unknown id returns
        // false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeTabAssets((com.nearme.play.databinding.MineTabAssetsBinding) object, fieldId);
            case 1 :
                return onChangeLoginHeader((com.nearme.play.databinding.MineLoginHeaderBinding) object, fieldId);
            case 2 :
                return onChangeGameFootprint((com.nearme.play.databinding.MineGameFootprintBinding) object, fieldId);
            case 3 :
                return onChangeTabService((com.nearme.play.databinding.MineTabServiceBinding) object, fieldId);
            case 4 :
                return onChangeTitleBar((com.nearme.play.databinding.MineTitleBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 of the child sets bit 0x1 and returns true; other field ids are ignored. The
     * other four handlers follow the same pattern with bits 0x2 to 0x10.
     */
    private boolean onChangeTabAssets(com.nearme.play.databinding.MineTabAssetsBinding TabAssets, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginHeader(com.nearme.play.databinding.MineLoginHeaderBinding LoginHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGameFootprint(com.nearme.play.databinding.MineGameFootprintBinding GameFootprint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabService(com.nearme.play.databinding.MineTabServiceBinding TabService, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(com.nearme.play.databinding.MineTitleBarBinding TitleBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked block so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.nearme.play.module.main.mine.MineFragmentViewModel viewModel = mViewModel;
        // 0x60 covers bit 0x20 from setViewModel and bit 0x40 from invalidateAll: after
        // invalidateAll alone, 0x40 & 0x60 = 0x40, so the view model, even null, is sent; after
        // only a tabAssets change, 0x1 & 0x60 = 0, so it is skipped. gameFootprint never receives
        // it here.
        if ((dirtyFlags & 0x60L) != 0) {
            this.loginHeader.setViewModel(viewModel);
            this.tabAssets.setViewModel(viewModel);
            this.tabService.setViewModel(viewModel);
            this.titleBar.setViewModel(viewModel);
        }
        // Each child runs its own pending bindings whatever bits were set, in title bar, login
        // header, assets, service, footprint order.
        executeBindingsOn(titleBar);
        executeBindingsOn(loginHeader);
        executeBindingsOn(tabAssets);
        executeBindingsOn(tabService);
        executeBindingsOn(gameFootprint);
    }
    /**
     * Starts with every bit set until invalidateAll replaces it with 0x40; bits 0x1 to 0x10 are
     * set only by the child change handlers.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tabAssets
        flag 1 (0x2L): loginHeader
        flag 2 (0x4L): gameFootprint
        flag 3 (0x8L): tabService
        flag 4 (0x10L): titleBar
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
