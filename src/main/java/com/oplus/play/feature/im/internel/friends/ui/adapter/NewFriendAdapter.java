/*
 * Lists friend applications as type 3 rows, each bound by a NewFriendViewHolder. Each holder picks
 * the action button's label, colours and position from the application's status and applied flag,
 * and turns both buttons off for account state 1. The label resource shown is also stored as a
 * view tag, and onClick reads that tag so only an accept label sends action 2 to the listener. A
 * tap on the user's head sends action 5.
 */
package com.oplus.play.feature.im.internel.friends.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.im.entity.ApplyInfo;
import app.ui.ColorParser;
import app.util.DisplayUtils;

import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.widget.util.UIUtil;
import com.oplus.play.feature.im.internel.friends.ui.viewholder.FriendListViewHolder;
import com.oplus.play.middleware.comp.common.util.DrawableFactory;
import com.oplus.play.standalone.uiwidget.QgButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nearme.play.R;

public class NewFriendAdapter extends BaseFriendListAdapter {

    public NewFriendAdapter(Context context, ItemActionListener listener) {
        super(context);
        setListener(listener);
    }

    @Override
    protected RecyclerView.ViewHolder createItemView(
            Context context, View itemView, int type) {

        // Every row gets a fresh holder inflated from item_new_friend, whatever its view type.
        return new NewFriendViewHolder(this.context, R.layout.item_new_friend, listener);
    }

    @Override
    protected void bindItemView(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (item == null) {
            return;
        }
        FriendListViewHolder newFriendViewHolder = (FriendListViewHolder) holder;
        newFriendViewHolder.bindData(context, position, item);
        newFriendViewHolder.updateActionButtons(context, position, item);
    }

    public void setNewFriends(List<ApplyInfo> applyInfos, boolean sort) {
        if (sort) {
            // Collections.sort reorders the caller's own list in place, using ApplyInfo's natural
            // ordering.
            Collections.sort(applyInfos);
        }
        List<ListItem> listItems = new ArrayList<>(applyInfos.size());
        for (ApplyInfo applyInfo : applyInfos) {
            listItems.add(new ListItem(3, applyInfo));
        }
        setItems(listItems);
    }

    static class NewFriendViewHolder extends FriendListViewHolder {

        public QgButton actionButton;
        private TextView nameView;
        private TextView hintView;

        public NewFriendViewHolder(Context context, int layoutId, ItemActionListener listener) {
            // The layout is inflated without a parent, so the layout_ sizes on the XML root are
            // not applied; initViews sets the row's width and height in code instead.
            super(LayoutInflater.from(context).inflate(layoutId, null, false));
            setListener(listener);
        }

        @Override
        protected void initViews() {
            // Each row fills the width and is 72 dp tall, converted to pixels with the item's
            // resources.
            ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPxByResources(itemView.getResources(), 72.0f));

            itemView.setLayoutParams(layoutParams);
            userInfoView = itemView.findViewById(R.id.user_info);
            nameView = itemView.findViewById(R.id.name);
            firstButton = itemView.findViewById(R.id.first_button);
            actionButton = itemView.findViewById(R.id.action_button);
            hintView = itemView.findViewById(R.id.hint);
            // The hint gets a drawable built from 4 dp converted to pixels and the hint_background
            // colour.
            hintView.setBackground(DrawableFactory.INSTANCE.createDrawable(
                    UIUtil.dip2px(hintView.getContext(), 4.0f), hintView.getResources().getColor(R.color.hint_background)));
            // The holder itself handles clicks on the row, the first button and the action button,
            // and onClick below sorts them out.
            itemView.setOnClickListener(this);
            firstButton.setOnClickListener(this);
            actionButton.setOnClickListener(this);
            userInfoView.setOnUserHeadClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // item and position are read when the tap happens, so a recycled holder
                    // reports the row it is bound to at that moment.
                    listener.onItemAction(5, item, position);
                }
            });
        }

        @Override
        public void updateActionButtons(Context context, int ints, BaseFriendListAdapter.ListItem listItem) {
            ApplyInfo applyInfo = (ApplyInfo) listItem.data;
            if (applyInfo == null) {
                // With no application, the first button, second button and status text are hidden,
                // and the action button keeps whatever it last showed.
                firstButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                return;
            }

            String name = applyInfo.getSubtitle();
            if (TextUtils.isEmpty(name)) {
                // An empty subtitle is replaced by the default_name string in the hint.
                name = context.getString(R.string.default_name);
            }

            hintView.setText(hintView.getResources().getString(R.string.apply_hint_format, name));

            ViewGroup.LayoutParams params = nameView.getLayoutParams();
            // The name is 177 dp wide by default; only the pending, not-yet-applied case narrows
            // it to 144 dp to make room for the first button.
            params.width = DisplayUtils.dpToPxByResources(context.getResources(), 177.0f);

            int applyStatus = applyInfo.status;
            boolean isApplied = applyInfo.isApplied();
            // A status other than 0, 1 or 2 matches no case, so the buttons keep the labels and
            // visibility from the holder's previous binding.
            switch (applyStatus) {
                case 0:
                    if (isApplied) {
                        firstButton.setVisibility(View.GONE);
                        actionButton.setText(R.string.status_applied);
                        // The tag records which label is shown so onClick can tell an accept
                        // button from a greyed-out status label.
                        actionButton.setTag(R.id.tag_label, R.string.status_applied);
                        actionButton.setTextColor(context.getResources().getColor(R.color.button_disabled_text));
                        actionButton.setDrawableColor(context.getResources().getColor(R.color.button_disabled_background));
                    } else {
                        // Example: status 0 with isApplied false gives a 144 dp name, a visible
                        // first button and an accept action button placed left of it; tapping
                        // accept sends action 2.
                        params.width = UIUtil.dip2px(
                                context,
                                144.0f);

                        firstButton.setVisibility(View.VISIBLE);
                        actionButton.setText(R.string.action_accept);
                        actionButton.setTag(R.id.tag_label, R.string.action_accept);
                        actionButton.setTextColor(ColorParser.getThemeTextColor(actionButton.getContext()));
                        actionButton.setDrawableColor(QgCardUtils.getThemeColor(actionButton.getContext(), true));
                    }
                    break;
                case 1:
                    firstButton.setVisibility(View.GONE);
                    actionButton.setText(R.string.status_accepted);
                    actionButton.setTag(R.id.tag_label, R.string.status_accepted);
                    actionButton.setTextColor(context.getResources().getColor(R.color.button_disabled_text));
                    actionButton.setDrawableColor(context.getResources().getColor(R.color.button_disabled_background));
                    break;
                case 2:
                    firstButton.setVisibility(View.GONE);
                    actionButton.setText(R.string.status_declined);
                    actionButton.setTag(R.id.tag_label, R.string.status_declined);
                    actionButton.setTextColor(context.getResources().getColor(R.color.button_disabled_text));
                    actionButton.setDrawableColor(context.getResources().getColor(R.color.button_disabled_background));
                    break;
            }
            nameView.setLayoutParams(params);

            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) actionButton.getLayoutParams();
            // When the action button is the only button, it is aligned to the parent's right edge
            // with a 24 dp margin. Otherwise it sits left of the first button with no margin, and
            // the right alignment is removed so the two rules do not conflict.
            if (firstButton.getVisibility() == View.GONE) {
                p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                p.rightMargin = DisplayUtils.dpToPxByResources(context.getResources(), 24.0f);
            } else {
                p.addRule(RelativeLayout.LEFT_OF, R.id.first_button);
                p.rightMargin = 0;
                p.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            // Setting the params again makes the view take up the changed rules and margin.
            actionButton.setLayoutParams(p);

            // Account state 1 greys out and disables both buttons after the switch. Other states
            // turn them back on, so a recycled holder is enabled again.
            if (applyInfo.userAccountState == 1) {
                actionButton.setTextColor(context.getResources().getColor(R.color.button_disabled_text));
                actionButton.setDrawableColor(context.getResources().getColor(R.color.button_disabled_background));

                firstButton.setTextColor(context.getResources().getColor(R.color.button_disabled_text));
                firstButton.setDrawableColor(context.getResources().getColor(R.color.button_disabled_background));

                firstButton.setEnabled(false);
                actionButton.setEnabled(false);
            } else {
                firstButton.setEnabled(true);
                actionButton.setEnabled(true);
            }
        }

        @Override
        public void onClick(View v) {
            // The base class handles the click first, and the code below adds only the accept
            // handling.
            super.onClick(v);

            if (listener == null || item == null) {
                return;
            }
            if (v == actionButton) {
                // The tag holds the label resource currently shown on the button.
                Object tag = v.getTag(R.id.tag_label);
                if (!(tag instanceof Integer)) {
                    return;
                }
                int actionCode = (int) tag;
                // Only the accept label sends action 2; the applied, accepted and declined labels
                // do nothing here.
                if (actionCode == R.string.action_accept) {
                    listener.onItemAction(2, item, position);
                }
            }
        }
    }
}
