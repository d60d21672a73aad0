/*
 * Binds one card in a horizontally scrolling set of rank lists: a tinted header with the rank
 * title, an optional more link and a column of ranked game rows. createView must run first,
 * because it stores the context and the header, container and more views that bindView reads.
 * bindView picks header colours from the card's position. It then fills rows from ViewStubs inside
 * the container, inflating each stub on first use and reusing the inflated row afterwards. Row
 * clicks report the single game, while the more link and the card root report the whole
 * RankCardDto2.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.RankCardDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;
import callback.CardItemCallback;

public class MultiRankHorizontalScrollCardItem extends CardItem {

    private View mItemView;
    private QgTextView mMore;
    private QgTextView mRankName;
    private View mRankBg;
    /**
     * Set only in createView; bindView returns without doing anything while it is null.
     */
    private Context mContext;
    private RelativeLayout mContainer;

    /**
     * The title and gradient lists are indexed by card position modulo 3, so successive cards
     * cycle through three tints. getGameIndexColors is indexed by game rank instead.
     */
    private List<Integer> getTitleColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(0xFFFB6A35);
        colors.add(0xFFE32E27);
        colors.add(0xFFFFC014);
        return colors;
    }

    private List<int[]> getMultiRankColors() {
        List<int[]> colors = new ArrayList<>();
        colors.add(new int[]{0x1AFF6A00, 0x00FF6A00});
        colors.add(new int[]{0x1AE32E27, 0x00E32E27});
        colors.add(new int[]{0x1AFFBB00, 0x00FFBB00});
        return colors;
    }

    private List<Integer> getGameIndexColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(0xFFE32E27);
        colors.add(0xFFFB6A35);
        colors.add(0xFFFFC014);
        return colors;
    }
    
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public View createView(Context context, int viewType) {
        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_scroll_multi_rank_card_item,
                new RelativeLayout(context), false);
        mRankBg = mItemRoot.findViewById(R.id.card_gradually_color_bg);
        mRankName = mItemRoot.findViewById(R.id.rank_title);
        mContainer = mItemRoot.findViewById(R.id.container);
        mMore = mItemRoot.findViewById(R.id.rank_more);
        ViewHelper.setPressFeedback(mMore,mItemRoot,true);
        // Adds 7dp of horizontal padding on both sides of the more link's text.
        mMore.setPadding(DisplayUtils.dpToPxByResources(mContext.getResources(),7),0,DisplayUtils.dpToPxByResources(mContext.getResources(),7),0);
        ViewHelper.setPressFeedback(mItemRoot,mItemRoot,false);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, int pos, ResourceDto resourceDto, final CardItemCallback listener) {
        final RankCardDto2 rankCardDto = (RankCardDto2) resourceDto;
        if (rankCardDto == null || mContext == null) {
            return;
        }
        changeTitle(rankCardDto.getResourceExpand());
        final List<GameDto> gameDtos = rankCardDto.getGameDtos();
        // 设置颜色
        int[] colors = null;
        int titleColor = -1;
        mRankName.setText(rankCardDto.getRankTitle());
        // Both branches give the same result as pos % 3. For example, pos 4 uses entry 1: a title
        // colour of 0xFFE32E27 and a gradient from 0x1AE32E27 to the fully transparent 0x00E32E27.
        if (pos < 3) {
            colors = getMultiRankColors().get(pos);
            titleColor = getTitleColors().get(pos);
        } else {
            colors = getMultiRankColors().get(pos % 3);
            titleColor = getTitleColors().get(pos % 3);
        }
        mRankName.setTextColor(titleColor);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);//方向从上到下渐变
        float radius = DisplayUtils.dpToPxByResources(mContext.getResources(), 16);
        // Corner radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top two corners are rounded, by 16dp.
        float[] conner = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        gradientDrawable.setCornerRadii(conner);
        mRankBg.setBackgroundDrawable(gradientDrawable);

        // 设置数据
        for (int i = 0; i < gameDtos.size(); i++) {
            // A null game is skipped without touching its row, and the index still advances, so
            // each game keeps the row matching its list position.
            final int index = i;
            final GameDto item = gameDtos.get(index);
            if (item == null) {
                continue;
            }
            // Game rows start at container child 3; a stub is inflated on the first bind and the
            // inflated row is filled again when the same view is bound a second time.
            View rowChild = mContainer.getChildAt(index + 3);
            // When the list has more games than the container has rows, binding stops after the
            // last available row.
            if (rowChild == null) {
                break;
            }
            View itemView = rowChild instanceof ViewStub ? ((ViewStub) rowChild).inflate() : rowChild;
            RelativeLayout.LayoutParams itemlayoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
            // Row 0 keeps the layout's own top margin. Later rows sit at 44dp plus 68dp per index:
            // row 1 at 112dp, row 2 at 180dp and row 3 at 248dp.
            if (index == 1) {
                itemlayoutParams.topMargin = DisplayUtils.dpToPxByResources(mContext.getResources(),112);
                itemView.setLayoutParams(itemlayoutParams);
            } else if (index > 1) {
                itemlayoutParams.topMargin = DisplayUtils.dpToPxByResources(mContext.getResources(),44)+DisplayUtils.dpToPxByResources(mContext.getResources(),68) * index ;
                itemView.setLayoutParams(itemlayoutParams);
            }
            final GameInfo gameInfo = item.getGameInfo();
            final TextView gameRank = itemView.findViewById(R.id.item_rank_num);
            final QgRoundedImageView gameIcon = itemView.findViewById(R.id.item_rank_icon);
            final TextView gameName = itemView.findViewById(R.id.item_rank_game_name);
            final TextView gameDesc = itemView.findViewById(R.id.item_rank_game_desc);
            //设置游戏排名
            if (gameRank != null) {
                gameRank.setText(String.valueOf(index + 1));
                // Ranks 1 to 3 take the colours from getGameIndexColors in order; lower ranks use
                // the shared number colour resource.
                if (index < 3) {
                    gameRank.setTextColor(getGameIndexColors().get(index));
                } else {
                    gameRank.setTextColor(mContext.getResources().getColor(R.color.multi_rank_card_item_num_text_color));
                }
            }
            if (gameInfo != null) {
                Long star = gameInfo.getPlayerCount() == null ? 0 : gameInfo.getPlayerCount();
                if (gameName != null) {
                    gameName.setText(gameInfo.getDisplayName());
                }
                // With the new show config, the subtitle is delegated to GameDownloadUtils.
                // Otherwise it shows the player count, with null counted as 0, and then the tag
                // from the picture display info is applied to the same view.
                if (item.isNewGameShowConfig()) {
                    GameDownloadUtils.setSubTitleShowConfig(gameDesc, item, 12);
                } else {
                    if (gameDesc != null) {
                        gameDesc.setText(QgCardUtils.getPlayerCount(star));
                        GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), gameDesc, 12);
                    }
                }
                // 设置图标
                GameInfo.setGifIconPicUrl(gameIcon, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), new ColorDrawable(0x0d000000));
            }
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, null, item, new CardItemCallback.ClickExtra());
                }
            });
        }

        // The more link and the card root both report the whole rank card rather than a single
        // game.
        mMore.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, null, rankCardDto, new CardItemCallback.ClickExtra());
            }
        });
        mItemRoot.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, null, rankCardDto, new CardItemCallback.ClickExtra());
            }
        });
        mItemRoot.setOnLongClickListener(v -> {
            if (null != listener) {
                listener.onItemLongClick(view, rankCardDto);
            }
            // Returning false leaves the long press unconsumed. The callback receives the view
            // passed to bindView, not the pressed root.
            return false;
        });
    }

    /**
     * resourceExpand 1 hides the more link, and 0, 2 and 3 show it. Any other value leaves its
     * visibility as the layout or an earlier bind set it.
     */
    private void changeTitle(int resourceExpand) {
        switch (resourceExpand) {
            case 1:
                mMore.setVisibility(View.GONE);
                break;
            case 0:
            case 2:
            case 3:
                mMore.setVisibility(View.VISIBLE);
                break;
        }
    }
}
