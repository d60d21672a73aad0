/*
 * Holds one row of a friend-style list and turns clicks into numbered events for the adapter's
 * ItemClickListener. The constructor calls initViews, which subclasses may override to find their
 * own views. bindData records the row's position and item and fills the user info view from a
 * FriendInfo, ApplyInfo or BlackListInfo according to the item type. bindButtons then chooses
 * which buttons show. onClick and the head-click handler report the item and position from the
 * last bindData, and do nothing while no listener is set.
 */
package com.oplus.play.module.im.component.friends.view_holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.nearme.play.uiwidget.QgButton;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.friends.adapter.BaseFriendListAdapter;
import com.oplus.play.module.im.component.view.UserInfoItemView;

import model.ApplyInfo;
import model.FriendInfo;

import helper.FormatHelper;

public class FriendListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected BaseFriendListAdapter.ItemClickListener listener;

    public UserInfoItemView userInfoView;
    public QgButton agreeButton;
    public QgButton ignoreButton;
    public TextView rightText;

    /**
     * Item and position are set by bindData and read by every click handler, so they always
     * describe the row as last bound.
     */
    public BaseFriendListAdapter.ListItem item;

    public int position;
    public static FormatHelper sharedHelper = new FormatHelper();

    public FriendListViewHolder(View itemView) {
        super(itemView);
        // initViews runs inside the constructor, so an override runs before the subclass's own
        // constructor body and field initializers; a field initializer there would overwrite views
        // found by the override.
        initViews();
    }

    public static FriendListViewHolder create(Context context, BaseFriendListAdapter.ItemClickListener listener) {
        // With a null parent the XML root's layout params are dropped, which is why initViews sets
        // a 72 dp row height itself.
        View view = LayoutInflater.from(context).inflate(R.layout.friends_friend_list_item, null);
        FriendListViewHolder holder = new FriendListViewHolder(view);
        holder.setListener(listener);
        return holder;
    }

    public static FriendListViewHolder createWithLayout(Context context, BaseFriendListAdapter.ItemClickListener listener, int layout) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        FriendListViewHolder holder = new FriendListViewHolder(view);
        holder.setListener(listener);
        return holder;
    }

    public void bindData(Context context, int position, BaseFriendListAdapter.ListItem item) {
        // Position and item are stored before the null check, so a row bound to a null item stops
        // reporting clicks for its previous item.
        this.position = position;
        this.item = item;
        if (item == null || item.data == null) {
            return;
        }

        String nickname = null;
        String face = null;
        String gender = null;
        String description = null;
        // Type 2 reads FriendInfo, type 3 ApplyInfo and type 4 BlackListInfo, and only FriendInfo
        // supplies a description. Any other type, or data of the wrong class, leaves every field
        // null, giving the default head and a null name.
        switch (item.type) {
            case 2:
                if (item.data instanceof FriendInfo) {
                    FriendInfo friendInfo = (FriendInfo) item.data;
                    face = friendInfo.avatar;
                    nickname = friendInfo.nickName;
                    description = friendInfo.description;
                    gender = friendInfo.sex;
                }

                break;
            case 3:
                if (item.data instanceof ApplyInfo) {
                    ApplyInfo friendInfo = (ApplyInfo) item.data;
                    face = friendInfo.avatar;
                    nickname = friendInfo.nickName;
                    gender = friendInfo.sex;
                }
                break;
            case 4:
                if (item.data instanceof BlackListInfo) {
                    BlackListInfo friendInfo = (BlackListInfo) item.data;
                    face = friendInfo.getAvatar();
                    nickname = friendInfo.getNickName();
                    gender = friendInfo.getSex();
                }
                break;
        }
        // An empty or null avatar URL falls back to the default head drawable instead of loading
        // an image.
        if (!TextUtils.isEmpty(face)) {
            Log.e("loadPictureEnable", face);
            userInfoView.loadHeadImage(face);
        } else {
            userInfoView.setHeadImageResource(R.drawable.drawable_user_head_default);
        }
        userInfoView.setName(nickname);
        userInfoView.setGender(gender);
        userInfoView.setDescriptions(description, null);
    }

    public void bindButtons(Context context, int position, BaseFriendListAdapter.ListItem item) {
        if (item == null) {
            agreeButton.setVisibility(View.GONE);
            ignoreButton.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            return;
        }

        // Type 4 reuses the agree button as "remove" and hides the others, and type 2 hides all
        // three. Any other type leaves the buttons as a previous bind set them.
        switch (item.type) {
            case 4:
                agreeButton.setVisibility(View.VISIBLE);
                ignoreButton.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                agreeButton.setText(R.string.friend_remove);
                break;
            case 2:
                agreeButton.setVisibility(View.GONE);
                ignoreButton.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    protected void initViews() {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.itemView.getResources(), 72.0f));
        this.itemView.setLayoutParams(layoutParams);

        userInfoView = this.itemView.findViewById(R.id.view_user_info_item);
        agreeButton = this.itemView.findViewById(R.id.but_agree);
        ignoreButton = this.itemView.findViewById(R.id.but_ignore);
        rightText = this.itemView.findViewById(R.id.right_text);

        itemView.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        userInfoView.setOnUserHeadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FriendListViewHolder.this.listener == null) {
                    return;
                }
                FriendListViewHolder.this.listener.onItemClick(5, item, position);
            }
        });
    }

    public void setListener(BaseFriendListAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (item != null) {
            if (v == itemView) {
                listener.onItemClick(1, item, position);
            } else if (v == agreeButton) {
                if (item.type == 4) {
                    listener.onItemClick(4, item, position);
                } else {
                    listener.onItemClick(3, item, position);
                }
            } else if (v == ignoreButton) {
                listener.onItemClick(2, item, position);
            }
        }
    }
}
