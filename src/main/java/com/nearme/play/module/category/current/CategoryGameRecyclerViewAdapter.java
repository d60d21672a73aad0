/*
 * Binds a list of game cards into a RecyclerView, showing each game's name, online-player count,
 * icon and an optional corner badge. One fixed layout is used per adapter. Callers fill the list
 * through appendGames or replaceGames, and set the tag id and experiment id used in statistics.
 * Each bind captures the row's position and a converted GameInfo in two click listeners. A tap on
 * the card body or its button writes click statistics into StatContext, records the game, then
 * reports a fullscreen-open event labelled with the part that was tapped.
 */
package com.nearme.play.module.category.current;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ColorParser;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.R;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import category.CategoryStatHelper;

import app.util.DisplayUtils;

import app.host.StatContext;

import engine.manager.GameClickRecorder;

public class CategoryGameRecyclerViewAdapter extends RecyclerView.Adapter<CategoryGameRecyclerViewAdapter.ViewHolder> {
    /**
     * Changed in place by clearGames, appendGames and replaceGames; it is replaced by a new list
     * only when found null.
     */
    private List<GameDto> games = new ArrayList<GameDto>();
    private final Context context;
    /**
     * Fixed for the adapter's lifetime, so every row has the same view type and layout; the value
     * 1 selects the alternate layout in onCreateViewHolder.
     */
    private final int layoutMode;
    private String pageTag;
    private int categoryTagId;
    private String algId;
    /**
     * Chooses the page id written by reportItemStat and is forwarded to every fullscreen-open
     * report.
     */
    private final boolean fromTag;
    /**
     * One drawable shared by all rows as the icon placeholder while an image loads.
     */
    ColorDrawable placeholderDrawable = new ColorDrawable(0x0D000000);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        QgTextView titleView;
        QgTextView subtitleView;
        QgTextView cornerView;
        QgButton buttonView;
        QgRoundedImageView iconView;
        ViewGroup containerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_game_title);
            subtitleView = itemView.findViewById(R.id.tv_game_subtitle);
            containerView = itemView.findViewById(R.id.ll_game_content);
            iconView = itemView.findViewById(R.id.iv_game_icon);
            cornerView = itemView.findViewById(R.id.tv_game_icon_corner);
            buttonView = itemView.findViewById(R.id.btn_game_action);
        }

    }

    public CategoryGameRecyclerViewAdapter(Context context, boolean fromTag, int layoutMode) {
        this.context = context;
        this.fromTag = fromTag;
        this.layoutMode = layoutMode;
    }

    private void onContainerClick(int position, GameInfo gameInfo, View v) {
        // Runs before the bounds check, so it applies even when the tap is then ignored.
        InputMethodUtil.disableClickTemporarily(v);
        // The position was captured at bind time; after clearGames or replaceGames shrinks the
        // list it can point past the end, and then nothing is reported.
        if (games == null || games.size() == 0 || games.size() <= position || position < 0) {
            return;
        }
        // Order is statistics context, click record, then the event report labelled "container" to
        // tell it apart from the button path.
        reportItemStat(position, games.get(position));
        GameClickRecorder.INSTANCE.addGame(gameInfo);
        CategoryStatHelper.reportVideoFullscreenOpen("container", String.valueOf(position),
                games.get(position), pageTag, algId, fromTag, categoryTagId, layoutMode);


    }

    private void onButtonClick(int position, GameInfo gameInfo, View v) {
        // Same flow as onContainerClick; only the "button" label in the report differs.
        InputMethodUtil.disableClickTemporarily(v);
        if (games == null || games.size() == 0 || games.size() <= position || position < 0) {
            return;
        }
        reportItemStat(position, games.get(position));
        GameClickRecorder.INSTANCE.addGame(gameInfo);
        CategoryStatHelper.reportVideoFullscreenOpen("button", String.valueOf(position),
                games.get(position), pageTag, algId, fromTag, categoryTagId, layoutMode);
    }


    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so rows of both layouts never mix within one
        // adapter.
        return layoutMode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (layoutMode == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_category_game_two, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_category_game, parent, false);
        }
        return new ViewHolder(view);
    }

    private void bindCornerMarker(Context context, QgTextView cornerView, int position) {
        // Reads the first marker only; onBindViewHolder calls this only when the marker list is
        // non-null and non-empty, so get(0) has an element.
        String markerName = games.get(position).getCornerMarkerDtoList().get(0).getCornerMarkerName();
        if (!TextUtils.isEmpty(markerName)) {
            // Names containing the localized exclusive or demo wording are swapped for their short
            // forms, so a long name with that wording can still pass the length check below.
            if (markerName.contains(context.getString(R.string.category_exclusive))) {
                markerName = context.getString(R.string.category_exclusive_short);
            } else if (markerName.contains(context.getString(R.string.category_demo))) {
                markerName = context.getString(R.string.category_demo_short);
            }
            // only short marker texts fit into the corner badge
            if (markerName.length() > 2) {
                cornerView.setVisibility(View.GONE);
            } else {
                cornerView.setVisibility(View.VISIBLE);
                float value = 14;
                // 14dp converted to pixels; both radii are the same value.
                float radius = DisplayUtils.dpToPxByResources(context.getResources(), value);
                float radius2 = DisplayUtils.dpToPxByResources(context.getResources(), value);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(ColorParser.parseColor(games.get(position).getCornerMarkerDtoList().get(0).getBgColor()));
                // GradientDrawable takes x/y radius pairs in the order top-left, top-right,
                // bottom-right, bottom-left, so only the top-left and bottom-right corners are
                // rounded.
                gradientDrawable.setCornerRadii(new float[]{radius, radius, 0, 0, radius2, radius2, 0, 0});
                cornerView.setBackgroundDrawable(gradientDrawable);
                cornerView.setText(markerName);
                cornerView.setTextColor(ColorParser.parseColor(games.get(position).getCornerMarkerDtoList().get(0).getWordColor()));
            }
        } else {
            cornerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (games == null || games.isEmpty()) {
            return;
        }
        if (position >= games.size()) {
            return;
        }

        // A null online count is formatted as 0.
        String playerCount = QgCardUtils.getPlayerCount(games.get(position).getOnlineCount() == null ? 0 : games.get(position).getOnlineCount());
        holder.titleView.setText(games.get(position).getName());
        holder.subtitleView.setText(playerCount);
        GameInfo.setGifIconPicUrl(holder.iconView, games.get(position).getDynamicIcon(), games.get(position).getIconUrl(), placeholderDrawable);

        // Converted once per bind and captured by both listeners, together with this bind's
        // position.
        GameInfo gameInfo = GameDtoMapper.convertGameInfoFromCard(games.get(position));
        holder.containerView.setOnClickListener((v) -> onContainerClick(position, gameInfo, v));
        holder.buttonView.setOnClickListener((v) -> onButtonClick(position, gameInfo, v));

        // Every branch sets the badge visibility explicitly because holders are recycled and would
        // otherwise keep a badge shown for an earlier game.
        if ((position < games.size()) && games.get(position).getCornerMarkerDtoList() != null) {
            if (games.get(position).getCornerMarkerDtoList().size() > 0) {
                bindCornerMarker(context, holder.cornerView, position);
            } else {
                holder.cornerView.setVisibility(View.GONE);
            }
        } else {
            holder.cornerView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Empties the list in place; listeners already bound to old rows then fail their bounds check
     * and do nothing.
     */
    public void clearGames() {
        if (games != null) {
            games.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Writes click context for statistics; a null item writes nothing. The page id is "106_" plus
     * the tag id when fromTag is set, e.g. tag 42 gives "106_42", otherwise "5039". The position
     * fills both the item and card position.
     */
    private void reportItemStat(int position, GameDto gameDto) {

        if (gameDto != null) {
            StatContext.setModuleId("20");
            StatContext.setPageId(fromTag ? "106_" + categoryTagId : "5039");
            StatContext.setOdsId(gameDto.getOdsId());
            StatContext.setPos(String.valueOf(position));
            StatContext.setCardPos(String.valueOf(position));
            StatContext.setCardId("0");
            StatContext.setSourceKey(gameDto.getSrcKey());
            StatContext.setExperientId(algId);
        }
    }


    /**
     * The appended games are signalled as one range inserted after the games already listed.
     */
    public void appendGames(List<GameDto> list, String pageTag) {
        if (games == null) {
            games = new ArrayList<>();
        }
        games.addAll(list);
        this.pageTag = pageTag;
        // The start index is the old size: with 10 games listed and 5 appended, the size becomes
        // 15 and the range is start 10, count 5.
        notifyItemRangeInserted(games.size() - list.size(), list.size());
    }

    /**
     * Replaces the whole list and redraws every row; like appendGames, it overwrites pageTag with
     * the value passed.
     */
    public void replaceGames(List<GameDto> list, String pageTag) {
        if (games == null) {
            games = new ArrayList<>();
        }
        games.clear();
        games.addAll(list);
        this.pageTag = pageTag;
        notifyDataSetChanged();
    }

    public void setAlgId(String algId) {
        this.algId = algId;
    }

    public void setCategoryTagId(int categoryTagId){
        this.categoryTagId = categoryTagId;
    }
}
