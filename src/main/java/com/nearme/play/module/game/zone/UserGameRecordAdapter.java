/*
 * Binds user game-record rows in a list: game icon, title, and win and loss counts. Rows with
 * players use view type 0, which shows a header, a divider and a taller layout with a horizontal
 * player strip. Other rows use type 1 and are shorter. Two buttons per row carry the row position
 * and its progress view as tags. onClick reads those tags and passes the row's GameDto to
 * OnRecordActionListener, flagging whether the download button was used. Each bind of a type 0 row
 * attaches a fresh PlayerListAdapter and a scroll listener that reports player exposure stats.
 */
package com.nearme.play.module.game.zone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;
import com.garberex.appcompat.list.COUIListView;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import listadapter.ScrollSlideAdapter;

public class UserGameRecordAdapter extends ScrollSlideAdapter<UserGameRecordRsp> implements View.OnClickListener {

    private OnRecordActionListener actionListener;
    /**
     * Set by the owner and passed into each PlayerListAdapter created during binding, so it must
     * be set before rows are bound.
     */
    private String fromPage;

    public UserGameRecordAdapter(COUIListView listView) {
        super(listView);

    }

    @Override
    protected void bindItem(BaseColorViewHolder holder, int position) {
        var item = getItem(position);
        // Rows with no item are left exactly as they were.
        if (item == null) {
            return;
        }
        QgRoundedImageView ivIcon = (QgRoundedImageView) holder.findView(R.id.iv_icon_item);
        TextView tvTitle = (TextView) holder.findView(R.id.title_item);
        TextView tvWin = (TextView) holder.findView(R.id.tv_win_count);
        TextView tvLoss = (TextView) holder.findView(R.id.tv_loss_count);


        CircleSweepProgressView progressView = (CircleSweepProgressView) holder.findView(R.id.download_progress2);
        var gameDto = item.getGameDto();
        // When gameDto is null the icon and title are left untouched, but the counts are still
        // written.
        if (gameDto != null) {
            GameInfo.setGifIconPicUrl(ivIcon, item.getGameDto().getDynamicIcon(), item.getGameDto().getIconUrl(), context.getDrawable(R.drawable.placeholder_game_icon));
            tvTitle.setText(gameDto.getName());
        }
        tvWin.setText(context.getString(R.string.instant_game_record_win_count, item.getWinCount()));
        tvLoss.setText(context.getString(R.string.instant_game_record_lost_count, item.getLoseCount()));
        // Both buttons get the same position and progress view tags, which onClick reads back.
        holder.findView(R.id.tv_flat).setTag(R.id.tag_card_app_pos, position);
        holder.findView(R.id.tv_flat).setTag(R.id.tag_download_success, progressView);
        holder.findView(R.id.tv_rate_content).setTag(R.id.tag_card_app_pos, position);
        holder.findView(R.id.tv_rate_content).setTag(R.id.tag_download_success, progressView);

        // Only rows with players populate the strip; for type 1 rows the strip view is hidden when
        // the holder is created.
        if (getViewType(position) == 0) {
            var hsv = (HorizontalScrollView) holder.findView(R.id.hsv_player_list);
            var rvPlayer = (QgRecyclerView) hsv.findViewById(R.id.rv_players);
            if (rvPlayer != null) {
                // A new adapter is built on every bind, so each row shows its own players. The
                // package is empty when the record has no game.
                PlayerListAdapter adapter = new PlayerListAdapter(hsv.getContext(), position, gameDto == null ? "" : gameDto.getPkgName(), fromPage);
                adapter.setDataList(item.getPlayUsers());
                rvPlayer.setAdapter(adapter);
                // Falls back to "0" when the game or its app id is missing; the scroll listener
                // reports this value.
                String appId = "0";
                if (gameDto != null && gameDto.getAppId() != null) {
                    appId = gameDto.getAppId().toString();
                }
                // The listener from the previous bind of a reused row is replaced, not kept.
                Object oldListener = rvPlayer.getTag(R.id.rv_players);
                if (oldListener instanceof RecyclerView.OnScrollListener) {
                    rvPlayer.removeOnScrollListener((RecyclerView.OnScrollListener) oldListener);
                }
                PlayerListScrollListener scrollListener = new PlayerListScrollListener(adapter, appId);
                rvPlayer.addOnScrollListener(scrollListener);
                // Storing the listener on the view lets the next bind of this recycled view find
                // and remove it.
                rvPlayer.setTag(R.id.rv_players, scrollListener);
            }
        }
    }

    /**
     * Type 0 for records with at least one player, type 1 for null or empty player lists.
     */
    @Override
    protected int getViewType(int index) {
        var userRecord = getItem(index);
        if (userRecord.getPlayUsers() != null && userRecord.getPlayUsers().size() != 0) {
            return 0;
        }
        return 1;
    }

    @Override
    protected int[] getMultiViewTypes() {
        // Must list the same two values getViewType can return and match getViewTypeCount.
        return new int[]{0, 1};
    }

    /**
     * A value of 0 here matches the view type of rows with players. It shows the header, divider
     * and player strip and sets the content height to 201.6dp. Any other value hides them and uses
     * 84dp.
     */
    @Override
    public BaseColorViewHolder createViewHolder(@NonNull ViewGroup parent, int position) {
        BaseColorViewHolder cardViewHolder = BaseColorViewHolder.create(parent.getContext(), parent, R.layout.layout_user_game_record_item, position);
        int showHeader = position == 0 ? View.VISIBLE : View.GONE;
        cardViewHolder.findView(R.id.tv_game_record_header).setVisibility(showHeader);
        cardViewHolder.findView(R.id.v_game_record_divider).setVisibility(showHeader);
        cardViewHolder.findView(R.id.hsv_player_list).setVisibility(showHeader);
        cardViewHolder.findView(R.id.hsv_player_list).setBackground(null);
        // The adapter itself handles both buttons, reading the tags set in bindItem.
        cardViewHolder.findView(R.id.tv_flat).setOnClickListener(this);
        cardViewHolder.findView(R.id.tv_rate_content).setOnClickListener(this);
        var contentLayout = cardViewHolder.findView(R.id.ll_content);
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPxByResources(cardViewHolder.itemView.getContext().getResources(), position == 0 ? 201.6f : 84f);
        contentLayout.setLayoutParams(layoutParams);

        return cardViewHolder;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        // Only the two row buttons are handled; a click is dropped unless a position tag, an item
        // with a GameDto and a listener are all present.
        int id = v.getId();
        if (id == R.id.tv_flat || id == R.id.tv_rate_content) {
            Object tag = v.getTag(R.id.tag_card_app_pos);
            if (tag instanceof Integer) {
                int position = (int) tag;
                var item = getItem(position);
                if (item != null && item.getGameDto() != null) {
                    CircleSweepProgressView progressView = (CircleSweepProgressView) v.getTag(R.id.tag_download_success);
                    if (actionListener != null) {
                        // The last argument is true for tv_flat and false for tv_rate_content.
                        actionListener.onGameAction(item.getGameDto(), progressView, position, v.getId() == R.id.tv_flat);
                    }
                }
            }
        }
    }

    public void setActionListener(OnRecordActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Reports player exposure on every scroll event of one row's player strip, using that row's
     * adapter and app id.
     */
    static final class PlayerListScrollListener extends RecyclerView.OnScrollListener {
        private final PlayerListAdapter adapter;
        private final String appId;

        public PlayerListScrollListener(PlayerListAdapter adapter, String appId) {
            this.adapter = adapter;

            this.appId = appId;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            GameRecordStatUtil.reportPlayerExpose(recyclerView, adapter, appId);
        }
    }

    /**
     * Receives the tapped row's game, progress view and position, plus whether the download button
     * triggered it.
     */
    public interface OnRecordActionListener {
        void onGameAction(GameDto gameDto, CircleSweepProgressView progressView, int position, boolean downloadGame);
    }
}
