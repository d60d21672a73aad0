/*
 * A RecyclerView holder for friend-related rows that fills a UserInfoItemView from one of three
 * data types and reports taps to an ItemActionListener as numbered actions. The factory methods
 * inflate a layout, build the holder, whose constructor wires views and clicks in initViews, and
 * then attach the listener. bindData stores the position and item that the click handlers later
 * report, and it picks the avatar, name and gender by item.type. updateActionButtons sets which
 * buttons are visible as a separate step. The action codes are 1 for the row, 2 for the second
 * button, 3 or 4 for the first button, and 5 for the avatar.
 */
package com.oplus.play.feature.im.internel.friends.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.oplus.play.feature.im.internel.friends.ui.adapter.BaseFriendListAdapter;
import com.oplus.play.feature.im.internel.friends.ui.view.UserInfoItemView;
import com.oplus.play.standalone.uiwidget.QgButton;

import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;

import com.nearme.play.R;
import app.util.DisplayUtils;

/**
 * 功能描述: 适用于好友相关列表
 */
public class FriendListViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    // 显示用户信息视图（头像、基本信息等）
    public UserInfoItemView userInfoView;

    // 主要操作按钮
    public QgButton firstButton, secondButton;

    // 状态显示
    public TextView statusText;

    // 当前绑定的数据信息
    public BaseFriendListAdapter.ListItem item;
    // 当前item所在的位置
    public int position;

    /**
     * This may stay null, and every click path checks it and then does nothing.
     */
    protected BaseFriendListAdapter.ItemActionListener listener;

    public FriendListViewHolder(View root) {
        super(root);
        initViews();
    }

    public static FriendListViewHolder create(Context context, BaseFriendListAdapter.ItemActionListener listener) {
        // The view is inflated without a parent, so it gets no layout params from a parent.
        // initViews sets RecyclerView params on it directly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_list, null);
        FriendListViewHolder holder = new FriendListViewHolder(view);
        holder.setListener(listener);
        return holder;
    }

    public static FriendListViewHolder createWithLayout(Context context,
            BaseFriendListAdapter.ItemActionListener listener, int layoutId) {
        // This works like create, but the caller's layout must contain every id that initViews
        // looks up, or those fields end up null.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        FriendListViewHolder holder = new FriendListViewHolder(view);
        holder.setListener(listener);
        return holder;
    }

    public void bindData(Context context, int position, BaseFriendListAdapter.ListItem item) {
        // The position and item are stored before the null check. onClick therefore ignores taps
        // on a row bound to a null item, while the avatar handler, which checks only the listener,
        // passes that item on as it is.
        this.position = position;
        this.item = item;

        if (item == null || item.data == null) {
            // This early return leaves the avatar, name and gender from the last bind on a
            // recycled view.
            return;
        }

        String headerUrl = null;
        String userName = null;
        String genderIcon = null;
        // If the data is not the class its type expects, or the type is any other value, all three
        // values stay null. The row then shows the default avatar, a null name and a hidden gender
        // icon.
        switch (item.type) {
            // 好友
            case 2:
                if (item.data instanceof FriendInfo) {
                    FriendInfo data = (FriendInfo) item.data;
                    headerUrl = data.avatar;
                    userName = data.nick;
                    genderIcon = data.gender;
                }
                break;
            // 好友申请
            case 3:
                if (item.data instanceof ApplyInfo) {
                    ApplyInfo data = (ApplyInfo) item.data;
                    headerUrl = data.avatar;
                    userName = data.nick;
                    genderIcon = data.gender;
                }
                break;

            // 黑名单
            case 4:
                if (item.data instanceof BlackListInfo) {
                    BlackListInfo data = (BlackListInfo) item.data;
                    headerUrl = data.getAvatar();
                    userName = data.getNickName();
                    genderIcon = data.getSex();
                }
                break;
            default:
                break;
        }

        // A null or empty URL uses the bundled default image instead of calling loadAvatar, which
        // would keep the previous picture when given null.
        if (!TextUtils.isEmpty(headerUrl)) {
            userInfoView.loadAvatar(headerUrl);
        } else {
            userInfoView.setAvatarResource(R.drawable.default_avatar);
        }

        userInfoView.setName(userName);
        userInfoView.setGender(genderIcon);
        // Both info lines are always hidden for these rows.
        userInfoView.setInfoLines(null, null);
    }

    public void updateActionButtons(Context context, int position, BaseFriendListAdapter.ListItem item) {
        // A null item hides both buttons and the status text.
        if (item == null) {
            firstButton.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            return;
        }

        // Type 3 and any other type match no case, so for them the buttons and status keep
        // whatever state was last set on this holder.
        switch (item.type) {
            // 好友
            case 2:
                firstButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                break;

            // 黑名单
            case 4:
                firstButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                firstButton.setText(R.string.remove_black_list);
                break;
        }
    }

    protected void initViews() {
        // 宽度铺满，高度72dp
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxByResources(this.itemView.getResources(), 72.0F));
        // The explicit params override whatever the parentless inflate left, so every row fills
        // the width and is 72dp tall.
        this.itemView.setLayoutParams(layoutParams);

        userInfoView = (UserInfoItemView) this.itemView.findViewById(R.id.user_info_view);
        firstButton = (QgButton) this.itemView.findViewById(R.id.first_button);
        secondButton = (QgButton) this.itemView.findViewById(R.id.second_button);
        statusText = (TextView) this.itemView.findViewById(R.id.status_text);

        // 设置点击监听
        itemView.setOnClickListener(this);
        // The holder handles the row and both buttons itself, and onClick tells them apart by view
        // identity.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        //点击头像
        userInfoView.setOnUserHeadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the fields at click time, so it reports the item and position
                // stored by the latest bindData.
                if (listener == null) {
                    return;
                }
                // 5: 点击头像
                listener.onItemAction(5, item, position);
            }
        });
    }

    public void setListener(BaseFriendListAdapter.ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until a listener is set and an item has been bound.
        if (listener == null || item == null) {
            return;
        }

        if (v == itemView) {
            // 1: 点击整个item
            listener.onItemAction(1, item, position);
        } else if (v == firstButton) {
            // On a type-4 row the first button reports 4 instead of 3. This matches
            // updateActionButtons, which shows only that button for type 4.
            if (item.type == 4) {
                // 4: 黑名单item的按钮
                listener.onItemAction(4, item, position);
            } else {
                // 3: 第一个按钮
                listener.onItemAction(3, item, position);
            }
        } else if (v == secondButton) {
            // 2: 第二个按钮
            listener.onItemAction(2, item, position);
        }
    }
}
