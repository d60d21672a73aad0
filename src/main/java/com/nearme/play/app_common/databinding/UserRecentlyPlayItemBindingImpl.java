/*
 * Binds a RecentlyPlayData record to the user_recently_play_item views. Two play counts and a win
 * rate are formatted through string resources, the game name is shown twice, and an icon URL and
 * the game info are handed to GameInfo helpers. A single click listener sits on the root layout.
 * Setters set a dirty bit under the lock and request a rebind, and executeBindings snapshots and
 * clears the bits, refreshing only what they select. A tap reaches handleClick, which forwards the
 * tapped view and the record's game info to the current callback.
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

import model.GameInfo;

import user.RecentlyPlayData;

import listener.OnItemClickListener;

public class UserRecentlyPlayItemBindingImpl extends UserRecentlyPlayItemBinding implements BindingClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views matched by id take slots 8 to 12 of the binding array; tagged views take
        // slots 0 to 7.
        sViewsWithIds.put(R.id.user_activity_user_info_second_iconUrl, 8);
        sViewsWithIds.put(R.id.layout_game_icon, 9);
        sViewsWithIds.put(R.id.user_activity_item_swipeprogressview, 10);
        sViewsWithIds.put(R.id.user_activity_user_info_rank_iconUrl, 11);
        sViewsWithIds.put(R.id.user_activity_user_info_second_division, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final com.nearme.play.uiwidget.QgTextView nameText;
    @NonNull
    private final com.nearme.play.uiwidget.QgTextView playCountText;
    @NonNull
    private final com.nearme.play.uiwidget.QgTextView rankText;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;

    public UserRecentlyPlayItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 13 slots, one for each index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UserRecentlyPlayItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor's parameters, so slot 6 becomes
        // swipeDivider and slot 12 secondDivision. The field names then decide which view each
        // later binding step writes to.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[6]
            , (com.nearme.play.uiwidget.QgTextView) bindings[7]
            , (com.nearme.play.uiwidget.CircleSweepProgressView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView) bindings[8]
            , (android.view.View) bindings[12]
            , (com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView) bindings[11]
            , (com.nearme.play.uiwidget.QgTextView) bindings[5]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (com.nearme.play.uiwidget.QgTextView) bindings[1];
        this.nameText.setTag(null);
        this.playCountText = (com.nearme.play.uiwidget.QgTextView) bindings[2];
        this.playCountText.setTag(null);
        this.rankText = (com.nearme.play.uiwidget.QgTextView) bindings[4];
        this.rankText.setTag(null);
        this.swipeDivider.setTag(null);
        this.secondUserName.setTag(null);
        this.rankIcon.setTag(null);
        this.winRateText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        // Only one click source, id 1, is created above, so handleClick needs no source check.
        // This invalidate makes the first bind attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x4. The next executeBindings then attaches the listener and, since
                // 0x4 is also in the 0x6 mask, fills every text and image.
                mDirtyFlags = 0x4L;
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
        // BR.gameInfoDisplay routes to setRecentlyPlayData; any id other than the two checked
        // returns false.
        if (BR.callback == variableId) {
            setCallback((OnItemClickListener) variable);
        }
        else if (BR.gameInfoDisplay == variableId) {
            setRecentlyPlayData((RecentlyPlayData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@Nullable OnItemClickListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            // Bit 0x1 is outside both masks in executeBindings. After setCallback the flags are
            // 0x1, and 0x1 & 0x6 = 0 and 0x1 & 0x4 = 0, so nothing is redrawn and the new callback
            // is only read at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }
    @Override
    public void setRecentlyPlayData(@Nullable RecentlyPlayData RecentlyPlayData) {
        this.mRecentlyPlayData = RecentlyPlayData;
        synchronized(this) {
            // Bit 0x2 falls in the 0x6 mask, so the next pass refreshes all texts and images but
            // leaves the click listener as it is.
            mDirtyFlags |= 0x2L;
        }
        // Notifies with BR.gameInfoDisplay, the same id setVariable accepts for this record.
        notifyPropertyChanged(BR.gameInfoDisplay);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and reset under the lock, so setters that run during
            // binding mark bits for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecentlyPlayData recentlyPlayData = mRecentlyPlayData;
        int recentlyPlayDataSecondPlayCount = 0;
        int recentlyPlayDataPlayCount = 0;
        java.lang.String StringUtilsStringFormatStringWinRate = null;
        GameInfo recentlyPlayDataGameInfo = null;
        java.lang.String recentlyPlayDataGameInfoGameIconString = null;
        java.lang.String recentlyPlayDataGameInfoGameNameString = null;
        int recentlyPlayDataWinRate = 0;
        java.lang.String StringUtilsStringFormatStringSecondPlayCount = null;
        java.lang.String StringUtilsStringFormatStringPlayCount = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null record, the three counts stay 0 and gameInfo stays null. The strings
                // below are still formatted, with 0, while the name and icon URL stay null.
                if (recentlyPlayData != null) {
                    // read recentlyPlayData.secondPlayCount
                    recentlyPlayDataSecondPlayCount = recentlyPlayData.getSecondPlayCount();
                    // read recentlyPlayData.playCount
                    recentlyPlayDataPlayCount = recentlyPlayData.getPlayCount();
                    // read recentlyPlayData.winRate
                    recentlyPlayDataWinRate = recentlyPlayData.getWinRate();
                    // read recentlyPlayData.gameInfo
                    recentlyPlayDataGameInfo = recentlyPlayData.getGameInfo();
                }


                // read android.content.res.Resources.getString(android.content.Context.getResources(), com.nearme.play.app_common.R.string.game_info_play_count, recentlyPlayDataSecondPlayCount)
                StringUtilsStringFormatStringSecondPlayCount = this.playCountText.getResources().getString(R.string.game_info_play_count, recentlyPlayDataSecondPlayCount);
                // read android.content.res.Resources.getString(android.content.Context.getResources(), com.nearme.play.app_common.R.string.game_info_play_count, recentlyPlayDataPlayCount)
                StringUtilsStringFormatStringPlayCount = this.rankText.getResources().getString(R.string.game_info_play_count, recentlyPlayDataPlayCount);
                // read android.content.res.Resources.getString(android.content.Context.getResources(), com.nearme.play.app_common.R.string.game_info_play_win_rate, recentlyPlayDataWinRate)
                StringUtilsStringFormatStringWinRate = this.winRateText.getResources().getString(R.string.game_info_play_win_rate, recentlyPlayDataWinRate);


                if (recentlyPlayDataGameInfo != null) {
                    // read recentlyPlayData.gameInfo.gameIcon
                    recentlyPlayDataGameInfoGameIconString = recentlyPlayDataGameInfo.getIconUrl();
                    // read recentlyPlayData.gameInfo.gameName
                    recentlyPlayDataGameInfoGameNameString = recentlyPlayDataGameInfo.getGameName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full invalidate attaches the root listener; data or callback changes leave it
            // in place.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, recentlyPlayDataGameInfoGameNameString);
            // playCountText receives the formatted second play count, and rankText receives the
            // main play count.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playCountText, StringUtilsStringFormatStringSecondPlayCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rankText, StringUtilsStringFormatStringPlayCount);
            // The icon URL goes to the view held in swipeDivider, and the game name is set a
            // second time, on secondUserName.
            GameInfo.loadIcon(this.swipeDivider, recentlyPlayDataGameInfoGameIconString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondUserName, recentlyPlayDataGameInfoGameNameString);
            // rankIcon receives the whole GameInfo, which is null when the record or its game info
            // is null.
            GameInfo.bindGameInfo(this.rankIcon, recentlyPlayDataGameInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.winRateText, StringUtilsStringFormatStringWinRate);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // recentlyPlayData
        RecentlyPlayData recentlyPlayData = mRecentlyPlayData;
        // recentlyPlayData.gameInfo
        GameInfo recentlyPlayDataGameInfo = null;
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        OnItemClickListener callback = mCallback;
        // recentlyPlayData != null
        boolean recentlyPlayDataJavaLangObjectNull = false;



        // Nothing is forwarded unless both the callback and the record are non-null; the record's
        // game info is passed even when it is null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            recentlyPlayDataJavaLangObjectNull = (recentlyPlayData) != (null);
            if (recentlyPlayDataJavaLangObjectNull) {


                recentlyPlayDataGameInfo = recentlyPlayData.getGameInfo();

                callback.onItemClick(callbackArg_0, recentlyPlayDataGameInfo);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): recentlyPlayData
        flag 2 (0x4L): null
    flag mapping end*/
}
