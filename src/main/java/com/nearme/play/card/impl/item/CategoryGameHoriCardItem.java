/*
 * Renders one game in a horizontal recommendation card: a masked icon over a background tinted
 * from the icon's main colour, with name, player count, category icon and a display-type tag.
 * createView inflates the layout and caches its child views. bindView then fills them from a
 * ResponseInfo and routes click and long click to the card callback. Each bind starts two
 * asynchronous loads through ImageLoader2, one for the background colour and one for the icon
 * bitmap, and each writes straight into the views when it completes.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.uiwidget.CircleSweepProgressView;

import util.DensityUtils;

import gf.ImageLoader2;

import imageload.ImageLoadListener;

import rf.ResponseInfo;

import callback.CardItemCallback;

/**
 * 游戏推荐样式 category_game_hori_card_item.xml
 */
public class CategoryGameHoriCardItem extends CardItem {
    ImageView ivTag;
    /**
     * Not filled by bindView; it is passed to the click callback as the view that goes with the
     * clicked game.
     */
    CircleSweepProgressView progressView;
    TextView tvDesc;
    TextView tvName;
    ProgressGameIcon mProgressGameIcon;
    ViewGroup mBg;
    ImageView mCategoryIcon;

    /**
     * Sizes the icon container, not only the inner image: both dimensions are converted from dp
     * and written to its current layout params.
     */
    @Override
    public void setImageSize(int widthInDp, int heightInDp) {
        ViewGroup.LayoutParams compLayoutParams = mProgressGameIcon.getLayoutParams();
        compLayoutParams.width = DensityUtils.dpToPx(mProgressGameIcon.getContext().getResources(), widthInDp);
        compLayoutParams.height = DensityUtils.dpToPx(mProgressGameIcon.getContext().getResources(), heightInDp);
        mProgressGameIcon.setLayoutParams(compLayoutParams);
    }

    @Override
    public void bindView(View itemView, int position, ResourceDto resourceDto, final CardItemCallback callback) {
        if (resourceDto instanceof ResponseInfo) {
            final ResponseInfo gameDto = (ResponseInfo) resourceDto;
            // Puts the shape drawable back on every bind. The colour callback casts
            // getBackground() to GradientDrawable, so it relies on finding that type here.
            mBg.setBackgroundResource(R.drawable.category_game_hori_card_bg_shape);
            if (mBg != null) {
                // 用图标取色结果着色卡片背景
                ImageLoader2.loadIconMainColor(mItemRoot.getContext(), gameDto.getGameInfo().getIconUrl(), gameDto.getDefaultColor(), mBg.getWidth(), mBg.getHeight(), color -> {
                    // The colour arrives asynchronously. The drawable is recoloured in place, set
                    // again and invalidated so the new fill is drawn even though the view already
                    // holds it.
                    GradientDrawable mGrad = (GradientDrawable) mBg.getBackground();
                    mGrad.setColor(color);
                    mBg.setBackgroundDrawable(mGrad);
                    mBg.invalidate();
                });
            }

            ImageLoader2.loadImageWithListener(mProgressGameIcon.getIcon(), gameDto.getGameInfo().getIconUrl(), new ImageLoadListener() {
                @Override
                public boolean onLoadingComplete(String imageUri, Bitmap loadedImage) {
                    // The mask resource is decoded on each completed load and combined with the
                    // loaded bitmap by Utils.generateShapeImage. A null bitmap leaves the icon
                    // untouched.
                    Bitmap mask = BitmapFactory.decodeResource(itemView.getContext().getResources(),
                            R.drawable.category_hori_game_icon_mask);
                    if (loadedImage != null) {
                        // Corner radius passed to the shaping call: 92 dp converted to pixels for
                        // this context.
                        int cornerRadius = Utils.dpToPx(itemView.getContext(), 92.0F);
                        Bitmap outputBitmap = Utils.generateShapeImage(loadedImage, mask, cornerRadius);
                        mProgressGameIcon.getIcon().setImageBitmap(outputBitmap);
                    }
                    return true;
                }

                @Override
                public boolean onLoadingFailed(String imageUri, Exception failReason) {
                    return false;
                }

                @Override
                public void onLoadingStarted(String imageUri) {
                }
            });

            tvName.setText(gameDto.getGameInfo().getName());
            // A missing player count is shown as the formatted value of 0 rather than failing on
            // unboxing.
            Long downloadNum = 0L;
            if (gameDto.getGameInfo().getPlayerNum() != null) {
                downloadNum = gameDto.getGameInfo().getPlayerNum();
            }
            String downloadStr = Utils.getPlayerCount(downloadNum);

            tvDesc.setText(downloadStr);
            ImageLoader2.displayImage(mCategoryIcon, gameDto.getCategoryIconUrl());
            // The quick-game symbol is considered only in dev mode.
            if (QgCardConfig.getInstance().isDevMode()) {
                Utils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
            }
            Utils.setGameDisplayType(ivTag, gameDto.getGameInfo());
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();

            // Listeners go on the item root and replace any set by an earlier bind, so each click
            // reports the game from the latest bind.
            mItemRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(v, progressView, gameDto, gameClickExtra);
                    }
                }
            });

            mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onItemLongClick(v, gameDto);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null parent the attach flag is ignored, so the inflated layout root itself
        // becomes mItemRoot and no layout params are generated from a parent.
        mItemRoot = layoutInflater.inflate(R.layout.category_game_hori_card_item, null, true);
        mProgressGameIcon = (ProgressGameIcon) mItemRoot.findViewById(R.id.game_icon_ly);
        tvName = (TextView) mItemRoot.findViewById(R.id.tv_name);
        tvDesc = (TextView) mItemRoot.findViewById(R.id.tv_desc);
        ivTag = (ImageView) mItemRoot.findViewById(R.id.iv_tag);
        progressView = (CircleSweepProgressView) mItemRoot.findViewById(R.id.iv_progress);
        mBg = (ViewGroup) mItemRoot.findViewById(R.id.card_bg);
        mCategoryIcon = (ImageView) mItemRoot.findViewById(R.id.category_icon);

        View cornerView = mItemRoot.findViewById(R.id.corner_mark_view);
        cornerView.setVisibility(View.GONE);
        ViewHelper.setTouchFeedback(mItemRoot, mItemRoot, true);

        return mItemRoot;
    }
}
