/*
 * Lays out a chat bubble row with an avatar, the inner message view and a status view. The status
 * view holds an error icon and a loading bar, and sits after the content on the left side or
 * before it on the right. The constructor works out the bubble's maximum width once, from the
 * screen width. bind loads the avatar, wires the click listeners and narrows a text bubble
 * whenever a status is shown. The width rule only reaches content once attachMessage has set
 * contentView.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.container;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.MessageClickListener;

import com.oplus.play.middleware.comp.common.util.ScreenUtils;

import com.nearme.play.app.BaseApp;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import gf.ImageLoader2;

import nt.SendStatus;

import yt.ChatMessage;

public abstract class IMContainerLeftOrRightViewHolder extends IMContainerViewHolder {

    private ImageView avatarView;
    private View statusView;
    private ImageView errorIcon;
    private ProgressBar loadingBar;
    private Side side;
    /**
     * Maximum text width when the status view is visible.
     */
    private int maxWidthWithStatus;
    private int maxWidthWithoutStatus;
    private int statusSize;

    protected int normalHorizontalMargin = 0;
    protected int gameHorizontalMargin = 0;
    protected int gameTopMargin = 0;


    public IMContainerLeftOrRightViewHolder(View itemView, int type, int itemType, IMMessageAdapter adapter, Side side) {
        super(itemView, type, itemType, adapter);
        this.side = side;
        avatarView = itemView.findViewById(R.id.iv_avatar);
        // Inflated without a parent, so its size and margins come only from attachMessage.
        statusView = layoutInflater.inflate(R.layout.im_item_message_status_view, null);
        statusSize = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_item_message_status_view_size);
        errorIcon = statusView.findViewById(R.id.iv_item_send_error);
        loadingBar = statusView.findViewById(R.id.pb_item_send_loading);

        BaseApp app = BaseApp.getInstance();
        // For example, with screen width 1080, horizontal margin 32, avatar size 96 and image
        // margin 16: 1080 - 64 - 192 - 16 = 808. The context must be an Activity, or the cast
        // throws.
        int maxContentWidth = ScreenUtils.getScreenWidth((Activity) getContext2()) - app.getResources().getDimensionPixelSize(R.dimen.im_item_container_horizontal_margin) * 2 - app.getResources().getDimensionPixelSize(R.dimen.im_item_container_avatar_size) * 2 - app.getResources().getDimensionPixelSize(R.dimen.im_item_container_image_margin);
        maxWidthWithoutStatus = maxContentWidth;
        // With a status view, its size and its margin are taken from the content. In the
        // same example, with a status size of 40: 808 - 40 - 16 = 752.
        maxWidthWithStatus = maxContentWidth - statusSize - app.getResources().getDimensionPixelSize(R.dimen.im_item_container_image_margin);

        gameHorizontalMargin = app.getResources().getDimensionPixelSize(R.dimen.im_item_container_horizontal_margin_game);
        normalHorizontalMargin = app.getResources().getDimensionPixelSize(R.dimen.im_item_container_horizontal_margin_normal);
        gameTopMargin = app.getResources().getDimensionPixelSize(R.dimen.im_item_container_top_margin_game);
    }

    /**
     * Only TextView content is width-limited. Other content views keep their own width while the
     * status shows or hides.
     */
    private void updateStatusVisibility(boolean hasStatusView) {
        if (hasStatusView) {
            if(contentView instanceof TextView) {
                ((TextView) contentView).setMaxWidth(maxWidthWithStatus);
            }
            statusView.setVisibility(View.VISIBLE);
        } else {
            if(contentView instanceof TextView) {
                ((TextView) contentView).setMaxWidth(maxWidthWithoutStatus);
            }
            statusView.setVisibility(View.GONE);
        }
    }

    private void updateStatusViews(ChatMessage message) {
        SendStatus status = message.getSendStatus();
        // Both failed and loading messages reserve room for the status view.
        updateStatusVisibility(status == SendStatus.Fail  || status == SendStatus.Loading);

        if (status == SendStatus.Fail ) {
            errorIcon.setVisibility(View.VISIBLE);
        } else {
            errorIcon.setVisibility(View.GONE);
        }
        // A loading message with another send mode shows the status view with both icons hidden,
        // so it still takes its space.
        if (status == SendStatus.Loading && message.getSendMode() == 1) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(int position, ChatMessage message, MessageClickListener listener) {
        super.bind(position, message, listener);
        if (!TextUtils.isEmpty(message.getAvatarUrl())) {
            ImageLoader2.loadImage(avatarView, message.getAvatarUrl(), R.drawable.user_default);
        } else {
            avatarView.setImageResource(R.drawable.user_default);
        }

        // Listeners are set again on every bind, so a recycled row reports the message it now
        // shows.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMessageClick(v, message);
            }
        });

        errorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMessageClick(v, message);
            }
        });
        updateStatusViews(message);
    }

    /**
     * A view can have only one parent, so this must run once per holder, or adding statusView
     * again throws.
     */
    @Override
    public void attachMessage(IMMessageViewHolder holder) {
        super.attachMessage(holder);
        if (side == Side.Left) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageContainer.addView(contentView, params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(statusSize, statusSize);
            params2.leftMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_item_container_image_margin);
            messageContainer.addView(statusView, params2);
        } else {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(statusSize, statusSize);
            params1.rightMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_item_container_image_margin);
            messageContainer.addView(statusView, params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            messageContainer.addView(holder.getView(), params2);
        }
    }

    /**
     * Left puts content before the status view, and Right puts the status view before content.
     */
    public enum Side {
        Left, Right
    }
}
