/*
 * Backs a RecyclerView list of footprint entries of three kinds: title rows, game cards and one
 * optional footer, all read from a single list that setData rebuilds. The adapter maps each
 * entry's type to a view holder, and the game holder fills in name, subtitle, corner tag, icon and
 * download progress. Clicks write the static StatContext fields, record the game and upload a
 * click event tagged with the trace id kept from setData. As an ExposureItemProvider it also turns
 * adapter positions into exposure data and finds a package's position.
 */
package com.nearme.play.module.main.mine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ColorParser;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.recentplay.CardItem;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.GameCardTextUtils;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;

import app.host.StatContext;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat3.ExposureItemProvider;

import app.convert.TransferUtil;

import app.callback2.GameDownloadManager;

import engine.manager.GameClickRecorder;

import util.DensityUtils;
public class GameFootPrintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ExposureItemProvider {
    /**
     * Scratch values written by bindCornerMarker on each bind and read straight away. They are
     * shared by all holders, so they only hold the last bound card's marker.
     */
    private String bgColor = "#00000000";
    private String cornerMarkerName = "";
    private final Context context;
    /**
     * Every row shown, in adapter order, including title rows and any footer.
     */
    private final List<CardItem> gameItems;
    /**
     * Only the game entries of gameItems. It is used just to count games for the footer rule.
     */
    private final List<CardItem> gameOnlyItems;
    /**
     * Kept from the last setData call that passed a non-empty id. A null or empty id leaves the
     * previous value, and it stays null until one arrives.
     */
    private String traceId;

    public GameFootPrintAdapter(Context context) {
        this.context = context;
        gameItems = new ArrayList<>();
        gameOnlyItems= new ArrayList();
    }

    /**
     * Replaces the whole list and redraws everything. Example: a title plus 30 games gives 31
     * entries, then the footer makes 32.
     */
    public void setData(List<CardItem> gItems,String traceId) {
        if (!TextUtils.isEmpty(traceId)) {
            this.traceId = traceId;
        }
        gameItems.clear();
        gameOnlyItems.clear();
        // The footer is appended after the copy, so gameItems can be one longer than the list
        // passed in. Positions therefore refer to gameItems, and the count of 30 is taken over
        // GameItem entries only.
        gameItems.addAll(gItems);
        for (CardItem item:gameItems) {
            if(item instanceof CardItem.GameItem){
                gameOnlyItems.add(item);
            }
        }
        // A footer is appended once the list holds 30 or more games
        if(gameOnlyItems.size()>=30){
            gameItems.add(new CardItem.FooterItem());
        }
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 3 gives a title holder and 1 a game holder. Any other type, the footer's included,
        // falls to the footer layout.
        if(viewType == 3){
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_mine_foot_print_title,parent,false));
        }else if(viewType == 1){
            return new GameViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game_grid_card_2,parent,false));
        }else{
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.game_footprint_foot_item,parent,false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type code chooses the holder in onCreateViewHolder.
        return gameItems.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders have nothing to bind.
        if(holder instanceof  TitleViewHolder){
            ((TitleViewHolder) holder).bindTitle(position);
        }else if(holder instanceof GameViewHolder){
            ((GameViewHolder) holder).bindGame(position);
        }
    }

    @Override
    public int getItemCount() {
        return gameItems.size();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View dividerView;
        /**
         * The divider's layout background, captured once so it can be put back after position 0
         * recolours a reused holder. It stays null when the layout defines no background.
         */
        private final Drawable.ConstantState defaultDividerBg;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            Drawable bg = itemView.findViewById(R.id.view_top).getBackground();
            defaultDividerBg = bg == null ? null : bg.getConstantState();
        }

        public void bindTitle(int position) {
            titleView = itemView.findViewById(R.id.title);
            dividerView = itemView.findViewById(R.id.view_top);
            CardItem.TitleItem item = (CardItem.TitleItem) gameItems.get(position);
            String titleText = item.getTitle();
            titleView.setText(titleText);
            // Only the title at the top of the list gets the divider colour. Other positions
            // restore the layout's original divider background.
            if (position == 0) {
                dividerView.setBackgroundColor(context.getResources().getColor(R.color.balance_info_text_color));
            } else {
                // newDrawable gives each bind a fresh drawable, so rows don't share one drawable
                // instance.
                dividerView.setBackground(defaultDividerBg == null ? null : defaultDividerBg.newDrawable());
            }

        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    class GameViewHolder extends RecyclerView.ViewHolder {

        QgRoundedImageView icon;
        TextView nameView;
        TextView subtitleView;
        COUIInstallLoadProgress progressView;
        COUITagView tagView;

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.image);
            nameView = itemView.findViewById(R.id.name);
            subtitleView = itemView.findViewById(R.id.tv_description);
            progressView = itemView.findViewById(R.id.progress);
            tagView = itemView.findViewById(R.id.portal_tag);
            // Label text and a 14dp size are set once here, not on every bind.
            progressView.setTextId(com.nearme.play.card.impl.R.string.play_text);
            progressView.setTextSize(DensityUtils.dpToPx(14));
            progressView.invalidate();
        }

        /**
         * Casts without checking, so it relies on onCreateViewHolder giving game holders only to
         * entries of type 1.
         */
        public void bindGame(int position) {
            CardItem.GameItem item = (CardItem.GameItem) gameItems.get(position);
            GameDto game = item.getGame();
            nameView.setText(game.getName());
            subtitleView.setText(buildSubtitle(game));
            bindCornerMarker(tagView, game);
            GameInfo.setGifIconPicUrl(icon, game.getDynamicIcon(),
                    game.getIconUrl(), new ColorDrawable(0x0D000000));
            // Both lookups use the package name. They prefer the download manager's cached state
            // so the progress view shows the current download or install status.
            GameInfo info = GameDownloadManager.getInstance().getGameInfos().get(game.getPkgName());
            com.nearme.play.model.data.GameDto model = GameDownloadManager.getInstance().getGameDtos().get(game.getPkgName());
            ResourceDto dto;
            // With no cached model, a fresh ResourceDto is converted from the card's GameDto.
            if( model == null ){
                dto = GameDtoMapper.convert(game);
            }else{
                dto = model;
            }

            // This second conversion is used only for its GameInfo.
            if(info == null){
                info = GameDtoMapper.convert(game).getGameInfo();
            }
            // A copy that is never reassigned, so the click lambdas can capture it, since info
            // itself may be reassigned above.
            GameInfo clickInfo = info;
            // Resource type 4 sets the trace id and page 500 on the dto and binds with the last
            // flag true. The other branch resets the label and progress first, because holders are
            // reused, then installs its own click handler.
            if (game.getResourceType() == 4) {
                dto.setTraceId(traceId);
                // Long.parseLong("500") is just the value 500L.
                dto.setPageId(Long.parseLong("500"));
                //针对国内资源特殊适配
                AppBusinessFacade.INSTANCE.getDataProvider().bindDownloadProgress(context, progressView, dto, info, position, true);
            } else {
                progressView.setTextId(com.nearme.play.card.impl.R.string.play_text);
                progressView.setProgress(0);
                AppBusinessFacade.INSTANCE.getDataProvider().bindDownloadProgress(context, progressView, dto, info, position, false);
                progressView.setOnClickListener(v -> onInstallClick(position, game, clickInfo, v));
            }

            // The whole card uses the same position and GameInfo as the button, but onItemClick
            // branches on resource type.
            itemView.setOnClickListener(v -> onItemClick(game, position, clickInfo, v));

        }

        /**
         * Order matters here: the static StatContext fields are filled before the game is recorded
         * and the event is uploaded.
         */
        private void onInstallClick(int position, GameDto item, GameInfo info, View v) {
            InputMethodUtil.disableClickTemporarily(v);
            fillStatParams(position, item);
            GameClickRecorder.INSTANCE.addGame(info);

            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK,StatManager.getEventType(true))
                    .put("module_id", "50").put("page_id", "500").put("card_id", "0")
                    .put("click_type", "button").put("pos", String.valueOf(position))
                    .put("target_id", item.getDeliveryId()).put("source_key", item.getSrcKey())
                    .put("trace_id", traceId).put("app_id", String.valueOf(item.getAppId()))
                    .put("opt_obj", String.valueOf(item.getvId()))
                    .put("experiment_id", null).put("p_k", item.getPkgName())
                    .upload();
        }

        /**
         * Type 4 opens the detail page and sends a different event. It skips fillStatParams and
         * GameClickRecorder, and takes module and page from StatCache, not the fixed "50"/"500".
         */
        private void onItemClick(GameDto item, int position, GameInfo info, View v) {
            InputMethodUtil.disableClickTemporarily(v);
            if (item.getResourceType() == 4) {
                TransferUtil.jumpToDetail(context, item.getAppId().toString(), StatCache.getInstance().getModule(), StatCache.getInstance().getPage(), item.getOdsId(), "0", false);
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK,StatManager.getEventType(true))
                        .put("mod_id", StatCache.getInstance().getModule())
                        .put("page_id", StatCache.getInstance().getPage()).put("card_id", "0")
                        .put("card_pos", "0").put("pos", String.valueOf(position))
                        .put("card_code", "0").put("cont_type", "widget")
                        .put("cont_desc", "normal_jump").put("rela_cont_type", "card")
                        .put("rela_cont_desc", "detail_in").put("experiment_id", null)
                        .put("target_id",item.getDeliveryId()).put("trace_id", traceId)
                        .upload();
            } else {
                // This path matches onInstallClick, including click_type "button".
                fillStatParams(position, item);
                GameClickRecorder.INSTANCE.addGame(info);
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.GAME_CLICK,StatManager.getEventType(true))
                        .put("module_id", "50").put("page_id", "500").put("card_id", "0")
                        .put("click_type", "button").put("pos", String.valueOf(position))
                        .put("target_id", item.getDeliveryId()).put("source_key", item.getSrcKey())
                        .put("trace_id", traceId).put("app_id", String.valueOf(item.getAppId()))
                        .put("opt_obj", String.valueOf(item.getvId()))
                        .put("experiment_id", null).put("p_k", item.getPkgName())
                        .upload();
            }
        }
    }

    /**
     * Picks one subtitle by priority: resource type 4, then the user's own play sessions, then the
     * first tag with the player count, else the player count alone.
     */
    private String buildSubtitle(GameDto item) {
        // A null online count is treated as 0.
        String res = QgCardUtils.getPlayerCount(item.getOnlineCount() == null ? 0 : item.getOnlineCount());

        // Install count plus the literal "安装", then the formatted size.
        if (item.getResourceType() == 4) {
            res = QgCardUtils.getInstallGameCount(item.getDownloadNum() != null ? item.getDownloadNum() : 0)
                    + "安装" + " | " + QgCardUtils.formatSize(item.getSize());
        } else if (item.getUserGaming() != null && item.getUserGaming().getSessionCount() != null && item.getUserGaming().getSessionCount() > 0) {
            // Capped for display. Example: 1500 sessions show as 999, and play time is appended
            // only when the duration is above 0.
            int sessionCount = Math.min(item.getUserGaming().getSessionCount(), 999);
            if (item.getUserGaming().getGamingDuration() != null && item.getUserGaming().getGamingDuration() > 0) {
                res = String.format(context.getString(R.string.text_resume_count), sessionCount) + " | " + GameCardTextUtils.formatPlayTime(item.getUserGaming().getGamingDuration().intValue());
            } else {
                res = String.format(context.getString(R.string.text_resume_count), sessionCount);
            }
        } else if (item.getGameTags() != null && item.getGameTags().size() > 0) {
            // Example: first tag "Puzzle" with player text P gives "Puzzle | P".
            res = item.getGameTags().get(0).getName() + " | " + res;
        }

        return res;
    }

    /**
     * Only the first marker in the list is used. A null or empty list, or a null first entry,
     * hides the tag.
     */
    private void bindCornerMarker(COUITagView tagView, GameDto item) {
        List<CornerMarkerDto> mDtoList = item.getCornerMarkerDtoList();
        if (mDtoList == null || mDtoList.isEmpty()) {
            tagView.setVisibility(View.GONE);
            return;
        }
        CornerMarkerDto mDto = mDtoList.get(0);
        if (mDto == null) {
            tagView.setVisibility(View.GONE);
            return;
        }

        // Known marker names are shortened; the rank marker is hidden
        cornerMarkerName = mDto.getCornerMarkerName();
        bgColor = mDto.getBgColor();
        // Checks run in order, so a name matching both the gift and the sign-in text gets the gift
        // short form.
        if (cornerMarkerName.contains(context.getString(R.string.gift_mark))) {
            cornerMarkerName = context.getString(2131821790);
        } else if (cornerMarkerName.contains(context.getString(R.string.sign_in))) {
            cornerMarkerName = context.getString(R.string.sign_in_for_short);
        } else if (cornerMarkerName.contains(context.getString(R.string.online_game_rank))) {
            // The tag stays VISIBLE, but with empty text on a transparent colour.
            cornerMarkerName = "";
            bgColor = "#00000000";
        }

        tagView.setTagText(cornerMarkerName);
        tagView.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(bgColor)));
        tagView.setVisibility(View.VISIBLE);
    }

    /**
     * Positions 1 to 30 that exist in gameItems give exposure data. Position 0, anything past the
     * end and anything above 30 give null. Example: with 32 entries, position 31 is in range but
     * above 30, so it returns null.
     */
    @Override
    @Nullable
    public StatPositionData getItemAt(int position) {
        if (gameItems != null && gameItems.size() != 0) {
            if ((position < 1 || position >= gameItems.size()) || 30 < position) {
                return null;
            }
            CardItem item = gameItems.get(position);
            StatPositionData data = new StatPositionData();
            // A title or footer entry inside the range still returns a StatPositionData, just with
            // none of these fields set.
            if (item instanceof CardItem.GameItem) {
                GameDto gameInfo = ((CardItem.GameItem) item).getGame();
                Long vId = gameInfo.getvId();

                    // The tag id is the adapter position itself, so title rows above a game shift
                    // its value.
                    data.setTagId(String.valueOf(position));
                    data.setItemId(String.valueOf(vId));
                    data.setCardId("");
                    data.setSceneId("");
                    data.setRowId(String.valueOf(gameInfo.getAppId()));
                    data.setSrcKey(gameInfo.getSrcKey());
                    data.setOdsId(gameInfo.getOdsId());
                    data.setEncryptedIdRaw(traceId);

            }
            return data;
        }
        return null;
    }

    /**
     * Linear scan that returns the first game whose package equals pkg, or -1. The index counts
     * title and footer rows, so it is an adapter position.
     */
    @Override
    public int findPositionByPkg(String pkg) {
        for (int i = 0; i < gameItems.size(); i++) {
            CardItem item = gameItems.get(i);
            if(item instanceof  CardItem.GameItem ){
                if (((CardItem.GameItem) item).getGame().getPkgName().equals(pkg)) {
                    return i;
                }
            }

        }
        return -1;
    }

    /**
     * Writes shared static fields that later stat code reads. The page is fixed at "500" and the
     * card at "0", while the module comes from StatCache.
     */
    private static void fillStatParams(int position, GameDto item) {
        StatContext.moduleId = StatCache.getInstance().getModule();
        StatContext.pageId = "500";
        StatContext.odsId = item.getOdsId();
        StatContext.pos = String.valueOf(position);
        StatContext.cardId = "0";
    }
}
