/*
 * Binds one ranked game entry, with a rank-specific look: rank 1 gets a larger icon, a wider
 * background, its own margins and a bigger number, and ranks 1, 2 and all others each get their
 * own drawable and colors. createView records the margins defined in the layout so bindView can
 * put them back when a view that showed rank 1 is reused for another rank. The icon, background
 * and play button share one click listener that passes the icon's progress view. The description
 * is the game's tag names, or a formatted player count when there are no tags.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgButton;

import app.util.DisplayUtils;

import callback.CardItemCallback;

public class RankGameCardItem extends CardItem {

    QgRoundedImageView mBgLayout;
    ProgressGameIcon mGameIcon;
    TextView tvName;
    TextView tvDesc;
    TextView tvRankNum;
    QgButton tvPlay;
    /**
     * These margins come from the inflated layout in createView and are restored for every rank
     * except 1.
     */
    private int mIconTopMargin;
    private int mBgTopMargin;
    private int mBgLeftMargin;
    private int mBgRightMargin;

    @Override
    public void bindView(View view, int index, ResourceDto resourceDto, final CardItemCallback callback) {
        if (resourceDto instanceof GameDto) {
            final GameDto gameDto = (GameDto) resourceDto;
            // One empty click extra is created per bind and shared by all three click targets.
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onItemClick(view, mGameIcon.getProgressView(), gameDto, gameClickExtra);
                    }
                }
            };
            mGameIcon.setOnClickListener(clickListener);
            mBgLayout.setOnClickListener(clickListener);
            tvPlay.setOnClickListener(clickListener);

            mGameIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (callback != null) callback.onItemLongClick(view, gameDto);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            // The rank number is cast to int before use.
            int rank = (int) gameDto.getRankNum();
            Resources r = mBgLayout.getResources();
            boolean isFirst = (rank == 1);
            // Sizes are in dp: rank 1 uses icon 68, background 112 and number 20; other ranks use
            // 52, 100 and 18.
            int iconSize = isFirst ? 68 : 52;
            int bgLayoutWidth = isFirst ? 112 : 100;
            int gameNumTextSize = isFirst ? 20 : 18;

            // The third-place style is the default, so any rank other than 1 or 2, including 0 or
            // above 3, uses it.
            int bgResId = R.drawable.shape_game_rank_bg_third;
            int numColorId = R.color.rank_card_item_number3;
            int playColorId = R.color.rank_card_item_number3;
            if (rank == 1) {
                bgResId = R.drawable.shape_game_rank_bg_first;
                numColorId = R.color.rank_card_item_number1;
                // Only rank 1 gives the play text a color different from its number color.
                playColorId = R.color.rank_first_play;
            } else if (rank == 2) {
                bgResId = R.drawable.shape_game_rank_bg_second;
                numColorId = R.color.rank_card_item_number2;
                playColorId = R.color.rank_card_item_number2;
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mGameIcon.getLayoutParams();
            // The icon is kept square: width and height get the same pixel size.
            layoutParams.width = layoutParams.height = DisplayUtils.dpToPxByResources(r, iconSize);
            // Rank 1 sets the icon top margin and the background margins. Other ranks get back
            // the margins the layout defined.
            if (isFirst) {
                layoutParams.topMargin = DisplayUtils.dpToPxByResources(r, 5);
            } else {
                layoutParams.topMargin = mIconTopMargin;
            }
            mGameIcon.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams) mBgLayout.getLayoutParams();
            bgLayoutParams.width = DisplayUtils.dpToPxByResources(r, bgLayoutWidth);
            if (rank == 1) {
                bgLayoutParams.topMargin = DisplayUtils.dpToPxByResources(r, 76);
                bgLayoutParams.leftMargin = DisplayUtils.dpToPxByResources(r, 8);
                bgLayoutParams.rightMargin = DisplayUtils.dpToPxByResources(r, 8);
                // The name's maximum width is 74dp for rank 1 and 68dp otherwise, to match the
                // wider background.
                tvName.setMaxWidth(DisplayUtils.dpToPxByResources(r, 74));
            } else {
                bgLayoutParams.topMargin = mBgTopMargin;
                bgLayoutParams.leftMargin = mBgLeftMargin;
                bgLayoutParams.rightMargin = mBgRightMargin;
                tvName.setMaxWidth(DisplayUtils.dpToPxByResources(r, 68));
            }
            mBgLayout.setBackgroundDrawable(r.getDrawable(bgResId));
            mBgLayout.setLayoutParams(bgLayoutParams);

            tvRankNum.setTextColor(r.getColor(numColorId));
            tvPlay.setTextColor(r.getColor(playColorId));
            tvRankNum.setText(String.valueOf(rank));
            // The dp size is converted to pixels and passed with the pixel unit.
            tvRankNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPxByResources(r, gameNumTextSize));
            // The background carries the package name as its tag.
            mBgLayout.setTag(gameDto.getGameInfo().getPkgName());
            tvName.setText(gameDto.getGameInfo().getDisplayName());
            if (gameDto.getGameInfo().getGameTags() == null || gameDto.getGameInfo().getGameTags().size() == 0) {
                // A missing player count is shown as 0.
                Long count = (gameDto.getGameInfo().getPlayerCount() == null) ? 0 : gameDto.getGameInfo().getPlayerCount();
                String total = QgCardUtils.getPlayerCount(count);
                tvDesc.setText(total);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < gameDto.getGameInfo().getGameTags().size(); i++) {
                    // Tag names are joined with no separator, so "Puzzle" and "Casual" become
                    // "PuzzleCasual".
                    stringBuilder.append(gameDto.getGameInfo().getGameTags().get(i).name);
                }
                tvDesc.setText(stringBuilder.toString());
            }
            GameInfo.setGifIconPicUrl(mGameIcon.getIcon(), gameDto.getGameInfo().getDynamicIcon(),
                    gameDto.getGameInfo().getIconUrl(), new ColorDrawable(218103808));
            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
            }
        }
    }

    @Override
    public View createView(Context context, int type) {
        // With a null root, the item root's own layout_ attributes are not applied; the child
        // margins read below are unaffected.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.rank_game_card_item_2, null, true);
        mBgLayout = mItemRoot.findViewById(R.id.card_bg_layout);
        mGameIcon = (ProgressGameIcon) mItemRoot.findViewById(R.id.game_icon_ly);
        tvName = mItemRoot.findViewById(R.id.tv_name);
        tvDesc = mItemRoot.findViewById(R.id.tv_desc);
        tvRankNum = mItemRoot.findViewById(R.id.rank_num);
        tvPlay = mItemRoot.findViewById(R.id.btn_play);
        ViewHelper.setPressFeedback(mGameIcon, mItemRoot, true);
        ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) mGameIcon.getLayoutParams();
        mIconTopMargin = iconParams.topMargin;
        ViewGroup.MarginLayoutParams bgParams = (ViewGroup.MarginLayoutParams) mBgLayout.getLayoutParams();
        mBgTopMargin = bgParams.topMargin;
        mBgLeftMargin = bgParams.leftMargin;
        mBgRightMargin = bgParams.rightMargin;
        return mItemRoot;
    }

    @Override
    public void setImageCorner(int cornerPx) {
        super.setImageCorner(cornerPx);
        mGameIcon.getIcon().setCornerRadius(DisplayUtils.dpToPxByResources(
                mGameIcon.getResources(), 14.0f));
    }
}
