/*
 * Binds a GameListItem to the game_more_activity_item views: game name, rounded icon, and a
 * formatted online-player count. It also puts click listeners on the whole item and on the play
 * button. Setters record a dirty bit under the instance lock and request a rebind. executeBindings
 * later snapshots and clears the bits and refreshes only the view groups whose bits are set. Taps
 * go through BindingClickListener into handleClick, which reads the current callback and item at
 * tap time.
 */
package com.nearme.play.app_common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.app_common.R;

import com.nearme.play.card.impl.BR;

import callback.BindingClickListener;

import game.GameListItem;

import model.GameInfo;

import listener.OnItemClickListener;

public class GameMoreActivityItemBindingImpl extends GameMoreActivityItemBinding implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views matched by id take slots 6 and 7 of the array built by mapBindings; tagged views
        // take slots 0 to 5.
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.game_grid_item_quickgame_symbol, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout itemLayout;
    @NonNull
    private final com.nearme.widget.roundedimageview.RoundedImageView iconView;
    // listeners
    @Nullable
    private final View.OnClickListener playButtonClickListener;
    @Nullable
    private final View.OnClickListener itemClickListener;

    public GameMoreActivityItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 slots from the inflated root, and the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GameMoreActivityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (com.nearme.play.uiwidget.QgTextView) bindings[7]
            , (com.nearme.play.uiwidget.QgTextView) bindings[3]
            , (com.nearme.play.uiwidget.QgButton) bindings[4]
            , (com.nearme.play.uiwidget.CircleSweepProgressView) bindings[6]
            , (com.nearme.play.uiwidget.QgTextView) bindings[5]
            );
        this.nameText.setTag(null);
        this.playButton.setTag(null);
        this.playersCountText.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemLayout = (android.widget.LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.iconView = (com.nearme.widget.roundedimageview.RoundedImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
        // listeners
        playButtonClickListener = new BindingClickListener(this, 2);
        itemClickListener = new BindingClickListener(this, 1);
        // Source id 2 marks the play button and 1 the item layout, and handleClick receives these
        // ids. This invalidate makes the first bind attach both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x4 rather than OR-ing it in. Because 0x4 is also in the 0x5 mask,
                // the next executeBindings refreshes both the texts and the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit, including the all-ones starting value, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false, telling the caller this binding did not take them.
        if (BR.gameDisplayData == variableId) {
            setGameDisplayData((GameListItem) variable);
        }
        else if (BR.callback == variableId) {
            setCallback((OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGameDisplayData(@Nullable GameListItem GameDisplayData) {
        this.mGameDisplayData = GameDisplayData;
        synchronized(this) {
            // Bit 0x1 alone makes the next executeBindings refresh the name, icon and count, but
            // not reattach the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gameDisplayData);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable OnItemClickListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x2 is outside both masks tested in executeBindings, so a callback change
            // redraws nothing; handleClick reads the new mCallback on the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setter that runs during
        // binding sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameListItem gameDisplayData = mGameDisplayData;
        GameInfo gameDisplayDataGameInfo = null;
        java.lang.String gameDisplayDataGameInfoGameNameString = null;
        java.lang.String gameDisplayDataGameInfoGameIconString = null;
        java.lang.Object gameDisplayDataGameInfoOnlinePlayerCountString = null;
        java.lang.String playersCountTextAndroidStringGamePlayersCountOnlinePlayerCount = null;

        // 0x5 covers a new display item (0x1) and a full invalidate (0x4). After
        // setGameDisplayData the flags are 0x1, and 0x1 & 0x5 = 1, so this block runs.
        if ((dirtyFlags & 0x5L) != 0) {



                if (gameDisplayData != null) {
                    // read gameDisplayData.gameInfo
                    gameDisplayDataGameInfo = gameDisplayData.getGameInfo();
                }


                // With a null item or null game info, the three values stay null and the count
                // string below is formatted with a null argument.
                if (gameDisplayDataGameInfo != null) {
                    // read gameDisplayData.gameInfo.gameName
                    gameDisplayDataGameInfoGameNameString = gameDisplayDataGameInfo.getGameName();
                    // read gameDisplayData.gameInfo.gameIcon
                    gameDisplayDataGameInfoGameIconString = gameDisplayDataGameInfo.getIconUrl();
                    // read gameDisplayData.gameInfo.onlinePlayerCount
                    gameDisplayDataGameInfoOnlinePlayerCountString = gameDisplayDataGameInfo.getOnlinePlayerCount();
                }


                // read android.content.res.Resources.getString(android.content.Context.getResources(), com.nearme.play.app_common.R.string.game_players_count, gameDisplayDataGameInfoOnlinePlayerCountString)
                playersCountTextAndroidStringGamePlayersCountOnlinePlayerCount = playersCountText.getResources().getString(R.string.game_players_count, gameDisplayDataGameInfoOnlinePlayerCountString);
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, gameDisplayDataGameInfoGameNameString);
            // The icon URL, which may be null, goes to GameInfo.loadRoundedIcon for the icon view.
            GameInfo.loadRoundedIcon(this.iconView, gameDisplayDataGameInfoGameIconString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playersCountText, playersCountTextAndroidStringGamePlayersCountOnlinePlayerCount);
        }
        // Listeners are attached only after a full invalidate, which the constructor triggers, and
        // not after later data changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.playButton.setOnClickListener(playButtonClickListener);
            this.itemLayout.setOnClickListener(itemClickListener);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // only the item (1) and the play button (2) are wired to this callback
        if (sourceId != 1 && sourceId != 2) {
            return;
        }
        // localize variables for thread safety
        // callback
        OnItemClickListener callback = mCallback;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // gameDisplayData != null
        boolean gameDisplayDataJavaLangObjectNull = false;
        // gameDisplayData.gameInfo
        GameInfo gameDisplayDataGameInfo = null;
        // gameDisplayData
        GameListItem gameDisplayData = mGameDisplayData;



        // Both click sources end here with the tapped view. Nothing happens if the callback or the
        // item is null, and the item's game info is forwarded even when it is null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            gameDisplayDataJavaLangObjectNull = (gameDisplayData) != (null);
            if (gameDisplayDataJavaLangObjectNull) {


                gameDisplayDataGameInfo = gameDisplayData.getGameInfo();

                callback.onItemClick(callbackArg_0, gameDisplayDataGameInfo);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gameDisplayData
        flag 1 (0x2L): callback
        flag 2 (0x4L): null
    flag mapping end*/
}
