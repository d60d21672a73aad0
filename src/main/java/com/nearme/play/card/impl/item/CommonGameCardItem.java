/*
 * Binds one game tile from either a ResponseInfo or a BannerDto; any other DTO leaves the views
 * unchanged. createView inflates the layout and caches the icon, name, description, tag and
 * progress views, which bindView then fills. For both types the icon is the only view given click
 * and long-click listeners. Each click passes progressView and a ClickExtra created during that
 * bind to the callback.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.uiwidget.CircleSweepProgressView;

import app.render.ViewHelper;

import uiutils.ImageLoader2;

import carddto.BannerDto;
import carddto.ResponseInfo;

import gameinfo.GameInfo;

import callback.CardItemCallback;

public class CommonGameCardItem extends CardItem {


    ImageView ivIcon;
    TextView tvName;
    TextView tvDesc;
    ImageView ivTag;



    CircleSweepProgressView progressView;

    @Override
    public void bindView(View itemView, int pos, final ResourceDto resourceDto, final CardItemCallback callback) {

        if(resourceDto instanceof ResponseInfo) {


            final ResponseInfo gameDto = (ResponseInfo) resourceDto;
            ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);

            // The game info supplies a primary and an alternate icon URL; the placeholder is black
            // at 0x0D (about 5%) alpha.
            GameInfo.loadIcon(ivIcon, gameDto.getGameInfo().getIconUrl(), gameDto.getGameInfo().getAltIconUrl(), colorDrawable);

            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();


            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null)
                        callback.onItemClick(v,progressView,gameDto,gameClickExtra);
                }
            });

            ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(callback!=null)
                    callback.onItemLongClick(v,gameDto);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

            tvName.setText(gameDto.getGameInfo().getName());
            // A missing online count is treated as 0 before it is formatted.
            Long playerCount = (gameDto.getGameInfo().getOnlineCount() == null) ? 0 : gameDto.getGameInfo().getOnlineCount();

            // The count text is written only when the name is non-empty; a game with an empty name
            // keeps the description set by the previous bind.
            if (!TextUtils.isEmpty(gameDto.getGameInfo().getName())) {
                String c = Utils.getPlayerCount(playerCount);

                tvDesc.setText(c);

            }



            // The quick-game marker helper is called only in developer mode.
            if (QgCardConfig.getInstance().isDevMode()) {

                Utils.showQuickGameSymbolIfNeed(mItemRoot,gameDto.getGameInfo());
            }

            // ivTag is updated only on this path; the banner branch leaves it as it was.
            Utils.setGameDisplayType(ivTag, gameDto.getGameInfo());
        }else if(resourceDto instanceof BannerDto) {

            final BannerDto bannerDto = (BannerDto) resourceDto;
            // Read as a primitive long, unlike the boxed count in the game branch, so no null
            // default is applied.
            long playerCount = bannerDto.getOnlineCount();

            final ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);

            // Banners load one image URL, without the alternate-icon pair used for games.
            ImageLoader2.loadImage(ivIcon, bannerDto.getImageUrl(), colorDrawable);

            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();

            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null)
                        callback.onItemClick(v,progressView,bannerDto,gameClickExtra);
                }
            });

            ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(callback!=null)
                        callback.onItemLongClick(v,bannerDto);
                    return false;
                }
            });

            tvName.setText(bannerDto.getName());

            // Same rule as the game branch: the count is shown only when the banner has a name.
            if (!TextUtils.isEmpty(bannerDto.getName())) {
                String c = Utils.getPlayerCount(playerCount);
                tvDesc.setText(c);


            }

        }




    }

    @Override
    public View createView(Context context, int type) {

        mItemRoot = LayoutInflater.from(context).inflate(R.layout.common_game_card_item, null, true);
        ivIcon = mItemRoot.findViewById(R.id.iv_icon);
        tvName = mItemRoot.findViewById(R.id.tv_name);
        tvDesc = mItemRoot.findViewById(R.id.tv_desc);
        // Not drawn here; it is only handed to the callback on each icon click.
        progressView = mItemRoot.findViewById(R.id.iv_progress);
        ivTag = mItemRoot.findViewById(R.id.iv_tag);


        ViewHelper.setupTouchFeedback(ivIcon,mItemRoot,true);
        return mItemRoot;
    }




}
