/*
 * Binds one ranked game row in a horizontal card list. createView inflates the row, caches its
 * child views and records the name's default maximum width; bindView relies on those fields and
 * fills in the name, the description line, the icon, the rank badge, margins, corner labels and
 * click handlers for one game. Unless the game's new show config supplies the description, the
 * item's show type picks it. Resource type 4 gets a larger icon, a summary line and a
 * download-style button with no row click; other types get a play button, and both the row and the
 * button report clicks to the card callback with different click codes.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.CardItemCallback;

import app.ui.ColorParser;

import app.util.DisplayUtils;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

public class RankHorizontalCardItem extends CardItem {
    ImageView ivIcon;
    FrameLayout ivIconLy;
    TextView tvName;
    TextView tvDesc;
    COUIInstallLoadProgress gamePlay;
    TextView tvGameDesc;
    CircleSweepProgressView progressView;
    TextView gameRankNum;
    private CardItemCallback mCallback;
    private TextView mCornerMarkInfo;
    private TextView mCornerMarkInfo2;
    private Context mContext;
    /**
     * Read from the inflated layout in createView; bindView restores it on every bind, so a 100dp
     * width set for a welfare label on an earlier bind does not carry over.
     */
    private int mNameMaxWidth;

    @Override
    public void bindView(View rootView, int cardPosition, ResourceDto resourceDto, CardItemCallback card) {
        // Resources that are not a GameDto are ignored, and the views keep whatever they showed
        // before.
        if (!(resourceDto instanceof GameDto)) {
            return;
        }
        mCallback = card;
        final ResourceDto resource = resourceDto;
        final GameDto clickGameDto = (GameDto) resource;
        final int showType = clickGameDto.getShowType();
        // An empty display name clears tvName.
        if (!TextUtils.isEmpty(clickGameDto.getGameInfo().getDisplayName())) {
            tvName.setText(clickGameDto.getGameInfo().getDisplayName());
        } else {
            tvName.setText("");
        }
        //展示玩家数
        String playerCount = QgCardUtils.getPlayerCount(clickGameDto.getGameInfo().getPlayerCount() == null ? 0L : clickGameDto.getGameInfo().getPlayerCount().longValue());
        // A null player count is formatted as 0; this text is the default description and is also
        // reused by show types 0 and 5.
        String desc = playerCount;
        GameInfo gameInfo = clickGameDto.getGameInfo();
        // When the new show config is set, its text wins and showType is not consulted at all.
        if (clickGameDto.isNewGameShowConfig()) {
            desc = clickGameDto.getGameShowInfo();
        } else {
            // Show type 1 uses only the first tag's name, or an empty line when the tag list is
            // null or empty.
            if (showType == 1) {
                if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()) {
                    desc = gameInfo.getGameTags().get(0).name;
                } else {
                    desc = "";
                }
            } else if (showType == 2) {
                // keeps the player count
            } else if (showType == 4) {
                // Show type 4 uses the game summary in place of the player count.
                desc = gameInfo.getSummary();
            } else if (showType == 5) {
                // If the tag list is null or empty, or its first tag is null, types 0 and 5 fall
                // back to the bare player count.
                if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty() && gameInfo.getGameTags().get(0) != null) {
                    desc = gameInfo.getGameTags().get(0).name + " | " + playerCount;
                }
            } else if (showType == 0) {
                if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty() && gameInfo.getGameTags().get(0) != null) {
                    desc = gameInfo.getGameTags().get(0).name + " | " + playerCount;
                }
            } else if (showType == 6) {
                // Show type 6 joins the formatted install count and package size with " | ".
                desc = QgCardUtils.getInstallGameCount(gameInfo.getDownloadNum().intValue()) + " | " + QgCardUtils.formatSize(gameInfo.getSize());
            } else {
                // Any other show type, 3 for example, leaves the description empty.
                desc = "";
            }
        }
        tvDesc.setText(desc);

        // Resource type 4 swaps the layout: it shows the summary line, uses a 60dp icon and lets
        // the download helper drive the button.
        if (gameInfo.getResourceType() == 4) {
            tvGameDesc.setText(gameInfo.getSummary());
            tvGameDesc.setVisibility(View.VISIBLE);
            GameDownloadUtils.setSubTextDownload(tvGameDesc, 12);
            setImageSize(60, 60);
            // The card code is stored on the DTO before the helper receives it.
            clickGameDto.setGameDownloadCardCode("9");
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, gamePlay, clickGameDto, true);
            // Clearing the row listener drops any listener left by a previous bind, so only the
            // button reacts for this type.
            rootView.setOnClickListener(null);
        } else {
            tvGameDesc.setVisibility(View.GONE);
            GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), tvDesc, 12);
            //载入点击事件
            setImageSize(52, 52);
            // Text and progress are reset before the helper applies this game's state, so a reused
            // button does not show stale progress.
            gamePlay.setTextId(R.string.card_text_play);
            gamePlay.setProgress(0);
            GameDownloadUtils.setNearInstallLoadProgress(mCallback, gamePlay, clickGameDto, false);
            //集合扩展参数
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            // A row click sends code "9000" only when the game can open its detail page; otherwise
            // the same extra goes out with no code set.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != card) {
                        if (clickGameDto.getCanJumpDetail() == 1) {
                            gameClickExtra.setCode(String.valueOf("9000"));
                            card.onItemClick(v, progressView, clickGameDto, gameClickExtra);
                        } else {
                            card.onItemClick(v, progressView, clickGameDto, gameClickExtra);
                        }
                    }
                }
            });
            // The play button builds a fresh extra on every click with code "1000", separate from
            // the row's extra.
            gamePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != card) {
                        CardItemCallback.ClickExtra playClickExtra = new CardItemCallback.ClickExtra();
                        playClickExtra.setCode(String.valueOf("1000"));
                        card.onItemClick(v, progressView, clickGameDto, playClickExtra);
                    }
                }
            });
        }

        // A translucent black fill (alpha 0x0D) is passed as the placeholder, along with both the
        // dynamic and the static icon URL.
        ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);
        GameInfo.setGifIconPicUrl(ivIcon, clickGameDto.getGameInfo().getDynamicIcon(), clickGameDto.getGameInfo().getIconUrl(), colorDrawable);

        rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != card) {
                    card.onItemLongClick(v, clickGameDto);
                }
                // Returning false leaves the long press unconsumed after the callback runs.
                return false;
            }
        });
        // These params are changed here but applied to ivIconLy only after the other margins are
        // set below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivIconLy.getLayoutParams();
        gameRankNum.setVisibility(View.VISIBLE);
        // Clearing the text first lets ranks 1 to 3 show only their medal drawable.
        gameRankNum.setText("");
        // The rank is cast to int; rank 12, for example, falls to the default branch, which drops
        // the background and shows "12".
        switch ((int) (clickGameDto.getRankNum())) {
            case 1:
                gameRankNum.setBackgroundResource(R.drawable.ic_rank_1);
                break;
            case 2:
                gameRankNum.setBackgroundResource(R.drawable.ic_rank_2);
                break;
            case 3:
                gameRankNum.setBackgroundResource(R.drawable.ic_rank_3);
                break;
            default:
                gameRankNum.setBackgroundDrawable(null);
                gameRankNum.setText(String.valueOf((int) clickGameDto.getRankNum()));
                break;
        }

        RelativeLayout.MarginLayoutParams margin = (RelativeLayout.MarginLayoutParams) gameRankNum.getLayoutParams();
        // Three-digit ranks, such as 100, get a 5dp left margin instead of 10dp.
        if (clickGameDto.getRankNum() > 99) {
            margin.leftMargin = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), 5);
        } else {
            margin.leftMargin = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), 10);
        }
        gameRankNum.setLayoutParams(margin);
        // The icon sits at a fixed 38dp from the left, and the button gets a 16dp right margin
        // whatever the rank.
        params.leftMargin = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), 38);
        RelativeLayout.MarginLayoutParams playParams = (RelativeLayout.MarginLayoutParams) gamePlay.getLayoutParams();
        playParams.rightMargin = DisplayUtils.dpToPxByResources(ivIconLy.getResources(), 16);
        gamePlay.setLayoutParams(playParams);
        ivIconLy.setLayoutParams(params);

        // 框架页标签
        if (QgCardConfig.getInstance().isDevMode()) {
            // The quick-game symbol is considered only in dev mode.
            QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, clickGameDto.getGameInfo());
        }

        // The second label and the name width are reset first, so only the branch below decides
        // them for this game.
        mCornerMarkInfo2.setVisibility(View.GONE);
        tvName.setMaxWidth(mNameMaxWidth);
        // Games that can open their detail page always show the detail label; a welfare game also
        // shows the welfare label and narrows the name to 100dp.
        if (clickGameDto.getCanJumpDetail() == 1) {
            if (clickGameDto.isHasWelfare()) {
                setCornerMarkProperties(mCornerMarkInfo2, mContext.getResources().getColor(R.color.yellow_FD8326), mContext.getResources().getString(R.string.game_welfare_label),
                        mContext.getResources().getColor(R.color.card_bg_color));
                mCornerMarkInfo2.setVisibility(View.VISIBLE);
                tvName.setMaxWidth(DisplayUtils.dpToPxByResources(mContext.getResources(), 100));
            }
            mCornerMarkInfo.setVisibility(View.VISIBLE);
            setCornerMarkProperties(mCornerMarkInfo, mContext.getResources().getColor(R.color.detail_lable_color), mContext.getResources().getString(R.string.game_detail_label),
                    mContext.getResources().getColor(R.color.card_bg_color));
        } else if (clickGameDto.getCornerMarkerDtoList() != null && clickGameDto.getCornerMarkerDtoList().size() > 0) {
            boolean hideMarkFlag = false;
            // The marker is hidden only when both texts are long: an 8-character name with a
            // 6-character code hides it, but a 7-character name or a 5-character code keeps it.
            if (!TextUtils.isEmpty(clickGameDto.getGameInfo().getDisplayName()) && clickGameDto.getGameInfo().getDisplayName().length() > 7
                    && !TextUtils.isEmpty(clickGameDto.getCornerMarkerDtoList().get(0).getCode()) && clickGameDto.getCornerMarkerDtoList().get(0).getCode().length() > 5) {
                hideMarkFlag = true;
            }
            if (hideMarkFlag) {
                mCornerMarkInfo.setVisibility(View.GONE);
            } else {
                mCornerMarkInfo.setVisibility(View.VISIBLE);
                // The first marker's label is parsed as the background color and its code becomes
                // the white label text.
                setCornerMarkProperties(mCornerMarkInfo, ColorParser.parseColor(clickGameDto.getCornerMarkerDtoList().get(0).getLabel()),
                        clickGameDto.getCornerMarkerDtoList().get(0).getCode(), ColorParser.parseColor("#FFFFFF"));
            }
        } else {
            mCornerMarkInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a rounded rectangle with 3dp corners for the label background: the second argument is
     * the fill color despite its name, and the last one is a color value used for the text, not a
     * resource id.
     */
    private void setCornerMarkProperties(TextView mCornerMarkInfo, int color_FB3200, String code, int colorId) {
        int radius = DisplayUtils.dpToPxByResources(mContext.getResources(), 3);
        GradientDrawable solidDrawable = new GradientDrawable();
        solidDrawable.setShape(GradientDrawable.RECTANGLE);
        solidDrawable.setCornerRadius(radius);
        solidDrawable.setColor(color_FB3200);
        // The eight-value radii array gives each corner the same 3dp radius and replaces the
        // single radius set above.
        solidDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        mCornerMarkInfo.setBackgroundDrawable(solidDrawable);
        mCornerMarkInfo.setText(code);
        mCornerMarkInfo.setTextColor(colorId);
    }

    @Override
    public View createView(Context context, int parent) {
        mContext = context;
        // The row is inflated with no parent, so the attach flag has no effect and the root's
        // layout params come from whoever adds it.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.rank_horizontal_item, null, true);
        ivIconLy = mItemRoot.findViewById(R.id.iv_icon_ly);
        ivIcon = mItemRoot.findViewById(R.id.iv_icon);
        tvName = mItemRoot.findViewById(R.id.tv_name);
        // Captured before any bind changes it, so bindView can restore the layout's own limit.
        mNameMaxWidth = tvName.getMaxWidth();
        tvDesc = mItemRoot.findViewById(R.id.tv_desc);
        progressView = mItemRoot.findViewById(R.id.iv_progress);
        gameRankNum = mItemRoot.findViewById(R.id.game_card_item_rank_num);
        gamePlay = (COUIInstallLoadProgress) mItemRoot.findViewById(R.id.game_more_item_btn_progress);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkInfo2 = mItemRoot.findViewById(R.id.corner_mark_info2);
        tvGameDesc = mItemRoot.findViewById(R.id.tv_game_desc);
        gamePlay.setTextId(R.string.card_text_play);
        // The 14dp text size is converted to pixels before it is passed to the button.
        gamePlay.setTextSize(DisplayUtils.dpToPxByResources(context.getResources(), 14));
        gamePlay.invalidate();
        return mItemRoot;
    }

    /**
     * The dp value i is converted to pixels, and ivIcon must be a QgRoundedImageView or the cast
     * throws.
     */
    @Override
    public void setImageCorner(int i) {
        ((QgRoundedImageView) ivIcon).setCornerRadius(DisplayUtils.dpToPxByResources(ivIcon.getContext().getResources(), i));
    }

    /**
     * Sizes are in dp and are applied to the container ivIconLy, not to ivIcon itself; bindView
     * passes 60 by 60 for resource type 4 and 52 by 52 for all other types.
     */
    @Override
    public void setImageSize(int imageWidth, int imageHeight) {
        ViewGroup.LayoutParams layoutParams = ivIconLy.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPxByResources(ivIconLy.getContext().getResources(), imageWidth);
        layoutParams.height = DisplayUtils.dpToPxByResources(ivIconLy.getContext().getResources(), imageHeight);
        ivIconLy.setLayoutParams(layoutParams);
    }
}
