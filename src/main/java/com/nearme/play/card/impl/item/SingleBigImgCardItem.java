/*
 * Shows a banner as a large image with a title and a description, plus an optional small image.
 * bindView acts only on a BannerDto. When a base picture exists it goes to the big image and the
 * main body picture, if any, to the small one. Otherwise the immersion picture fills the big image
 * alone. createView caches the child views and must run before bindView.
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

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.BannerDto;

import app.image.ImageLoader;

import callback.CardItemCallback;

public class SingleBigImgCardItem extends CardItem {
    private ImageView mImageView;
    private ImageView mIvSmallBanner;

    TextView topicDes;

    TextView topicTitle;

    @Override
    public void bindView(final View view, int position, final ResourceDto resourceDto, final CardItemCallback cardItemClickCallback) {
        if (resourceDto instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) resourceDto;

            ColorDrawable holderDrawable = new ColorDrawable(0x0d000000);
            // Without a base picture, mIvSmallBanner is not loaded at all and keeps its current
            // content.
            if(bannerDto.getBasePic() != null){
                ImageLoader.loadImageWithDrawable(mImageView, bannerDto.getBasePic(), holderDrawable);
                if(bannerDto.getMainBodyPic() != null){
                    ImageLoader.loadImageWithDrawable(mIvSmallBanner, bannerDto.getMainBodyPic(), holderDrawable);
                }
            }else{
                ImageLoader.loadImageWithDrawable(mImageView, bannerDto.getImmersionPicUrl(), holderDrawable);
            }
            // A null or empty title or description is written as "", which also clears text left
            // from an earlier bind.
            if (TextUtils.isEmpty(bannerDto.getTitle())) {
                topicTitle.setText("");
            } else {
                topicTitle.setText(bannerDto.getTitle());
            }
            if (TextUtils.isEmpty(bannerDto.getDesc())) {
                topicDes.setText("");
            } else {
                topicDes.setText(bannerDto.getDesc());
            }
            // The click goes on the big image only, but the long press goes on the whole bound
            // view; the callback gets null for its second view and its extra.
            mImageView.setOnClickListener(v -> {
                if (cardItemClickCallback != null) {
                    cardItemClickCallback.onItemClick(v, null, bannerDto, null);
                }
            });
            view.setOnLongClickListener(v -> {

                if (cardItemClickCallback != null) {
                    cardItemClickCallback.onItemLongClick(v, bannerDto);
                }

                // false leaves the long press unconsumed.
                return false;
            });
        }
    }


    @Override
    public View createView(Context context, int parentType) {
        // With a null parent the attach flag is ignored and the view is returned unattached.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.single_big_img_card_item, null, true);
        this.topicTitle = (TextView) mItemRoot.findViewById(R.id.topic_title);
        this.mImageView = (ImageView) mItemRoot.findViewById(R.id.big_img_head);
        this.mIvSmallBanner = (ImageView) mItemRoot.findViewById(R.id.iv_banner_small_img);
        this.topicDes = (TextView) mItemRoot.findViewById(R.id.topic_des);
        ViewHelper.bindPressAnimation(mImageView, mItemRoot, true);
        return mItemRoot;
    }
}
