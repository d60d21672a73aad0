/*
 * Shows incoming friend applications as rows in a RecyclerView. setApplies wraps each ApplyInfo in
 * a type-3 ListItem and passes the list to the base adapter. createItemViewHolder builds an
 * ApplyViewHolder for each row, and bindItemViewHolder fills it in two steps: the inherited
 * bindData sets avatar, name and gender, then bindButtons sets the action buttons. ApplyViewHolder
 * picks button text, colour, placement and enabled state from the application's state, its
 * communicated flag and its disableFlag. It stores the chosen string resource as a tag, and its
 * click handler reads that tag to decide whether a press means refusal.
 */
package com.oplus.play.module.im.component.friends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils;

import com.nearme.play.uiwidget.QgButton;
import com.nearme.widget.util.UIUtil;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.friends.view_holder.FriendListViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.ButtonColorHelper;
import ui.ShapeHelper;

import model.ApplyInfo;

public class NewFriendAdapter extends BaseFriendListAdapter {

    public NewFriendAdapter(Context context, ItemClickListener listener) {
        super(context);
        setItemClickListener(listener);
    }

    @Override
    protected void bindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry skips binding entirely, so the recycled holder keeps whatever the previous
        // row put on screen.
        ListItem item = items.get(position);
        if (item == null) {
            return;
        }
        FriendListViewHolder viewHolder = (FriendListViewHolder) holder;
        // bindData records position and item on the holder, and the click handlers report those
        // values; bindButtons then reads the same item's ApplyInfo.
        viewHolder.bindData(context, position, item);
        viewHolder.bindButtons(context, position, item);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(Context context, View view, int viewType) {
        // Whatever the viewType, each row is an ApplyViewHolder inflated from item_apply_friend
        // with the adapter's own context.
        return new ApplyViewHolder(this.context, R.layout.item_apply_friend, itemClickListener);
    }


    /**
     * Replaces all rows with one type-3 item per application, type 3 being the case in which
     * bindData reads the data as ApplyInfo. When sort is true, the caller's list is sorted in
     * place by ApplyInfo's natural order, so the caller sees the new order too. An empty list
     * yields no rows.
     */
    public void setApplies(List<ApplyInfo> list, boolean sort) {
        if (sort) {
            Collections.sort(list);
        }
        List<ListItem> applies = new ArrayList<>(list.size());
        for (ApplyInfo info : list) {
            applies.add(new ListItem(3, info));
        }
        setItems(applies);
    }

    /**
     * Row for one application that adds commonButton, whose text (refuse, wait to verify, added,
     * refused) follows the application's state, and a label naming the recently played game.
     */
    static class ApplyViewHolder extends FriendListViewHolder {
        public QgButton commonButton;
        private TextView nameView;
        private TextView oftenGameText;

        public ApplyViewHolder(Context context, int layoutId, BaseFriendListAdapter.ItemClickListener listener) {
            // The base constructor calls this class's initViews before this body runs, so the
            // views are already found here. The listener is set afterwards, which works because
            // the handlers read it only when clicked.
            super(LayoutInflater.from(context).inflate(layoutId, null, false));
            setListener(listener);
        }

        @Override
        protected void initViews() {
            // The row is inflated without a parent, so the root's XML layout params are dropped; a
            // full-width, 72 dp high row is set here instead.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.itemView.getResources(), 72.0f));
            this.itemView.setLayoutParams(layoutParams);

            userInfoView = this.itemView.findViewById(R.id.view_user_info_item);
            nameView = this.itemView.findViewById(R.id.tv_name);
            agreeButton = this.itemView.findViewById(R.id.but_agree);
            commonButton = this.itemView.findViewById(R.id.but_common);
            oftenGameText = this.itemView.findViewById(R.id.tv_often_game);
            // Gives the game label a light grey rounded background with 4 dp corners.
            oftenGameText.setBackground(ShapeHelper.INSTANCE.createRoundRectDrawable(UIUtil.dip2px(oftenGameText.getContext(), 4), oftenGameText.getResources().getColor(R.color.color_F5F6F7)));

            itemView.setOnClickListener(this);
            agreeButton.setOnClickListener(this);
            commonButton.setOnClickListener(this);
            // A tap on the avatar reports event 5 with the item and position stored by the last
            // bindData.
            userInfoView.setOnUserHeadClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApplyViewHolder.this.listener == null) {
                        return;
                    }
                    ApplyViewHolder.this.listener.onItemClick(5, item, position);
                }
            });
        }

        @Override
        public void bindButtons(Context context, int position, ListItem item) {
            ApplyInfo info = (ApplyInfo) item.data;
            if (info == null) {
                agreeButton.setVisibility(View.GONE);
                ignoreButton.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                return;
            }
            // A null or empty recent game name is replaced by the game_fishing_expert string
            // before it is formatted into the label.
            String gameName = info.getRecentGameName();
            if (TextUtils.isEmpty(gameName)) {
                gameName = context.getString(R.string.game_fishing_expert);
            }
            this.oftenGameText.setText(oftenGameText.getResources().getString(R.string.recently_play_, gameName));
            // The name width is 177 dp in every case except the two-button case below, which
            // narrows it to 144 dp; the params are applied only after the switch.
            ViewGroup.LayoutParams params = nameView.getLayoutParams();
            params.width = DensityUtils.dip2px(context.getResources(), 177);
            boolean cmnt = info.isCommunicated();
            // State 0 depends on the communicated flag, while states 1 and 2 show only a grey,
            // informational commonButton.
            switch (info.state) {
                case 0:
                    // A communicated pending application shows a single grey "wait to verify"
                    // button with the agree button hidden.
                    if (cmnt) {
                        agreeButton.setVisibility(View.GONE);
                        commonButton.setText(R.string.wait_to_verify);
                        // The tag holds the string resource id currently shown, and onClick
                        // compares it with R.string.refuse to decide whether to report a refusal.
                        commonButton.setTag(R.id.tag_data, (Integer) R.string.wait_to_verify);
                        commonButton.setTextColor(context.getResources().getColor(R.color.new_friend_btn_refuse_text_color));
                        commonButton.setButtonDrawableColor(context.getResources().getColor(R.color.new_friend_btn_refuse_color));
                    } else {
                        // A pending application that has not been communicated shows both agree
                        // and refuse. The name is narrowed to 144 dp to leave room for the two
                        // buttons.
                        params.width = UIUtil.dip2px(context, 144);
                        agreeButton.setVisibility(View.VISIBLE);
                        commonButton.setText(R.string.refuse);
                        commonButton.setTag(R.id.tag_data, (Integer) R.string.refuse);
                        commonButton.setTextColor(ButtonColorHelper.getButtonColor(context, false));
                        commonButton.setButtonDrawableColor(ButtonColorHelper.getButtonColor(context, true));
                    }
                    break;
                case 1:
                    agreeButton.setVisibility(View.GONE);
                    commonButton.setText(R.string.friend_added);
                    commonButton.setTag(R.id.tag_data, (Integer) R.string.friend_added);
                    commonButton.setTextColor(context.getResources().getColor(R.color.new_friend_btn_refuse_text_color));
                    commonButton.setButtonDrawableColor(context.getResources().getColor(R.color.new_friend_btn_refuse_color));
                    break;
                case 2:
                    agreeButton.setVisibility(View.GONE);
                    commonButton.setText(R.string.has_refuse);
                    commonButton.setTag(R.id.tag_data, (Integer) R.string.has_refuse);
                    commonButton.setTextColor(context.getResources().getColor(R.color.new_friend_btn_refuse_text_color));
                    commonButton.setButtonDrawableColor(context.getResources().getColor(R.color.new_friend_btn_refuse_color));
                    break;
            }
            nameView.setLayoutParams(params);
            // Placement follows agree's visibility. With agree hidden, commonButton pins to the
            // parent's right edge with a 24 dp margin. Otherwise it sits left of but_agree with no
            // margin, and the right-edge rule is removed so the two rules do not conflict.
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) commonButton.getLayoutParams();
            if (agreeButton.getVisibility() == View.GONE) {
                relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                relativeLayoutParams.rightMargin = DensityUtils.dip2px(context.getResources(), 24);
            } else {
                relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.but_agree);
                relativeLayoutParams.rightMargin = 0;
                relativeLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            commonButton.setLayoutParams(relativeLayoutParams);
            // A disableFlag of 1 greys out and disables both buttons, overriding the colours the
            // state switch chose.
            if (info.disableFlag == 1) {
                commonButton.setTextColor(context.getResources().getColor(R.color.new_friend_btn_refuse_text_color));
                commonButton.setButtonDrawableColor(context.getResources().getColor(R.color.new_friend_btn_refuse_color));
                agreeButton.setTextColor(context.getResources().getColor(R.color.new_friend_btn_refuse_text_color));
                agreeButton.setButtonDrawableColor(context.getResources().getColor(R.color.new_friend_btn_refuse_color));
                agreeButton.setEnabled(false);
                commonButton.setEnabled(false);
            } else {
                // Buttons are re-enabled explicitly because a recycled holder may still be
                // disabled from an earlier row.
                agreeButton.setEnabled(true);
                commonButton.setEnabled(true);
            }
        }

        @Override
        public void onClick(View v) {
            // The base handler runs first: a row tap reports event 1, and an agree tap reports
            // event 3 because these items are type 3. commonButton is handled only below.
            super.onClick(v);
            if (listener == null) {
                return;
            }
            if (item != null) {
                if (v == commonButton) {
                    Object tag = commonButton.getTag(R.id.tag_data);
                    if (!(tag instanceof Integer)) {
                        return;
                    }
                    int id = (int) tag;
                    // Only a button currently showing "refuse" reports event 2, the same code the
                    // base sends for ignoreButton. Presses on wait, added or refused do nothing.
                    if (id == R.string.refuse) {
                        listener.onItemClick(2, item, position);
                    }
                }
            }
        }
    }
}
