/*
 * Binds one game row: it maps eight views from the inflated layout, tracks which inputs changed
 * with three dirty bits, and on rebind copies the item's name, icon URL and formatted player count
 * into the views. Two PositionClickListener instances route taps on the content area and the
 * action button into onItemClick, which passes the view and the item's GameInfo to the current
 * click listener. Setters mark bits and request a rebind, and executeBindings consumes them.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.game.load.GameItemData;
import app.game.load.GameItemDisplayData;

import app.ui.click.PositionClickListener;

import com.nearme.play.R;

import listener.GameItemClickListener;

public class GameMoreActivityItemBindingImpl extends GameMoreActivityItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by layout tag, each mapped to its slot in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.progress_view, 6);
        sViewsWithIds.put(R.id.tv_subtitle, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final com.nearme.widget.roundedimageview.RoundedImageView iconView;
    @Nullable
    private final android.view.View.OnClickListener itemClickListener;
    @Nullable
    private final android.view.View.OnClickListener actionClickListener;

    public GameMoreActivityItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array with eight slots, one for each view index that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GameMoreActivityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root frame, 1 content, 2 icon, 3 name, 4 action button, 5 player count, 6
        // progress, 7 subtitle.
        super(bindingComponent, root, 0
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[7]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[3]
            , (com.oplus.play.standalone.uiwidget.QgButton) bindings[4]
            , (com.oplus.play.standalone.uiwidget.CircleSweepProgressView) bindings[6]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[5]
            );
        // Clears the layout tags used to find these views; progress and subtitle were found by id,
        // so they are skipped.
        this.btnAction.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.iconView = (com.nearme.widget.roundedimageview.RoundedImageView) bindings[2];
        this.iconView.setTag(null);
        this.tvName.setTag(null);
        this.tvPlayerCount.setTag(null);
        setRootTag(root);
        // listeners
        itemClickListener = new PositionClickListener(this, 1);
        actionClickListener = new PositionClickListener(this, 2);
        // Sets the full-bind flag, so the first executeBindings attaches both listeners and fills
        // the text and icon views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits, but 0x4 still passes the 0x5 mask,
                // so the item views refresh as well.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, since it has no included child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 sets the item and id 1 sets the click listener; any other id changes nothing and
        // returns false.
        if (3 == variableId) {
            setItem((GameItemDisplayData) variable);
        }
        else if (1 == variableId) {
            setClickListener((GameItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable GameItemDisplayData Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 passes the 0x5 mask in executeBindings, which triggers a refresh of the text
            // and icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setClickListener(@Nullable GameItemClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 matches no mask in executeBindings, so the rebind changes no view;
            // onItemClick reads the new listener when a tap arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so there is never a change
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed under the lock, so a setter that runs during this bind
        // sets new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameItemData item = this.item;
        java.lang.Object itemGameInfoPlayerCount = null;

        com.nearme.play.model.data.entity.GameInfo itemGameInfo = null;
        java.lang.String itemGameInfoDisplayName = null;
        java.lang.String itemGameInfoIconUrl = null;
        java.lang.String tvPlayerCountAndroidStringQgainstation_player_countItemGameInfoPlayerCount = null;

        // Runs after setItem (0x1) or a full invalidate. For example, the flags 0x4 give 0x4 & 0x5
        // = 0x4, so the row is filled on the first bind.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.gameInfo
                    itemGameInfo = item.getGameInfo();
                }


                // With no item or no GameInfo, the name and icon URL stay null and the player
                // count argument is null.
                if (itemGameInfo != null) {
                    // read item.gameInfo.displayName
                    itemGameInfoDisplayName = itemGameInfo.getDisplayName();
                    // read item.gameInfo.iconUrl
                    itemGameInfoIconUrl = itemGameInfo.getIconUrl();
                    // read item.gameInfo.playerCount
                    itemGameInfoPlayerCount = itemGameInfo.getPlayerCount();
                }


                // Formats a string resource with the player count as its argument, even when that
                // count is null.
                tvPlayerCountAndroidStringQgainstation_player_countItemGameInfoPlayerCount = tvPlayerCount.getResources().getString(2131821356, itemGameInfoPlayerCount);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemGameInfoDisplayName);
            com.nearme.play.model.data.entity.GameInfo.setIconPicUrl(this.iconView, itemGameInfoIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlayerCount, tvPlayerCountAndroidStringQgainstation_player_countItemGameInfoPlayerCount);
        }
        // Listeners are attached only on the full-bind pass; they read the listener and item at
        // tap time, so setters need not attach them again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnAction.setOnClickListener(actionClickListener);
            this.contentLayout.setOnClickListener(itemClickListener);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {

        // Both cases act the same way, passing the tapped view and the item's GameInfo to
        // onGameClick.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // item
                GameItemData item = null;
                // clickListener
                GameItemClickListener clickListener = null;



                // Copies the fields into locals so a concurrent setter cannot null them between
                // the check and the call.
                clickListener = this.clickListener;
                item = this.item;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                // The tap is dropped when the listener or the item is missing.
                if (clickListenerJavaLangObjectNull && item != null) {


                    clickListener.onGameClick(callbackArg_0, item.getGameInfo());
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // clickListener != null
                boolean clickListenerJavaLangObjectNull = false;
                // item
                GameItemData item = null;
                // clickListener
                GameItemClickListener clickListener = null;



                clickListener = this.clickListener;
                item = this.item;


                clickListenerJavaLangObjectNull = (clickListener) != (null);
                if (clickListenerJavaLangObjectNull && item != null) {


                    clickListener.onGameClick(callbackArg_0, item.getGameInfo());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
