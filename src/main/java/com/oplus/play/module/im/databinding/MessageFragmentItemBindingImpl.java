/*
 * Binds one message list row. Each of the three setters stores its variable, sets a dirty bit and
 * schedules a rebind. executeBindings then reads the MessageSummaryInfo once, formats its last
 * message time into a time string and a relative date through MessageBindings, and fills texts,
 * avatar, unread badge visibility, online-status styling and pinned-row styling. A single click
 * listener on timeLayout reports the current position and summary to the ItemSelectListener. Bits:
 * 0x1 position, 0x2 summary, 0x4 handler, 0x8 full rebind.
 */
package com.oplus.play.module.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.click.PositionClickListener;

import com.nearme.play.emojicon.EmojiconTextView;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.message.store.MessageSummaryInfo;

import java.util.Date;

import app.friend.listener.ItemSelectListener;

import com.nearme.play.card.impl.BR;
import resources.IdRes;

import app.im.ui.MessageBindings;

/**
 * It has a single click callback, so onItemClick ignores its source id.
 */
public class MessageFragmentItemBindingImpl extends MessageFragmentItemBinding implements PositionClickListener.ItemClickCallback    {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two dividers have ids but no expressions, so they take slots 10 and 11 after the
        // tagged views 0 to 9, giving the 12 slots requested below.
        sViewsWithIds.put(IdRes.divider, 10);
        sViewsWithIds.put(IdRes.bottomDivider, 11);
    }
    // views
    @NonNull
    private final FrameLayout containerLayout;
    @NonNull
    private final View dividerView;
    @NonNull
    private final EmojiconTextView contentEmojiText;
    @NonNull
    private final QgTextView dateText;
    @NonNull
    private final QgTextView timeText2;
    // click callbacks
    @Nullable
    private final View.OnClickListener mCallback1;

    public MessageFragmentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MessageFragmentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[10]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[1]
            , (RoundedImageView) bindings[8]
            , (QgTextView) bindings[9]
            , (QgTextView) bindings[5]
            , (View) bindings[11]
            );
        this.contentLayout.setTag(null);
        // These views have expressions but no id, so only this class keeps references to them.
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.dividerView = (View) bindings[2];
        this.dividerView.setTag(null);
        this.contentEmojiText = (EmojiconTextView) bindings[4];
        this.contentEmojiText.setTag(null);
        this.dateText = (QgTextView) bindings[6];
        this.dateText.setTag(null);
        this.timeText2 = (QgTextView) bindings[7];
        this.timeText2.setTag(null);
        this.timeLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks of executeBindings, so the first pass after
                // construction fills every view and attaches the click listener.
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false. BR.clickcallback is the same id the game item layout uses, but
        // here it must carry an ItemSelectListener or the cast fails.
        if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (BR.messageSummaryInfo == variableId) {
            setSummaryInfo((MessageSummaryInfo) variable);
        }
        else if (BR.clickcallback == variableId) {
            setHandler((ItemSelectListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable ItemSelectListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Neither 0x4 nor the position bit 0x1 is tested by executeBindings, so changing the
            // handler or the position updates no view; onItemClick reads both when a click
            // happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickcallback);
        super.requestRebind();
    }
    @Override
    public void setSummaryInfo(@Nullable MessageSummaryInfo SummaryInfo) {
        this.mSummaryInfo = SummaryInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.messageSummaryInfo);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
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
            // Copying and clearing under the lock means changes made during the pass schedule a
            // new one instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageSummaryInfo summaryInfo = mSummaryInfo;
        int unreadCount = 0;
        Date lastMsgTime = null;
        OnlineStatusEnum userOnlineState = null;
        String isTop = null;
        String avatarUrl = null;
        String lastMessage = null;
        String friendName = null;
        String formattedTime = null;
        String relativeDate = null;
        int unreadVisibility = 0;

        // Mask 0xa means the summary changed or a full rebind was asked. With a null summary,
        // unreadCount stays 0 and every reference stays null, and those defaults are still passed
        // on; for example, the count 0 goes to goneIfZero for the badge visibility.
        if ((dirtyFlags & 0xaL) != 0) {
            if (summaryInfo != null) {
                lastMsgTime = summaryInfo.getLastMsgTime();
                unreadCount = summaryInfo.getUnreadMsgCount();
                isTop = summaryInfo.getIsTop();
                avatarUrl = summaryInfo.getAvatarUrl();
                lastMessage = summaryInfo.getLastMessage();
                userOnlineState = summaryInfo.getUserOnlineState();
                friendName = summaryInfo.getFriendName();
            }
            // Both strings come from the same Date, so the time and the relative date always
            // describe the same moment.
            formattedTime = MessageBindings.formatTime(lastMsgTime);
            relativeDate = MessageBindings.formatRelativeDate(lastMsgTime);
            unreadVisibility = MessageBindings.goneIfZero(unreadCount);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            MessageBindings.bindOnlineStatusOfTag(this.contentLayout, userOnlineState);
            // isTop drives two helpers: the container background and the small divider view.
            MessageBindings.bindMessageToppingBg(this.containerLayout, isTop);
            MessageBindings.bindMessageToppingViewGone(this.dividerView, isTop);
            TextViewBindingAdapter.setText(this.contentEmojiText, lastMessage);
            TextViewBindingAdapter.setText(this.dateText, relativeDate);
            TextViewBindingAdapter.setText(this.timeText2, formattedTime);
            MessageBindings.bindUserIconPicUrl(this.avatarImage, avatarUrl);
            this.statusText.setVisibility(unreadVisibility);
            // timeText receives friendName, while timeText2 gets the formatted time and dateText
            // the relative date.
            TextViewBindingAdapter.setText(this.timeText, friendName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full rebind, since mCallback1 is final and created once.
            this.timeLayout.setOnClickListener(mCallback1);
        }
        }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        MessageSummaryInfo summaryInfo = mSummaryInfo;
        // Locals keep the null check and the call on the same handler even if a setter runs
        // meanwhile; position and summary may still be null.
        Integer position = mPosition;
        ItemSelectListener handler = mHandler;
        if (handler != null) {
                handler.onItemSelected(position, summaryInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
