/*
 * Binds a "healing" chat card whose JSON content is parsed into a DTO holding a person count,
 * text, a link and avatar URLs. The card always shows a stack of five overlapping avatars. Slots
 * without a URL get the default avatar. The first four slots also get a colored icon and a left
 * margin that shrinks by 14dp per slot. Tapping the link text reports a statistic and then jumps
 * to the DTO's link.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.feature.im.internel.im.data.dto.HealingMessageDto;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.module.im.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.friend.listener.ViewClickListener;

import app.stat.ImStatReporter;

import app.util.DisplayUtils;
import app.util.JsonUtils;

import im.message.MessageDetails;

import java.util.List;

import app.image.ImageLoader;

import log.Logger2;

public class IMMessageHealingViewHolder extends IMMessageViewHolder {

    private final QgTextView personCountText;
    private final RelativeLayout avatarContainer;
    private final QgTextView contentText;
    private final QgTextView linkView;
    /**
     * Holds the most recently inflated avatar slot; it is replaced on every loop pass.
     */
    private View avatarItemView;
    /**
     * Starts at 14 but is overwritten in bindData before every use.
     */
    private int avatarOffset = 14;

    public IMMessageHealingViewHolder(View itemView, int viewType, IMMessageAdapter adapter) {
        super(itemView, viewType);
        personCountText = itemView.findViewById(R.id.im_healing_person_count);
        avatarContainer = itemView.findViewById(R.id.im_healing_avatar_container);
        contentText = itemView.findViewById(R.id.im_healing_content_text);
        linkView = itemView.findViewById(R.id.im_healing_link_text);
    }

    @Override
    public void bindData(int position,
                         final MessageDetails message,
                         final ViewClickListener listener) {
        super.bindData(position, message, listener);
        String content = message.getMessageContent();
        HealingMessageDto healingMsgDto =
                JsonUtils.fromJson(content, HealingMessageDto.class);
        Logger2.debug("TAG", "onBind content :  " + content + " healingMsgDto : " + healingMsgDto);
        // The person count is shown with a fixed text suffix.
        personCountText.setText(healingMsgDto.getPersonNum() + " 对战中");
        // Null or empty content falls back to a string resource, so a recycled card never keeps
        // earlier text.
        if (healingMsgDto.getContent() != null && !healingMsgDto.getContent().isEmpty()) {
            contentText.setText(healingMsgDto.getContent());
        } else {
            contentText.setText(R.string.dance_with_wind);
        }

        // Set again on every bind so that the click uses this bind's DTO.
        linkView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                openLink(healingMsgDto, v);
            }
        });

        List<String> avatarList = healingMsgDto.getAvatarList();

        if (avatarList != null && avatarList.size() > 0) {
            // Old slots are removed first; otherwise each rebind would add five more.
            avatarContainer.removeAllViews();

            // Always five slots, whether the list has 1 or 20 URLs; URLs after the fifth are
            // ignored.
            for (int i = 0; i < 5; i++) {
                avatarItemView = LayoutInflater.from(BaseApp.getInstance()).inflate(R.layout.im_item_message_healing_avatar, avatarContainer, false);
                RoundedImageView avatarView = avatarItemView.findViewById(R.id.im_healing_avatar_item_avatar);
                RoundedImageView icon = avatarItemView.findViewById(R.id.im_healing_avatar_item_icon);
                if (i < avatarList.size()) {
                    ImageLoader.loadImageWithPlaceholder(avatarView, avatarList.get(i), R.drawable.icon_default_avatar_message_page);
                } else {
                    avatarView.setImageResource(R.drawable.icon_default_avatar_message_page);
                }

                if (i < 4) {
                    // The offset in dp is 14 × (4 − i): slot 0 is at 56, slot 1 at 42, slot 2 at
                    // 28 and slot 3 at 14. Slot 4 gets 0 below. Later slots are added last, so
                    // they draw on top of earlier ones.
                    avatarOffset = 14 * (5 - 1 - i);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarItemView.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), avatarOffset);
                    avatarItemView.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarItemView.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtils.dpToPxByResources(BaseApp.getInstance().getResources(), 0);
                    avatarItemView.setLayoutParams(layoutParams);
                }

                // Slots 0–3 each get their own color resource in the icon view. Slot 4 sets none
                // and keeps what the layout defines.
                switch (i) {
                    case 0:
                        icon.setImageResource(R.color.im_healing_avatar_bg_1);
                        break;
                    case 1:
                        icon.setImageResource(R.color.im_healing_avatar_bg_2);
                        break;
                    case 2:
                        icon.setImageResource(R.color.im_healing_avatar_bg_3);
                        break;
                    case 3:
                        icon.setImageResource(R.color.im_healing_avatar_bg_4);
                        break;
                    case 4:
                        break;
                }




                avatarContainer.addView(avatarItemView);
            }
            // Empties the list held by the DTO parsed for this bind, after all five slots have
            // been filled.
            avatarList.clear();
        } else {
             // Replace the avatars from a previous bind with five default avatars.
             avatarContainer.removeAllViews();
             // These default slots get no margins and no colored icons, unlike the loop above.
             for (int i = 0; i < 5; i++) {
                avatarItemView =
                        LayoutInflater.from(BaseApp.getInstance()).inflate(R.layout.im_item_message_healing_avatar, avatarContainer, false);
                RoundedImageView avatarView =
                        avatarItemView.findViewById(R.id.im_healing_avatar_item_avatar);
                avatarView.setImageResource(R.drawable.icon_default_avatar_message_page);
                avatarContainer.addView(avatarItemView);
            }
        }
    }

    private static void openLink(HealingMessageDto healingMsgDto, android.view.View v) {
        ImStatReporter.reportHealingLinkClick();

        // Reports the click first, then routes to the DTO's link with an empty trace value.
        JumpRouter.jumpWithTrace(BaseApp.getInstance(), healingMsgDto.getLink(), "");
    }
}
