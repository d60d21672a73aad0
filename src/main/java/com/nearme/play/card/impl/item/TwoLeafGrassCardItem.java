/*
 * Binds a BannerDto into a leaf tile showing an image, name, description and an optional corner
 * badge, and forwards taps on the image to the card's callback. The badge is shown only when the
 * banner's corner mark matches a constant and a global switch in QgConstants is on. createView
 * must run first, because it inflates the layout and caches the views that bindView reads. Data
 * that is not a BannerDto is ignored.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgConstants;
import com.oplus.play.standalone.uiwidget.QgTextView;

import gf.ImageLoader2;

import rf.BannerDto;
import callback.CardItemCallback;

public class TwoLeafGrassCardItem extends CardItem {

    private QgTextView leafTitle;
    private QgTextView mCornerMarkFireNewest;
    private QgTextView leafSubTitle;
    private ImageView leafImage;


    @Override
    public void bindView(View parent, int position, final ResourceDto data, final CardItemCallback callback) {
        if (data instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) data;
            // The leading zeros make this an octal literal, but its value is still 0, the same
            // transparent placeholder that ColorDrawable(0) gives.
            ColorDrawable colorDrawable = new ColorDrawable(00000000);
            ImageLoader2.loadImage(leafImage, bannerDto.getImageUrl(), colorDrawable);
            leafTitle.setText(bannerDto.getName());
            String cornerMark = bannerDto.getCornerMark();
            // A null corner mark counts as no match, so contains is never called on null.
            boolean isShowFireFlyMark = (cornerMark != null) && cornerMark.contains(QgConstants.FIRE_FLY_CORNER_MARK);
            // All three conditions must hold for the badge to show. For example, a name "A", a
            // mark containing the constant and the switch on give VISIBLE, while the same with an
            // empty name gives GONE. The else branch resets a badge left over from an earlier
            // bind.
            if (!TextUtils.isEmpty(bannerDto.getName())
                    && isShowFireFlyMark && QgConstants.SHOW_FIRE_FLY_CORNER_MARK) {
                mCornerMarkFireNewest.setVisibility(View.VISIBLE);
            } else {
                mCornerMarkFireNewest.setVisibility(View.GONE);
            }

            leafSubTitle.setText(bannerDto.getDescription());
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            leafImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Passes null for the progress view, the banner itself and a ClickExtra
                        // created on this bind.
                        callback.onItemClick(v, null, bannerDto, gameClickExtra);
                    }
                }
            });

            leafImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onItemLongClick(v, bannerDto);
                    }
                    // Returning false reports the long press as not consumed after the callback
                    // has run.
                    return false;
                }
            });
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        //可在此处根据不同type添加不同的view
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_two_leaf_grass_item, new ViewPager(context), false);
        leafImage = mItemRoot.findViewById(R.id.leaf_img);
        leafTitle = mItemRoot.findViewById(R.id.leaf_title);
        leafSubTitle = mItemRoot.findViewById(R.id.leaf_sub_title);
        mCornerMarkFireNewest = mItemRoot.findViewById(R.id.corner_mark_fire_newest);
        // Only leafImage has listeners, so the touch area is expanded from the image toward the
        // root once, at creation.
        ViewHelper.expandTouchArea(leafImage, mItemRoot, true);
        return mItemRoot;
    }


}
