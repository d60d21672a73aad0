/*
 * Binds one recently played game entry to a list item layout. setGameData and setRecentItem store
 * a value, set a bit in mDirtyFlags and request a rebind. executeBindings later reads those bits
 * and pushes the game name, icon, play count and formatted time count into the views. Every method
 * that touches mDirtyFlags does so inside synchronized(this). A click on the root layout goes
 * through PositionClickListener to onItemClick, which hands the clicked view and the game info to
 * the listener.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.click.PositionClickListener;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.game.load.GameItemData;

import listener.GameItemClickListener;

import app.h5.data.RecentPlayItem;

public class UserRecentlyPlayItemBindingImpl extends UserRecentlyPlayItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions, mapped from their resource id to their
        // slot (8 to 12) in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131299087, 8);
        sViewsWithIds.put(2131297757, 9);
        sViewsWithIds.put(2131299069, 10);
        sViewsWithIds.put(2131299085, 11);
        sViewsWithIds.put(2131299086, 12);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final QgTextView nameTextView;
    @NonNull
    private final QgTextView mboundView2;
    @NonNull
    private final QgTextView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback4;

    public UserRecentlyPlayItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-slot array; slots 8 to 12 are located through sViewsWithIds, and
        // the rest are cast into fields below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UserRecentlyPlayItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[9]
            , (View) bindings[6]
            , (QgTextView) bindings[7]
            , (CircleSweepProgressView) bindings[10]
            , (ImageView) bindings[3]
            , (QgRoundedImageView) bindings[11]
            , (View) bindings[12]
            , (QgRoundedImageView) bindings[8]
            , (QgTextView) bindings[5]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Tags on the bound views are cleared once the views have been collected into fields.
        this.rootLayout.setTag(null);
        this.nameTextView = (QgTextView) bindings[1];
        this.nameTextView.setTag(null);
        this.mboundView2 = (QgTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (QgTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.shadowView.setTag(null);
        this.timeText.setTag(null);
        this.iconView.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 1);
        // mCallback4 was created just above with source id 1; this full invalidation is the only
        // path that sets bit 0x4, which is what attaches it to rootLayout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 means a full rebind and falls inside the
                // 0x6 mask that refreshes the item texts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 1 is the click listener and id 4 the item data. A value of the wrong type throws
            // ClassCastException, and an unknown id returns false.
            if (1 == variableId) {
                setRecentItem((GameItemClickListener) variable);
            }
            else if (4 == variableId) {
                setGameData((RecentPlayItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setRecentItem(@Nullable GameItemClickListener RecentItem) {
        this.mRecentItem = RecentItem;
        synchronized(this) {
            // Bit 0x1 changes no view in executeBindings; the new listener is only read when a
            // click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setGameData(@Nullable RecentPlayItem GameData) {
        this.mGameData = GameData;
        synchronized(this) {
            // Bit 0x2 lies in the 0x6 mask, so the next bind refreshes every text and image that
            // depends on the item.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // recentItem
        GameItemClickListener recentItem = this.mRecentItem;
        // recentItem != null
        boolean recentItemJavaLangObjectNull = false;
        // gameData
        GameItemData gameData = this.mGameData;

        recentItemJavaLangObjectNull = (recentItem) != (null);
        // gameData != null
        boolean gameDataJavaLangObjectNull = false;
        gameDataJavaLangObjectNull = (gameData) != (null);

        // The click is dropped unless both the listener and the item data are set; the GameInfo
        // passed on may still be null.
        if (recentItemJavaLangObjectNull) {
            if (gameDataJavaLangObjectNull) {
                GameInfo gameDataGameInfo = gameData.getGameInfo();

                recentItem.onGameItemClick(callbackArg_0, gameDataGameInfo);
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits under the lock means a setter running during the bind
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field gameData
        RecentPlayItem gameData = this.mGameData;
        // field gameData.gameInfo.displayName
        String gameDataGameInfoDisplayName = null;
        // text of mboundView4
        String mboundView4Text = null;
        // text of mboundView2
        String mboundView2Text = null;
        // text of nameText
        String nameTextText = null;
        // field gameData.gameInfo
        GameInfo gameDataGameInfo = null;
        // field gameData.gameInfo.iconUrl
        String gameDataGameInfoIconUrl = null;

        if ((dirtyFlags & 0x6L) != 0) {
                int playNum = 0;
                int timeCount = 0;
                // With no item data, playNum and timeCount stay 0 and the name and icon URL stay
                // null, so the count texts show a formatted zero.
                if (gameData != null) {
                    // read field gameData.playNum
                    playNum = gameData.getPlayNum();
                    // read field gameData.timeCount
                    timeCount = gameData.getTimeCount();
                    // read field gameData.gameInfo
                    gameDataGameInfo = gameData.getGameInfo();
                }
                // Both play-count views format the same string resource; for playNum 5 each shows
                // that resource filled with 5.
                mboundView4Text = mboundView4.getResources().getString(2131821317, playNum);
                mboundView2Text = mboundView2.getResources().getString(2131821317, playNum);
                // The time count is formatted with its own resource into the nameText view.
                nameTextText = nameText.getResources().getString(2131821318, timeCount);
                if (gameDataGameInfo != null) {
                    // read field gameData.gameInfo.iconUrl
                    gameDataGameInfoIconUrl = gameDataGameInfo.getIconUrl();
                    // read field gameData.gameInfo.displayName
                    gameDataGameInfoDisplayName = gameDataGameInfo.getDisplayName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.rootLayout.setOnClickListener(mCallback4);
        }
        // A listener-only change (0x1) skips this block; it runs on new item data or a full
        // rebind.
        if ((dirtyFlags & 0x6L) != 0) {

                // api target 1
                TextViewBindingAdapter.setText(this.nameTextView, gameDataGameInfoDisplayName);
                TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text);
                TextViewBindingAdapter.setText(this.mboundView4, mboundView4Text);
                // These GameInfo helpers are static and receive a null URL or null GameInfo when
                // no item data is set.
                GameInfo.setIconBg(this.shadowView, gameDataGameInfoIconUrl);
                // timeText shows the display name, not timeCount; the formatted timeCount goes to
                // nameText.
                TextViewBindingAdapter.setText(this.timeText, gameDataGameInfoDisplayName);
                GameInfo.setGameDisplayType(this.iconView, gameDataGameInfo);
                TextViewBindingAdapter.setText(this.nameText, nameTextText);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recentItem
        flag 1 (0x2L): gameData
        flag 2 (0x4L): null
    flag mapping end*/
}
