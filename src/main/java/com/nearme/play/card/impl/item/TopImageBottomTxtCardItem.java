/*
 * Shows a BannerDto as an image with the banner name as its caption, and forwards taps and long
 * presses on the image to the card's callback. createView builds the root through
 * TopImageBottomTxtCardItemLayoutUtil and caches the image and text views, which bindView then
 * fills. Data that is not a BannerDto is ignored.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.TopImageBottomTxtCardItemLayoutUtil;

import gf.ImageLoader2;

import rf.BannerDto;
import callback.CardItemCallback;

public class TopImageBottomTxtCardItem extends CardItem {
    private QgRoundedImageView iv_icon;
    private TextView tv_name;


    @Override
    public void bindView(View parent, int position, final ResourceDto data, final CardItemCallback callback) {
        if (data instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) data;
            String name = bannerDto.getName();
            // A new ColorDrawable is created on every bind and used as the placeholder while the
            // image loads.
            ImageLoader2.loadImage(iv_icon, bannerDto.getImageUrl(),
                    new ColorDrawable(0x0D000000));
            tv_name.setText(name);
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Passes null as the progress view because this item has none.
                        callback.onItemClick(v, null, bannerDto, gameClickExtra);
                    }
                }
            });

            iv_icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onItemLongClick(v, bannerDto);
                    }
                    // The long press is reported as not consumed once the callback has run.
                    return false;
                }
            });
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        //可在此处根据不同type添加不同的view
        mItemRoot = TopImageBottomTxtCardItemLayoutUtil.getRootView(context);
        iv_icon = mItemRoot.findViewById(R.id.iv_icon);
        tv_name = mItemRoot.findViewById(R.id.tv_name);
        // The touch area is expanded once, at creation, between the image and the root, rather
        // than on each bind.
        ViewHelper.expandTouchArea(iv_icon, mItemRoot, true);
        return mItemRoot;
    }


}
