/*
 * Binds game rows to ComponentCardView cards in a RecyclerView. setData appends up to four
 * GameItems per call and refreshes the list, onCreateViewHolder wraps a new card in a
 * GameViewHolder, and onBindViewHolder fills in the icon, title, subtitle and an optional corner
 * label. A tap on a card or its button reports a GAME_CLICK event after filling the shared
 * StatContext, records the game with GameClickRecorder, and then passes the tapped view to the
 * listener set from outside.
 */
package com.nearme.play.module.others.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.component.component.ComponentCardView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.oplus.play.middleware.comp.common.module.data.GameItem;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;

import app.host.StatContext;
import app.instant.InstantUtils;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.util.DisplayUtils;

import engine.manager.GameClickRecorder;

public class ReturnUserGameListAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Only setData adds to this list and nothing here clears it, so a second setData call appends
     * after the existing rows.
     */
    private final ArrayList<GameItem> items;
    private View.OnClickListener itemClickListener;
    private String title;
    /**
     * Zero means not yet computed. The first bind sets it to 8 dp converted by DisplayUtils.
     */
    private int iconMargin;

    @SuppressLint("ClickableViewAccessibility")
    public ReturnUserGameListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * 构建副标题
     */
    private String buildSubtitle(GameInfo gameInfo) {
        try {
            List<GameTag> tags = gameInfo.getGameTags();
            if (tags != null && !tags.isEmpty()) {
                return tags.get(0).name + " | " + QgCardUtils.getPlayerCount(gameInfo.getPlayerCount());
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return QgCardUtils.getPlayerCount(gameInfo.getPlayerCount());
    }

    /**
     * Runs in a fixed order: disableClickTemporarily on the tapped view, the stat report,
     * recording the game, and finally the outside listener if one is set.
     */
    private void onItemClick(GameDto gameDto, GameInfo gameInfo, View v) {
        InputMethodUtil.disableClickTemporarily(v);
        reportClick(gameDto);
        GameClickRecorder.INSTANCE.addGame(gameInfo);
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }

    /**
     * 上报点击
     */
    private void reportClick(GameDto gameDto) {
        // Returns without reporting when the GameDto or its GameInfo is missing.
        if (gameDto == null) {
            return;
        }
        GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null) {
            return;
        }
        String sourceKey = gameInfo.getSrcKey();
        if (TextUtils.isEmpty(sourceKey)) {
            // Only the event gets "0" for an empty source key. StatContext below receives the raw
            // value, and card_pos is likewise "0" in the event but the real position in
            // StatContext.
            sourceKey = "0";
        }
        // StatContext is a static holder, so these values stay set for whatever reads it after
        // this click.
        StatContext.setModuleId(StatCache.getInstance().getModule());
        StatContext.setPageId(String.valueOf(gameDto.getPageId()));
        StatContext.setCardId(String.valueOf(gameDto.getCardId()));
        StatContext.setCardPos(String.valueOf(gameDto.getCardPos()));
        StatContext.setCardCode("0");
        StatContext.setPos(String.valueOf(gameDto.getSrcPosInCard()));
        StatContext.setTargetId(gameDto.getDeliveryId());
        StatContext.setSourceKey(gameInfo.getSrcKey());
        StatContext.setTraceId(gameDto.getTraceId());
        StatContext.setAppId(String.valueOf(gameInfo.getAppid()));
        StatContext.setExperientId(gameDto.getExperimentId());
        StatContext.setOdsId(gameDto.getOdsId());
        StatContext.setRefreshTimes("0");
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .put("module_id", "2022")
                .put("page_id", String.valueOf(gameDto.getPageId()))
                .put("card_id", String.valueOf(gameDto.getCardId()))
                .put("card_pos", "0")
                .put("card_code", "0")
                .put("click_type", "list")
                .put("pos_in_card", String.valueOf(gameDto.getSrcPosInCard()))
                .put("target_id", gameDto.getDeliveryId())
                .put("source_key", sourceKey)
                .put("trace_id", gameDto.getTraceId())
                .put("app_id", String.valueOf(gameInfo.getAppid()))
                .put("opt_obj", String.valueOf(gameInfo.getVid()))
                .put("experiment_id", gameDto.getExperimentId())
                .put("p_k", gameInfo.getPkgName())
                .put("pos", String.valueOf(gameDto.getSrcPosInCard()))
                .put("ods_id", gameInfo.getOdsId())
                .put("engine_version", InstantUtils.getCachedVersionName())
                .put("engine_pkg_name", InstantUtils.getPackageName())
                .put("click_id", StatContext.getClickId())
                .report();
    }

    /**
     * A null or empty title keeps the previous title. data must not be null. More than four items
     * are cut to the first four, so six items add indices 0 to 3.
     */
    public void setData(ArrayList<GameItem> data, String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        if (data.size() > 4) {
            items.addAll(data.subList(0, 4));
        } else {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns GameViewHolder, so this check always passes for
        // holders made by this adapter.
        if (holder instanceof GameViewHolder) {
            if (iconMargin == 0) {
                iconMargin = DisplayUtils.dpToPxByResources(context.getResources(), 8);
            }
            GameItem item = items.get(position);
            GameViewHolder gameHolder = (GameViewHolder) holder;
            GameDto gameDto = item.getGameDto();
            // An item without a GameDto or GameInfo hides the recycled card instead of showing
            // whatever was bound to it before.
            if (gameDto == null || gameDto.getGameInfo() == null) {
                gameHolder.itemView.setVisibility(View.INVISIBLE);
                return;
            }
            gameHolder.itemView.setVisibility(View.VISIBLE);
            GameInfo gameInfo = gameDto.getGameInfo();
            ComponentCardView componentCardView = gameHolder.card;
            // gameInfo was checked for null above, as in reportClick.
            componentCardView.loadIcon(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());
            componentCardView.setTitle(gameInfo.getDisplayName());
            componentCardView.setSubTitle(buildSubtitle(gameInfo));
            // A new listener is made on every bind and captures this row's gameDto and gameInfo,
            // so a recycled holder reports the game it currently shows.
            View.OnClickListener clickListener = v -> onItemClick(gameDto, gameInfo, v);
            componentCardView.setButtonClickListener(clickListener);
            gameHolder.itemView.setOnClickListener(clickListener);
            // Only the first corner marker is used: its code becomes the label text and its label
            // field the background colour. An empty list or a null first entry hides the label so
            // a recycled card does not keep an old one.
            List<TaskRecordDto> mCornerMarkerDtoList = gameDto.getCornerMarkerDtoList();
            if (mCornerMarkerDtoList == null || mCornerMarkerDtoList.isEmpty()) {
                componentCardView.setLabelVisible(false);
            } else {
                TaskRecordDto taskTagDto = mCornerMarkerDtoList.get(0);
                if (taskTagDto == null) {
                    componentCardView.setLabelVisible(false);
                } else {
                    componentCardView.setLabelVisible(true);
                    componentCardView.setLabelText(taskTagDto.getCode());
                    componentCardView.setLabelBgColor(taskTagDto.getLabel());
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same card, so viewType is ignored.
        ComponentCardView componentCardView = new ComponentCardView.Builder(context, 1)
                .setAlpha(1)
                .build();
        return new GameViewHolder(componentCardView);
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {
        ComponentCardView card;

        public GameViewHolder(ComponentCardView itemView) {
            // The RecyclerView item is the card's root view, which gets a rounded 8 dp background
            // and a root padding of 8, 2, 8, 2.
            super(itemView.getRootView());
            this.card = itemView;
            itemView.getRootView().setBackgroundResource(R.drawable.bg_item_round_8dp);
            itemView.setRootPadding(8, 2, 8, 2);
        }
    }

   
}
