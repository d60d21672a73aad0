/*
 * Container holders for chat rows that sit on the left or right and add a status view beside the
 * message content. The constructor measures the screen once and derives two maximum text widths.
 * attachContent places the content view and the status view in an order that depends on Direction.
 * bind loads the avatar, sets click listeners and uses the message status to show or hide the
 * failed icon and progress bar. Those visibility changes also switch a text content view between
 * the narrow and the wide width limit.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.friend.listener.ViewClickListener;
import app.image.ImageLoader;
import com.oplus.play.feature.im.internel.database.MessageStatus;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;
import com.oplus.play.module.im.R;

import im.message.MessageDetails;

public abstract class IMContainerLeftOrRightViewHolder extends IMContainerViewHolder {
    public enum Direction {
        LEFT, RIGHT
    }

    /**
     * Fixed per holder; it only decides child order and margin side in attachContent.
     */
    private final Direction direction;
    private final ImageView avatarView;
    /**
     * Inflated without a parent and added to the container in attachContent; it holds both the
     * failed icon and the loading progress.
     */
    private final View statusContainer;
    private final ImageView statusIcon;
    private final ProgressBar loadingProgress;
    private final int avatarSize;
    /**
     * Text width limit used while the status view is gone.
     */
    private final int maxTextWidth;
    /**
     * Text width limit used while the status view is visible.
     */
    private final int maxTextWidthWithAvatar;
    /**
     * Pixel paddings resolved from dimens in the constructor and kept for subclasses.
     */
    protected int topPadding = 0;
    protected int startPadding = 0;
    protected int endPadding = 0;

    public IMContainerLeftOrRightViewHolder(
            View itemView,
            int viewType,
            int padding,
            IMMessageAdapter adapter,
            Direction direction
    ) {
        super(itemView, viewType, padding, adapter);
        this.direction = direction;
        avatarView = itemView.findViewById(R.id.im_container_avatar);
        statusContainer = inflater.inflate(R.layout.im_item_container_avatar_view, null);
        this.avatarSize = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.d_32dp);
        this.statusIcon = statusContainer.findViewById(R.id.im_avatar_container_failed_icon);
        loadingProgress = statusContainer.findViewById(R.id.im_avatar_container_loading_progress);

        BaseApp baseApp = BaseApp.getInstance();
        // The cast requires the holder's context to be an Activity. Example at density 3 on a 1080
        // px screen: 6dp is 18 px and 16dp is 48 px, so remainWidth = 1080 − 36 − 96 = 948.
        int remainWidth = ScreenUtils.getRealScreenWidth((Activity) getContext()) - baseApp.getResources().getDimensionPixelSize(R.dimen.d_6dp) * 2 - baseApp.getResources().getDimensionPixelSize(R.dimen.d_16dp) * 2;
        // [remainWidth - avatarSize - statusContainer - margin(statusContainer)]
        maxTextWidthWithAvatar = remainWidth - avatarSize * 2 - baseApp.getResources().getDimensionPixelSize(R.dimen.d_10dp);
        // Equals remainWidth - avatarSize. Used when
        // the status view is hidden, so text may be wider.
        maxTextWidth = remainWidth - avatarSize;

        startPadding = baseApp.getResources().getDimensionPixelSize(R.dimen.d_12dp);
        topPadding = baseApp.getResources().getDimensionPixelSize(R.dimen.d_8dp);
        endPadding = baseApp.getResources().getDimensionPixelSize(R.dimen.d_14dp);
    }

    /**
     * Only text content gets a width limit. If attachContent has not run yet, contentView2 is
     * null, the instanceof check fails, and only the visibility changes.
     */
    private void updateLoadingState(boolean show) {
        if (show) {
            if (contentView2 instanceof TextView) {
                TextView textView = (TextView) contentView2;
                textView.setMaxWidth(maxTextWidthWithAvatar);
            }
            statusContainer.setVisibility(View.VISIBLE);
        } else {
            if (contentView2 instanceof TextView) {
                TextView textView = (TextView) contentView2;
                textView.setMaxWidth(maxTextWidth);
            }
            statusContainer.setVisibility(View.GONE);
        }
    }

    private void updateStatusViews(MessageDetails message) {
        MessageStatus messageStatus = message.getMessageStatus();
        // The status slot is shown for FAIL and LOADING, so text shrinks in both cases. For any
        // other status the slot is hidden and text may use the wider limit.
        updateLoadingState(
                messageStatus == MessageStatus.FAIL || messageStatus == MessageStatus.LOADING);

        if (messageStatus == MessageStatus.FAIL) {
            statusIcon.setVisibility(View.VISIBLE);
        } else {
            statusIcon.setVisibility(View.GONE);
        }

        // The spinner needs both the LOADING status and message type 1. Other types that are
        // loading get an empty status slot.
        if (messageStatus == MessageStatus.LOADING && message.getMessageType() == 1) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(int position, MessageDetails message, final ViewClickListener listener) {
        // Runs the base bind first, so the bottom margin is set before the avatar and status views
        // are updated.
        super.bind(position, message, listener);
        // With an empty avatar URL the default avatar is shown, so a recycled holder does not keep
        // the previous avatar.
        if (!TextUtils.isEmpty(message.getPlayerAvatarUrl())) {
            ImageLoader.loadImageWithPlaceholder(avatarView, message.getPlayerAvatarUrl(), R.drawable.icon_default_avatar_message_page);
        } else {
            avatarView.setImageResource(R.drawable.icon_default_avatar_message_page);
        }
        // Listeners are replaced on every bind so that a recycled holder reports the message it
        // currently shows.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onViewClicked(view, message);
            }
        });

        statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onViewClicked(view, message);
            }
        });

        // Visibility is recomputed on every bind because a recycled row may still show the
        // previous message's status.
        updateStatusViews(message);
    }

    @Override
    public void attachContent(IMMessageViewHolder contentHolder) {
        super.attachContent(contentHolder);
        // LEFT gives [content, status], with the status margin on its left. RIGHT gives [status,
        // content], with the margin on its right, so the gap always sits between the two views.
        if (direction == Direction.LEFT) {
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(contentView2, layoutParams);

            LinearLayout.LayoutParams itemAvatarLp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            itemAvatarLp.leftMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.d_10dp);
            container.addView(statusContainer, itemAvatarLp);
        } else {
            LinearLayout.LayoutParams itemAvatarLp =
                    new LinearLayout.LayoutParams(avatarSize, avatarSize);
            itemAvatarLp.rightMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.d_10dp);
            container.addView(statusContainer, itemAvatarLp);

            LinearLayout.LayoutParams contentLp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(contentHolder.getContentView(), contentLp);
        }
    }
}
