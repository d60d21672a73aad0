/*
 * Binds a banner resource into a picture tile. It loads the banner picture into the icon with a
 * faint translucent placeholder, shows the description text, and routes taps and long presses on
 * the picture to the callback. createView must run first to cache the two views. Resources that
 * are not banners leave the views and listeners as they were.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import callback.CardItemCallback;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.BannerDto;

import app.image.ImageLoader;

public class TopicHeadPictureItem extends CardItem {
    private TextView tv_desc;
    private ImageView iv_icon;

    @Override
    public View createView(Context context, int type) {
        // With a null parent the XML root's layout attributes become no layout params, and the
        // true attach flag has no effect.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.topic_head_picture_card_item, null, true);
        iv_icon = mItemRoot.findViewById(R.id.iv_icon);
        tv_desc = mItemRoot.findViewById(R.id.tv_desc);
        // The press effect is tied to the picture, which is also the view that gets the click
        // listeners.
        ViewHelper.applyPressEffect(iv_icon, mItemRoot, true);
        return mItemRoot;
    }

    @Override
    public void bindView(View containerView, int position, ResourceDto resourceDto, CardItemCallback callback) {
        if (resourceDto instanceof BannerDto) {
            BannerDto bannerDto = (BannerDto) resourceDto;
            bannerDto.getTitle();
            ImageLoader.loadImageWithDrawable(iv_icon, bannerDto.getPicUrl(), new ColorDrawable(0x0D000000));
            // An empty description clears the text, which a recycled view may still hold from its
            // last bind.
            if (!TextUtils.isEmpty(bannerDto.getDesc())) {
                tv_desc.setText(bannerDto.getDesc());
            } else {
                tv_desc.setText("");
            }
            // Created once per bind and shared by every click until the next bind replaces the
            // listener.
            CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
            iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The tapped picture is passed as the first view and null as the second.
                        callback.onItemClick(v, null, bannerDto, clickExtra);
                    }
                }
            });
            iv_icon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onItemLongClick(v, bannerDto);
                    }
                    return false;
                }
            });
        }
    }
}
