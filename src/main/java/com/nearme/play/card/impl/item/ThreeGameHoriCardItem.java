/*
 * Binds a game tile with icon, name and subtitle for a three-game horizontal card; any resource
 * that is not a GameDto is ignored. createView inflates the layout, caches the child views and
 * applies the press effect once, and bindView fills those views and installs click handlers for
 * each GameDto. The subtitle is chosen by a cascade: the new show-config path first, then a size
 * or download-count line when the resource type is 4, otherwise game tags or player count. Clicks
 * forward to the CardItemCallback together with the progress view.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgImageView;

import callback.CardItemCallback;

public class ThreeGameHoriCardItem extends CardItem {

    ImageView ivIcon;
    TextView tvName;
    TextView tvDesc;
    CircleSweepProgressView progressView;
    Context mContext;
    /**
     * Written on every bind and read inside the click listener, so a tap uses the open type of the
     * most recently bound game.
     */
    int mShowApkOpenType;
    ImageView mBg;
    LinearLayout mCornerMarkView;


    TextView mCornerMarkInfo;

    QgImageView mCornerMarkIcon;

    @Override
    @SuppressLint({"WrongConstant"})
    public void bindView(View rootView, int position, ResourceDto dto, final CardItemCallback callback) {

        if (dto instanceof GameDto) {
            final GameDto gameDto = (GameDto) dto;
            final GameInfo gameInfo = gameDto.getGameInfo();

            mShowApkOpenType = gameDto.getShowApkOpenType();
            int resourceType = gameInfo.getResourceType();
            // Placeholder shown while the dynamic or static icon loads.
            ColorDrawable drawable = new ColorDrawable(0x00000000);
            GameInfo.setGifIconPicUrl(ivIcon, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), drawable);

            mItemRoot
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                // The ClickExtra is built at tap time: resource type 4 gets one
                                // derived from the open type, and every other type gets an empty
                                // one.
                                CardItemCallback.ClickExtra clickExtra = resourceType == 4 ? GameDownloadUtils.getGameClickExtra(mShowApkOpenType) : new CardItemCallback.ClickExtra();
                                callback.onItemClick(v, progressView, gameDto, clickExtra);
                            }
                        }
                    });

            mItemRoot
                    .setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (callback != null){
                                callback.onItemLongClick(v, gameDto);
                            }
                            return false;
                        }
                    });

            tvName.setText(gameInfo.getDisplayName());
            // The new show config takes precedence over every resource-type rule below.
            if (gameDto.isNewGameShowConfig()) {
                GameDownloadUtils.setSubTitleShowConfig(tvDesc, gameDto, 11);
            } else if (resourceType == 4) {
                // With show type 11 the subtitle shows the formatted package size and 0 is passed
                // for the drawable type; otherwise it shows the download count, with the resource
                // type passed instead.
                if (gameDto.getShowType() == 11) {
                    GameDownloadUtils.setSubTextApkDrawable(tvDesc, 0, 11);
                    tvDesc.setText(QgCardUtils.formatSize(gameInfo.getSize().longValue()));
                } else {
                    GameDownloadUtils.setSubTextApkDrawable(tvDesc, resourceType, 11);
                    tvDesc.setText(QgCardUtils.getInstallGameIntegerCount(gameInfo.getDownloadNum().intValue()));
                }
            } else {

                // Tag names are appended in list order with nothing between them, so tags A and B
                // give "AB"; empty or missing tags fall back to the player count, where a null
                // count is treated as 0.
                if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < gameInfo.getGameTags().size(); i++) {
                        stringBuilder.append(gameInfo.getGameTags().get(i).name);
                    }
                    tvDesc.setText(stringBuilder.toString());
                } else {

                    String playerCountText = QgCardUtils.getPlayerCount(gameInfo.getPlayerCount() == null ? 0 : gameInfo.getPlayerCount());
                    tvDesc.setText(playerCountText);
                }
                // Tag decoration is applied after the text is set, in both the tag and the
                // player-count case.
                GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), tvDesc, 11);
            }


            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
            }
            // The corner mark uses the rootView passed in by the caller, whereas the listeners and
            // the dev symbol use mItemRoot.
            QgCardUtils.setCornerMark(gameDto, rootView, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        }

    }


    @Override
    public View createView(Context context, int viewType) {
        // With a null parent the attach flag has no effect, so the inflated view is returned
        // unattached and kept in mItemRoot.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.three_game_hori_card_item, null, true);
        mContext = context;

        ivIcon = (ImageView) mItemRoot.findViewById(R.id.iv_icon);
        tvName = (TextView) mItemRoot.findViewById(R.id.tv_name);
        tvDesc = (TextView) mItemRoot.findViewById(R.id.tv_desc);
        progressView = (CircleSweepProgressView) mItemRoot.findViewById(R.id.iv_progress);
        mBg = (ImageView) mItemRoot.findViewById(R.id.card_bg);
        mCornerMarkIcon = mItemRoot.findViewById(R.id.corner_mark_icon);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkView = mItemRoot.findViewById(R.id.corner_mark_view);
        // The press effect is set once here at creation rather than on each bind.
        ViewHelper.applyPressEffect(mItemRoot, mItemRoot, true);
        return mItemRoot;
    }
}
