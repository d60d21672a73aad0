/*
 * Binds past-period entries, each with an attached game, into list rows and launches that game on
 * tap. appendItems grows the caller's list in place and announces only the new tail range. Each
 * bind reads the entry at its position, fills the icon, name and online count from the game DTO,
 * and attaches a click that launches the game when its state is 1. Launching casts the context to
 * Activity, so the context must be one.
 */
package com.nearme.play.module.firefly.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.response.GlowwormPreviousInfoRsp;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.R;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;

import java.util.List;

import app.stat3.GameClickStat;
import app.instance.ServiceLocator;
import game.view.GameInstallChecker;
import app.stat2.StatCache;

/**
 * Shows one game per past period. Rows whose game DTO is null bind nothing and drop the click
 * listener a recycled view may still hold.
 */
public class PastReviewAdapter extends RecyclerView.Adapter<PastReviewAdapter.PastReviewViewHolder> {

  class PastReviewViewHolder extends RecyclerView.ViewHolder {

    public PastReviewViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    /**
     * The click is reported to GameClickStat, with the module and page cached in StatCache, before
     * the game is launched. Any state other than 1 shows a toast and launches nothing.
     */
    private void onGameClick(GlowwormPreviousInfoRsp awardItem, GameDto gameDto, View view) {
      if (awardItem.getGameState() == 1) {
        GameInfo gameInfo = GameDtoMapper.convertGameInfoFromCard(gameDto);
        GameClickStat.reportGameClickFromPage(StatCache.getInstance().getModule(),
            StatCache.getInstance().getPage(), gameInfo);
        ServiceLocator.getInstance(GameInstallChecker.class)
            .launchGame((Activity) context, gameInfo);
      } else {
        Toast.makeText(context, "该游戏已下架，试试其他游戏吧", Toast.LENGTH_SHORT).show();
      }
    }

    public void bind(int position) {
      QgRoundedImageView gameIconView = itemView.findViewById(2131298428);
      TextView gameNameView = itemView.findViewById(R.id.tv_name);
      TextView gameOnlineView = itemView.findViewById(R.id.game_online);
      GlowwormPreviousInfoRsp awardItem = items.get(position);
      GameDto gameDto = awardItem.getGameDto();
      if (null == gameDto) {
        itemView.setOnClickListener(null);
        return;
      }

      GameInfo.setGifIconPicUrl(
          gameIconView, gameDto.getDynamicIcon(), gameDto.getIconUrl(), new ColorDrawable(0xffedeff7)
      );

      gameNameView.setText(gameDto.getName());
      // A null online count leaves the text view untouched.
      Long onlineCount = gameDto.getOnlineCount();
      if (onlineCount != null) {
        gameOnlineView
            .setText(QgCardUtils.getPlayerCount(onlineCount));
      }

      // The handler captures this position's entry and DTO and replaces any listener from an
      // earlier binding.
      itemView.setOnClickListener(v -> onGameClick(awardItem, gameDto, v));
    }
  }


  /**
   * Owned by the caller and grown in place. It must be non-null, because getItemCount reads it
   * without a check.
   */
  private final List<GlowwormPreviousInfoRsp> items;
  private final Context context;

  public PastReviewAdapter(Context context, List<GlowwormPreviousInfoRsp> items) {
    this.context = context;
    this.items = items;
  }

  public void appendItems(List<GlowwormPreviousInfoRsp> list) {
    if (null == list) {
      return;
    }
    items.addAll(list);
    // The range starts at the pre-append size: 4 rows plus 2 new gives 6, so positions 4 and 5 are
    // inserted.
    notifyItemRangeInserted((items.size() - list.size()), list.size());
  }

  @Override
  public void onBindViewHolder(@NonNull PastReviewViewHolder holder, int position) {
    holder.bind(position);
  }

  @NonNull
  @Override
  public PastReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new PastReviewViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.activity_firefly_past_review_list_item, parent, false));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
