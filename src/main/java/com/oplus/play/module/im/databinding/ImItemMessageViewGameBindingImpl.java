/*
 * Binds one game message row. setMessage or invalidateAll mark the row dirty, and requestRebind
 * schedules executeBindings. That method reads the current MessageDetails once, derives texts, an
 * icon URL and five visibilities from its game summary type through MessageBindings helpers, and
 * pushes them into the views. Four views get click listeners that all route through onItemClick to
 * the current ViewClickListener. Dirty state is one long of bit flags guarded by
 * synchronized(this): 0x1 for the listener, 0x2 for the message, 0x4 for a full rebind.
 */
package com.oplus.play.module.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.click.PositionClickListener;

import com.nearme.play.card.impl.view.RoundLayout;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.friend.listener.ViewClickListener;

import im.message.MessageDetails;

import com.nearme.play.card.impl.BR;
import resources.IdRes;

import app.im.ui.MessageBindings;

/**
 * Implements the callback so each PositionClickListener routes back to onItemClick with its source
 * id.
 */
public class ImItemMessageViewGameBindingImpl extends ImItemMessageViewGameBinding implements PositionClickListener.ItemClickCallback   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no binding expression are listed so mapBindings also finds them;
        // they take slots 16 to 19 after the tagged views 0 to 15, which gives the 20 slots
        // requested below.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.avatarFrame, 16);
        sViewsWithIds.put(IdRes.avatarImage, 17);
        sViewsWithIds.put(IdRes.dividerView, 18);
        sViewsWithIds.put(IdRes.containerLayout, 19);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final QgTextView mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final QgTextView mboundView15;
    @NonNull
    private final QgImageView mboundView2;
    @NonNull
    private final ConstraintLayout mboundView3;
    @NonNull
    private final QgTextView mboundView4;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final QgTextView mboundView7;
    // click callbacks
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;

    public ImItemMessageViewGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an array in which each index holds the
        // view with that tag number or id slot; the private constructor below casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ImItemMessageViewGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (QgTextView) bindings[14]
            , (QgTextView) bindings[5]
            , (View) bindings[18]
            , (QgTextView) bindings[13]
            , (ConstraintLayout) bindings[1]
            , (QgTextView) bindings[9]
            , (RoundLayout) bindings[16]
            , (RoundedImageView) bindings[17]
            , (Button) bindings[12]
            , (QgTextView) bindings[8]
            , (FrameLayout) bindings[19]
            );
        // Clearing each tag after mapping leaves the view tags free for other use; setRootTag then
        // links the root view to this binding.
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        this.actionText.setTag(null);
        this.avatarLayout.setTag(null);
        this.badgeText.setTag(null);
        this.replyButton.setTag(null);
        this.nameText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (QgTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView15 = (QgTextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (QgImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (QgTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (QgTextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new PositionClickListener(this, 4);
        mCallback4 = new PositionClickListener(this, 2);
        mCallback5 = new PositionClickListener(this, 3);
        mCallback3 = new PositionClickListener(this, 1);
        // Runs after the field initializer has set every dirty bit and narrows the flags to 0x4,
        // so the first executeBindings does a full pass that also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the listener bit, which executeBindings
            // never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not taken; a declared id carrying the wrong object type fails at the cast.
        if (BR.clickcallback == variableId) {
            setListener((ViewClickListener) variable);
        }
        else if (BR.messageDetails == variableId) {
            setMessage((MessageDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable ViewClickListener Handler) {
        // The listener bit 0x1 lies outside every mask tested in executeBindings, so a new
        // listener updates no view; it is read at the next click.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickcallback);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable MessageDetails Details) {
        // Setting 0x2 makes the next executeBindings recompute every derived value from these
        // details.
        this.mDetails = Details;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.messageDetails);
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
            // Flags are copied and cleared under the lock, so a setter called during the pass
            // marks a new round instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageDetails details = mDetails;
        String statusText = null;
        int gameSummaryType = 0;
        String appName = null;
        String iconPicUrl = null;
        String countdownText = null;
        int badgeVisibility = 0;
        int contentVisibility = 0;
        int actionLayoutVisibility = 0;
        int timeVisibility = 0;
        int summaryVisibility = 0;

        // Mask 0x6 means the message changed or a full rebind was asked. With null details,
        // appName and iconPicUrl stay null and gameSummaryType stays 0, yet the helpers still run
        // and those defaults are still pushed to the views.
        if ((dirtyFlags & 0x6L) != 0) {
            countdownText = MessageBindings.formatCountdown(details);
            statusText = MessageBindings.getStatusText(details);
            if (details != null) {
                appName = details.getAppName();
                gameSummaryType = details.getGameSummaryType();
                iconPicUrl = details.getIconPicUrl();
            }
            // Each visibility depends only on gameSummaryType, so one type always yields the same
            // set; summaryVisibility drives both nameText and mboundView3.
            badgeVisibility = MessageBindings.visibilityForStatus4(gameSummaryType);
            contentVisibility = MessageBindings.visibilityForStatus8(gameSummaryType);
            actionLayoutVisibility = MessageBindings.visibilityForCode4(gameSummaryType);
            timeVisibility = MessageBindings.visibilityForStatus4Or8(gameSummaryType);
            summaryVisibility = MessageBindings.visibilityForStatus123(gameSummaryType);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.contentText.setVisibility(contentVisibility);
            TextViewBindingAdapter.setText(this.contentText, statusText);
            TextViewBindingAdapter.setText(this.titleText, appName);
            MessageBindings.bindContainerBackground(this.avatarLayout, gameSummaryType);
            this.badgeText.setVisibility(badgeVisibility);
            this.nameText.setVisibility(summaryVisibility);
            MessageBindings.bindInviteResultText(this.mboundView10, details);
            this.mboundView11.setVisibility(actionLayoutVisibility);
            this.mboundView15.setVisibility(timeVisibility);
            MessageBindings.bindGameIconUrl(this.mboundView2, iconPicUrl);
            MessageBindings.bindImageViewGameState(this.mboundView2, gameSummaryType);
            this.mboundView3.setVisibility(summaryVisibility);
            MessageBindings.bindGameResultText(this.mboundView4, gameSummaryType);
            MessageBindings.bindPlayGameCountDown(this.mboundView6, gameSummaryType);
            TextViewBindingAdapter.setText(this.mboundView7, countdownText);
        }
        // Listeners are attached only on a full rebind; the callback objects are final and created
        // once, so later passes have nothing to change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionText.setOnClickListener(mCallback6);
            this.badgeText.setOnClickListener(mCallback4);
            this.replyButton.setOnClickListener(mCallback5);
            this.nameText.setOnClickListener(mCallback3);
        }
        }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // Source ids 1 to 4 all do the same thing: the clicked view and the current details go to
        // one handler. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                ViewClickListener handler = mHandler;
                MessageDetails details = mDetails;
                if (handler != null) {
                    handler.onViewClicked(callbackArg_0, details);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ViewClickListener handler = mHandler;
                MessageDetails details = mDetails;
                if (handler != null) {
                    handler.onViewClicked(callbackArg_0, details);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ViewClickListener handler = mHandler;
                MessageDetails details = mDetails;
                if (handler != null) {
                    handler.onViewClicked(callbackArg_0, details);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                ViewClickListener handler = mHandler;
                MessageDetails details = mDetails;
                if (handler != null) {
                    handler.onViewClicked(callbackArg_0, details);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
