/*
 * Renders one card tile from either a ResponseInfo (a game entry) or a BannerDto by loading a
 * rounded image into a cached ImageView and routing taps on the parent view to the card's
 * callback. createView must run first, because it inflates the layout and caches the child views
 * that bindView, setImageSize and the click handlers all use. setImageCorner only changes the
 * radius that the next bindView passes to the image loader. Data of any other type leaves the
 * views and any earlier listeners unchanged.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.uiwidget.CircleSweepProgressView;
import com.nearme.play.uiwidget.QgImageView;

import util.DensityUtils;
import gf.ImageLoader2;

import rf.BannerDto;
import rf.ResponseInfo;
import callback.CardItemCallback;

public class GifImageCardItem extends CardItem {

    private ImageView mImageView;
    private FrameLayout ivIconLy;
    ImageView ivTag;
    private LinearLayout mCornerMarkView;
    private TextView mCornerMarkInfo;
    private QgImageView mCornerMarkIcon;
    /**
     * Handed to onItemClick by both branches so the callback gets this tile's progress view along
     * with the clicked item.
     */
    CircleSweepProgressView progressView;
    /**
     * Radius passed to every image load in bindView; setImageCorner replaces it, and images
     * already shown keep the radius they were loaded with.
     */
    int mConerRadius = 16;

    @Override
    public void bindView(View parent, int position, final ResourceDto data, final CardItemCallback callback) {
        // Runs before the type check, so it is applied on every bind, even for data that neither
        // branch handles.
        ViewHelper.expandTouchArea(parent, mItemRoot, true);
        if (data instanceof ResponseInfo) {
            final ResponseInfo gameDto = (ResponseInfo) data;
            // Expects getAppInfo() to be non-null, since it is dereferenced here and again for the
            // tag, the debug symbol and click handling; the placeholder is a colour resource here,
            // unlike the drawable used for banners.
            ImageLoader2.loadRoundCornerImage(mImageView, gameDto.getAppInfo().getIconUrl(), mConerRadius, R.color.card_place_holder_img_color);
            // A new ClickExtra is created on each bind and captured by the listener, so every
            // click until the next bind receives the same instance.
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            // Listeners are set on parent rather than on mItemRoot, and since a View keeps only
            // one click listener, each bind replaces the previous one.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(v, progressView, gameDto, gameClickExtra);
                    }
                }
            });
            parent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onItemLongClick(v, gameDto);
                    }
                    // Returns false, so the long press is reported as not consumed after the
                    // callback has been notified.
                    return false;
                }
            });

            /**
             * 本地调试模式显示本地调试的快游戏签名
             */
            if (QgCardConfig.getInstance().isDevMode()) {
                Utils.showQuickGameSymbolIfNeed(parent, gameDto.getAppInfo());
            }
            // ivTag is reused across binds, which is why the banner branch below hides it
            // explicitly instead of leaving the game branch's state.
            Utils.setGameDisplayType(ivTag, gameDto.getAppInfo());
            Utils.setCornerMark(gameDto, parent, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        } else if (data instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) data;
            // Banners load their own image URL rather than an app icon, with a drawable
            // placeholder and the same corner radius.
            ImageLoader2.loadRoundCornerImage(mImageView, bannerDto.getImageUrl(), mConerRadius, R.drawable.card_place_holder_img);
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(v, progressView, bannerDto, gameClickExtra);
                    }
                }
            });
            parent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onItemLongClick(v, bannerDto);
                    }
                    return false;
                }
            });
            // Banners get a corner mark but no display-type tag, so ivTag is hidden here.
            ivTag.setVisibility(View.GONE);
            Utils.setCornerMark(bannerDto, parent, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        // With a null root, no parent is used and attachToRoot has no effect, so the inflated view
        // is returned on its own and becomes mItemRoot.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.gif_image_card_item, null, true);
        ivIconLy = mItemRoot.findViewById(R.id.iv_icon_ly);
        mImageView = mItemRoot.findViewById(R.id.iv_icon);
        progressView = mItemRoot.findViewById(R.id.iv_progress);
        ivTag = mItemRoot.findViewById(R.id.iv_tag);

        mCornerMarkIcon = mItemRoot.findViewById(R.id.corner_mark_icon);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkView = mItemRoot.findViewById(R.id.corner_mark_view);
        return mItemRoot;
    }

    @Override
    public void setImageCorner(int corner) {
        // Takes effect only on the next bindView, because the radius is read when the image load
        // starts.
        mConerRadius = corner;
    }

    @Override
    public void setImageSize(int dpWidth, int dpHeight) {
        // Resizes the frame that holds the image, not the ImageView itself, so createView must
        // have set ivIconLy first; both sizes are converted from dp to pixels with the frame's
        // resources.
        ViewGroup.LayoutParams lp = ivIconLy.getLayoutParams();
        lp.width = DensityUtils.dpToPx(ivIconLy.getContext().getResources(), dpWidth);
        lp.height = DensityUtils.dpToPx(ivIconLy.getContext().getResources(), dpHeight);
        ivIconLy.setLayoutParams(lp);
    }
}
