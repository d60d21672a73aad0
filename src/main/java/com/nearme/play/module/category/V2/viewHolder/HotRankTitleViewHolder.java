/*
 * Binds a section header with a title, an optional subtitle and a "more" arrow, and handles its
 * own clicks. bind stores the item's action in a field that onClick reads later, so a tap uses
 * whichever item was bound last. The jump only happens when that action is a TitleItem.
 */
package com.nearme.play.module.category.V2.viewHolder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.app_common.R;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

import model.GameItem;

import callback.AssignmentDataManager;

import util.JumpUtils;

import rank.HotRankTitleItem;

import card.TitleAction;
import com.nearme.play.module.gameload.TitleItem;

public class HotRankTitleViewHolder extends BaseColorViewHolder implements View.OnClickListener {

    private TitleAction item;

    private TextView titleView;

    private TextView subTitleView;

    private ImageView moreIcon;

    public HotRankTitleViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // The views are looked up under contentView, which the base class provides.
        titleView = contentView.findViewById(R.id.title);
        subTitleView = contentView.findViewById(R.id.tv_sub_title);
        moreIcon = contentView.findViewById(R.id.iv_more);
    }

    /**
     * The listener argument is not passed on; the holder handles clicks itself through JumpUtils.
     */
    public static HotRankTitleViewHolder create(LayoutInflater inflater, ViewGroup parent, int viewType, AssignmentDataManager listener) {
        View rootView = inflater.inflate(R.layout.vh_hot_rank_title, parent, false);
        return new HotRankTitleViewHolder(rootView, viewType);
    }

    @Override
    public void bind(GameItem holder) {

        if (holder instanceof HotRankTitleItem) {
            HotRankTitleItem item1 = (HotRankTitleItem) holder;
            item = item1.getAction();

            titleView.setText(item1.getTitle());

            // An empty subtitle is set to GONE so it takes no space in the header.
            if (!TextUtils.isEmpty(item1.getSubTitle())) {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(item1.getSubTitle());
            } else {
                subTitleView.setVisibility(View.GONE);
            }

            if (item1.isMoreVisible()) {
                moreIcon.setVisibility(View.VISIBLE);
                // The listener is cleared in the else branch, so a recycled header does not open
                // the target after "more" is hidden.
                itemView.setOnClickListener(this);
            } else {
                moreIcon.setVisibility(View.GONE);
                itemView.setOnClickListener(null);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // A null action, or an action of any other type, does nothing. For a TitleItem, its info's
        // target URL and target name are opened with the header's context. getInfo() is used
        // without a null check.
        if (item != null && item instanceof TitleItem) {
            TitleItem item1 = (TitleItem) item;
            JumpUtils.jump(itemView.getContext(), item1.getInfo().getTargetUrl(), item1.getInfo().getTargetName());
        }
    }
}
