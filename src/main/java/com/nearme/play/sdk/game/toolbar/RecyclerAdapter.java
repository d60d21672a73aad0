/*
 * Binds DialogListItem entries to rows of the toolbar dialog's RecyclerView and handles their
 * clicks. onCreateViewHolder inflates a row layout chosen by orientation and attaches one shared
 * click handler; onBindViewHolder tags each row with its item and fills the title and icon, with
 * MARK_GAME showing the favourite state. A click goes to the listener set through
 * setItemClickListener and then dismisses the dialog.
 */
package com.nearme.play.sdk.game.toolbar;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.Layouts;
import app.common.ToastIcon;
import app.common.ViewIds;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ItemViewHolder> {
    private Context context;
    public List<DialogListItem> items;
    private Dialog dialog;
    /**
     * Acts only when the row carries a DialogListItem tag from onBindViewHolder and a listener has
     * been set; without a listener, taps do nothing and the dialog stays open. The listener runs
     * before dismiss.
     */
    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof DialogListItem && itemClickListener != null) {
                itemClickListener.onClick(v);
                dialog.dismiss();
            }
        }
    };

    private View.OnClickListener itemClickListener;

    public RecyclerAdapter(Context context, List<DialogListItem> items, Dialog dialog) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.items = (items == null) ? new ArrayList<DialogListItem>() : items;
        this.dialog = dialog;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        DialogListItem itemData = items.get(position);

        // Title and icon are set from the item on every bind, since a recycled holder may still
        // show a previous row's favourite text and icon.
        holder.rootView.setTag(itemData);
        holder.titleView.setText(itemData.mainText);
        holder.iconView.setImageResource(itemData.iconResId);

        switch (itemData) {
            case MARK_GAME:
                // extraData holds the MARK_STATE string form; the default empty string maps to
                // UNMARK, so the add-to-favourites icon and text show until a state is stored.
                // Example: "off_mark" picks the off-shelf marked icon.
                DialogDataWrapper.MARK_STATE markState = DialogDataWrapper.MARK_STATE.stringToEnum(itemData.extraData);
                switch (markState) {
                    // 未收藏且在架
                    case UNMARK:
                        holder.iconView.setImageResource(ToastIcon.addToFavoritesIcon);
                        holder.titleView.setText("添加至收藏");
                        break;
                    // 已收藏且在架
                    case MARK:
                        holder.iconView.setImageResource(ToastIcon.removeFromFavoritesIcon);
                        holder.titleView.setText("取消收藏");
                        break;
                    // 未收藏且下架
                    case OFF_UNMARK:
                        holder.iconView.setImageResource(ToastIcon.offShelfUnmarkedIcon);
                        holder.titleView.setText("游戏已下架");
                        break;
                    // 已收藏且下架
                    case OFF_MARK:
                        holder.iconView.setImageResource(ToastIcon.offShelfMarkedIcon);
                        holder.titleView.setText("游戏已下架");
                        break;
                }
                break;
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Orientation is read from the parent's context when a row is created; landscape selects
        // the landscape row layout, any other orientation the portrait one.
        if (parent.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(Layouts.dialogItemLandscape, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(Layouts.dialogItemPortrait, parent, false);
        }
        ItemViewHolder holder = new ItemViewHolder(itemView);
        itemView.setOnClickListener(itemClickHandler);

        return holder;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;
        ImageView iconView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            // Both views are looked up once per holder and reused on each bind.
            titleView = itemView.findViewById(ViewIds.itemTitle);
            iconView = itemView.findViewById(ViewIds.itemIcon);
        }
    }
}
