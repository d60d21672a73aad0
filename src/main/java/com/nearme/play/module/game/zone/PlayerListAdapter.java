/*
 * Shows a horizontal strip of players, each with nickname and avatar, for one game-record row.
 * setDataList copies the given players into the adapter's own list. Each bound item carries its
 * position as a view tag, which onClick reads back. A click opens the player's user page at once,
 * and separately resolves the game by pkgName so a player-click stat can be reported. Item margins
 * depend on position so the strip has wider outer edges.
 */
package com.nearme.play.module.game.zone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;
import app.image.ImageLoader;
import com.heytap.instant.game.web.proto.usergame.response.PlayUserRsp;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.ucenter.UserActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerItemViewHolder>
        implements View.OnClickListener {
    private final Context context;
    /**
     * Owned list created in the constructor and never reassigned; setDataList replaces its
     * contents rather than the reference.
     */
    private final List<PlayUserRsp> players;
    private final int avatarSize;
    private int spacing = 0;
    private final int index;
    private final String pkgName;
    /**
     * Source-page label passed through to click stats.
     */
    private final String fromPage;

    public PlayerListAdapter(Context context, int index, String pkgName, String fromPage) {
        this.index = index;
        this.context = context;
        this.pkgName = pkgName;
        this.fromPage = fromPage;
        players = new ArrayList<>();
        avatarSize = DisplayUtils.dpToPxByResources(context.getResources(), 16.0F);
        spacing = DisplayUtils.dpToPxByResources(context.getResources(), 6.0F);
    }

    /**
     * The stat is only sent once the game info is known; a null info silently drops it.
     */
    private void openPlayerInfo(PlayUserRsp player, int position, GameInfo info) {
        if (info == null) {
            return;
        }
        GameRecordStatUtil.reportPlayerClick(player, info, position, fromPage);
    }

    public String getFromPage() {
        return fromPage;
    }

    public List<PlayUserRsp> getPlayers() {
        return players;
    }

    @Override
    public void onBindViewHolder(PlayerItemViewHolder holder, int position) {
        // Positions past the end of the list get a hidden placeholder view instead of throwing.
        if (players == null || players.size() <= position) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Margins in dp: first item 12 left and 10 right, last item 0 left and 12 right, others 0
        // left and 10 right. With a single item the first-item branch wins, so its right margin is
        // 10, not 12.
        if (position == 0) {
            marginLayoutParams.leftMargin = DisplayUtils.dpToPxByResources(context.getResources(), 12.0F);
            marginLayoutParams.rightMargin = DisplayUtils.dpToPxByResources(context.getResources(), 10.0F);
        } else if (position == getItemCount() - 1) {
            marginLayoutParams.rightMargin = DisplayUtils.dpToPxByResources(context.getResources(), 12.0F);
            marginLayoutParams.leftMargin = 0;
        } else {
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.rightMargin = DisplayUtils.dpToPxByResources(context.getResources(), 10.0F);
        }

        PlayUserRsp player = players.get(position);
        TextView tvPlayerName = holder.itemView.findViewById(R.id.title_player_item);
        tvPlayerName.setText(player.getNickName());
        ImageView ivAvatar = holder.itemView.findViewById(R.id.iv_player_item);
        ImageLoader.loadImageWithPlaceholder(ivAvatar, player.getAvatar(), R.drawable.placeholder_game_icon);
        // onClick reads this tag back to find which player was tapped.
        holder.itemView.setTag(R.id.tag_card_app_pos, position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public PlayerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_game_record_palyer_item, parent, false);
        return new PlayerItemViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer position tag are ignored.
        Object tag = v.getTag(R.id.tag_card_app_pos);
        if (!(tag instanceof Integer)) {
            return;
        }
        int idx = (int) tag;
        var player = players.get(idx);
        // The stat lookup may complete later, asynchronously, while the user page below opens
        // immediately either way.
        GameRecordLoader.loadGameInfo(pkgName, info -> openPlayerInfo(player, idx, info));
        UserActivity.start(v.getContext(), player.getUid());
    }

    public void setDataList(List<PlayUserRsp> players) {
        // Null or empty input is ignored, so the previous players stay shown rather than being
        // cleared.
        if (players == null || players.size() == 0) {
            return;
        }
        this.players.clear();
        this.players.addAll(players);
        notifyDataSetChanged();
    }

    public class PlayerItemViewHolder extends RecyclerView.ViewHolder {

        public PlayerItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
