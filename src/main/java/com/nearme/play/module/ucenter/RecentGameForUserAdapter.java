/*
 * The adapter keeps its own copy of the RecentPlayItem list. setData replaces the whole list and
 * redraws it. updateProgress finds one item by package name, changes its progress and redraws only
 * that row. Each row is built in code: a 56dp rounded icon above a one-line name of the same
 * width. For the ExposureItemProvider side, getItemAt turns a position into StatPositionData, and
 * findPositionByPkg does the package lookup.
 */
package com.nearme.play.module.ucenter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.model.data.entity.GameInfo;

import java.util.ArrayList;
import java.util.List;

import app.h5.data.RecentPlayItem;
import app.image.ImageLoader;
import app.stat2.StatPositionData;
import app.stat3.ExposureItemProvider;
import util.DensityUtils;

/**
 * The games a user played lately, in a row on the profile page: each with its icon and name, and
 * its download progress while it downloads. A tap hands the game to the page.
 */
public class RecentGameForUserAdapter extends RecyclerView.Adapter<RecentGameForUserAdapter.GameViewHolder>
        implements ExposureItemProvider {

    public interface OnGameClickListener {
        void onGameClick(View view, GameInfo gameInfo);
    }

    private static final int ICON_SIZE_DP = 56;

    private final OnGameClickListener clickListener;
    private final List<RecentPlayItem> items = new ArrayList<>();

    public RecentGameForUserAdapter(OnGameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<RecentPlayItem> data) {
        // Later changes to the caller's list do not reach the adapter. An empty list leaves the
        // row empty.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The game's name gives way to its download percentage until it reaches 100.
     */
    public void updateProgress(String pkgName, int progress) {
        int position = findPositionByPkg(pkgName);
        // A package that is not in the list (-1) is ignored, so progress for games not shown is
        // dropped.
        if (position >= 0) {
            items.get(position).setProgress(progress);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout itemView = new LinearLayout(parent.getContext());
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER_HORIZONTAL);
        int iconSize = DensityUtils.dpToPx(parent.getContext(), ICON_SIZE_DP);
        QgRoundedImageView icon = new QgRoundedImageView(parent.getContext());
        icon.setCornerRadius(DensityUtils.dpToPx(parent.getContext(), 12));
        itemView.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView name = new TextView(parent.getContext());
        name.setSingleLine(true);
        name.setGravity(Gravity.CENTER);
        // The name gets the icon's width, so a long name stays on one line under the icon and
        // never widens the row.
        itemView.addView(name, new LinearLayout.LayoutParams(iconSize, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GameViewHolder(itemView, icon, name);
    }

    @Override
    public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
        RecentPlayItem item = items.get(position);
        GameInfo gameInfo = item.getGameInfo();
        ImageLoader.loadWithColorPlaceholder(holder.icon, gameInfo.getIconUrl());
        float progress = item.getProgress();
        // 0 and 100 both show the name. The cast truncates, so 37.6 shows "37%" and 99.9 shows
        // "99%".
        if (progress > 0 && progress < 100) {
            holder.name.setText((int) progress + "%");
        } else {
            holder.name.setText(gameInfo.getDisplayName());
        }
        // The listener is set again on each bind, so a recycled row reports the game it now shows.
        holder.itemView.setOnClickListener(v -> clickListener.onGameClick(v, gameInfo));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Nullable
    @Override
    public StatPositionData getItemAt(int pos) {
        // Out-of-range positions give null, for example a lookup made after setData shrank the
        // list.
        if (pos < 0 || pos >= items.size()) {
            return null;
        }
        GameInfo gameInfo = items.get(pos).getGameInfo();
        StatPositionData data = new StatPositionData();
        // The tag id is the position as text. The item id is the game's vid and the row id its
        // appid.
        data.setTagId(String.valueOf(pos));
        data.setItemId(String.valueOf(gameInfo.getVid()));
        data.setRowId(String.valueOf(gameInfo.getAppid()));
        data.setSrcKey(gameInfo.getSrcKey());
        data.setOdsId(gameInfo.getOdsId());
        return data;
    }

    @Override
    public int findPositionByPkg(String pk) {
        for (int i = 0; i < items.size(); i++) {
            // The first match wins: if a package appears twice, only its first row gets progress
            // updates.
            if (items.get(i).getGameInfo().getPkgName().equals(pk)) {
                return i;
            }
        }
        return -1;
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {
        final QgRoundedImageView icon;
        final TextView name;

        GameViewHolder(View itemView, QgRoundedImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
