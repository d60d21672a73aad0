/*
 * Fills a row of up to three ranked game slots from a GameListDto. createView inflates the row
 * layout. bindView then walks the row's first three children in order, matching child i to list
 * item i. Each slot gets its icon, rank number, name and a subtitle chosen by the list's show
 * type. The slot and its button both report the same game and progress view to the callback.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import java.util.List;

import callback.CardItemCallback;

public class MultiRankCardItem extends CardItem {

    @Override
    public View createView(Context context, int viewType) {
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the root's
        // layout attributes be resolved without adding the view to any parent.
        return LayoutInflater.from(context).inflate(R.layout.card_multi_rank_game, new LinearLayout(context), false);
    }

    @Override
    public void bindView(final View view, int pos, ResourceDto resourceDto, final CardItemCallback listener) {
        GameListDto gameListDto = (GameListDto) resourceDto;
        LinearLayout rankLayout = (LinearLayout) view;
        final List<GameDto> list = gameListDto.getItems();
        // A row holds three game slots; slots without data are hidden
        for (int i = 0; i <= 2; i++) {
            final View gameRoot = rankLayout.getChildAt(i);
            // INVISIBLE rather than GONE keeps each empty slot's space, so filled slots stay in
            // place; for a two-item list, child 2 is hidden.
            if (i > list.size() - 1) {
                gameRoot.setVisibility(View.INVISIBLE);
                continue;
            } else {
                gameRoot.setVisibility(View.VISIBLE);
            }
            final GameInfo gameInfo = list.get(i).getGameInfo();
            final TextView top = gameRoot.findViewById(R.id.rank_num);
            final ImageView pic = gameRoot.findViewById(R.id.game_icon);
            final TextView name = gameRoot.findViewById(R.id.game_title);
            final TextView info = gameRoot.findViewById(R.id.game_subtitle);
            final Button pay = gameRoot.findViewById(R.id.game_btn);
            final CircleSweepProgressView iv_progress = gameRoot.findViewById(R.id.iv_progress);
            GameInfo.setGifIconPicUrl(pic, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), new ColorDrawable(0x0d000000));
            // The shown rank is the page size plus the slot index, so with a page size of 4 the
            // three slots read 4, 5 and 6.
            top.setText(String.valueOf(gameListDto.getPageSize() + i));
            name.setText(gameInfo.getDisplayName());
            // Show type 0 puts the first tag's name in the subtitle, or empty text when there are
            // no tags. Type 1 puts a formatted player count, with null treated as 0. Any other
            // type leaves the subtitle text as it was.
            switch (gameListDto.getShowType()) {
                case 0: {
                    if (gameInfo.getGameTags() != null && gameInfo.getGameTags().size() > 0) {
                        info.setText(gameInfo.getGameTags().get(0).name);
                    } else {
                        info.setText("");
                    }
                    break;
                }
                case 1: {
                    Long star = gameInfo.getPlayerCount() == null ? 0 : gameInfo.getPlayerCount();
                    info.setText(QgCardUtils.getPlayerCount(star));
                    break;
                }
                default: {
                }
            }
            // Each lambda captures this slot's own GameDto and progress view, so a click on the
            // whole slot and a click on its button report the same game.
            final GameDto gameDto = list.get(i);
            gameRoot.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, iv_progress, gameDto, null);
                }
            });

            pay.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, iv_progress, gameDto, null);
                }
            });
        }
    }
}
