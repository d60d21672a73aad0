/*
 * Renders a JSON message about an ongoing match: a play-count line, a description that falls back
 * to a string resource, a jump link that asks the app to check whether the given package is
 * installed, and a stacked row of five avatar slots. Each bind parses the content again, clears
 * the icon container and inflates five new icon views, so no avatar state carries over from the
 * row's previous message.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import au.MessageClickListener;

import com.nearme.play.app.BaseApp;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import ct.HealingMessageDto;

import gf.ImageLoader2;
import gf.DensityUtils;

import java.util.List;

import app.util.JsonUtils;

import log.Logger2;

import xs.ImReporter;

import yt.ChatMessage;

public class IMMessageHealingViewHolder extends IMMessageViewHolder {
    private QgTextView playNumText;
    private QgTextView describeText;
    private QgTextView jumpText;
    private RelativeLayout iconContainer;
    private View iconView;//item中的用户头像
    /**
     * Working value for the current slot's left margin in dp; it is rewritten for each of the
     * first four slots.
     */
    private int leftMarginDp = 14;

    public IMMessageHealingViewHolder(View rootView, int viewType, IMMessageAdapter adapter) {
        super(rootView, viewType, adapter.getImCallback());
        playNumText = (QgTextView) rootView.findViewById(R.id.im_item_message_healing_play_num);
        iconContainer = (RelativeLayout) rootView.findViewById(R.id.im_item_message_healing_play_icon);
        describeText = (QgTextView) rootView.findViewById(R.id.im_item_message_healing_describe);
        jumpText = (QgTextView) rootView.findViewById(R.id.im_item_message_healing_jump);
    }

    @Override
    public void bindData(int position, final ChatMessage message, final MessageClickListener clickListener) {
        super.bindData(position, message, clickListener);
        String msg = message.getContent();
        HealingMessageDto healingDto = JsonUtils.fromJson(msg, HealingMessageDto.class);
        Logger2.debug("TAG", "onBind content :  " + msg + " healingMsgDto : " + healingDto);
        playNumText.setText(String.valueOf(healingDto.getPlayNum()) + " 对战中");
        // A null or empty describe field uses the default text resource instead.
        if (healingDto.getDescribe() == null || healingDto.getDescribe().isEmpty()) {
            describeText.setText(R.string.im_healing_message_text);
        } else {
            describeText.setText(healingDto.getDescribe());
        }
        jumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImReporter.reportJumpClick();
                // Each bind sets a new listener that holds that bind's DTO, so a click uses the
                // package from the latest bind of this row.
                BaseApp.getInstance().checkAppInstalled(BaseApp.getInstance(),healingDto.getJumpPkg(),"");
            }
        });
        List<String> healingHeadUrls = healingDto.getIcons();

        // With at least one URL, the slots take the URLs in order, and any slot past the end of
        // the list shows the default avatar; URLs beyond the fifth are ignored.
        if (healingHeadUrls != null && healingHeadUrls.size() > 0) {
            iconContainer.removeAllViews();
            for (int i = 0; i < 5; i++) {
                iconView = LayoutInflater.from(BaseApp.getInstance()).inflate(R.layout.im_item_message_healing_icon, iconContainer, false);
                RoundedImageView imageIcon = iconView.findViewById(R.id.healing_icon);
                RoundedImageView roundedImageView = iconView.findViewById(R.id.healing_bg);
                if (i < healingHeadUrls.size()) {
                    ImageLoader2.load(imageIcon, healingHeadUrls.get(i), R.drawable.user_default);
                } else {
                    imageIcon.setImageResource(R.drawable.user_default);
                }
                //前四个头像的左边距依次递减14dp，叠放显示
                if (i < 4) {
                    leftMarginDp = 14;
                    // The margin is 14 * (4 - i) dp: slot 0 gets 56, slot 1 gets 42, slot 2 gets
                    // 28 and slot 3 gets 14, while slot 4 gets 0 in the else branch. Later slots
                    // therefore sit further left and, being added later, are drawn on top.
                    leftMarginDp = 14 * (5 - i - 1);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.toPx(BaseApp.getInstance().getResources(), leftMarginDp);
                    iconView.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.toPx(BaseApp.getInstance().getResources(), 0);
                    iconView.setLayoutParams(layoutParams);
                }
                switch (i) {
                    //前四个头像的背景色
                    case 0: {
                        roundedImageView.setImageResource(R.color.im_message_healing_icon_bg_50);
                        break;
                    }
                    case 1: {
                        roundedImageView.setImageResource(R.color.im_message_healing_icon_bg_70);
                        break;
                    }
                    case 2: {
                        roundedImageView.setImageResource(R.color.im_message_healing_icon_bg_80);
                        break;
                    }
                    case 3: {
                        roundedImageView.setImageResource(R.color.im_message_healing_icon_bg_90);
                        break;
                    }
                    // Slot 4 keeps whatever background the inflated layout defines.
                    default:
                        break;
                }
                iconContainer.addView(iconView);
            }
            // Empties the URL list of the DTO parsed for this bind, after all five slots are
            // filled.
            healingHeadUrls.clear();
        } else {
            // Without URLs, five default avatars are added with the layout's own margins and with
            // no background colour set.
            iconContainer.removeAllViews();
            for (int i = 0; i < 5; i++) {
                iconView = LayoutInflater.from(BaseApp.getInstance()).inflate(R.layout.im_item_message_healing_icon, iconContainer, false);
                RoundedImageView imageIcon = iconView.findViewById(R.id.healing_icon);
                imageIcon.setImageResource(R.drawable.user_default);
                iconContainer.addView(iconView);
            }
        }
    }
}
