/*
 * Binds one banner image for a BannerDto resource and forwards its click and long click to the
 * item callback. createView must run first because it caches bannerImage. The picture is loaded
 * resized to 328 by 123 dp over a faint placeholder. Any other resource type leaves the view and
 * its earlier listeners untouched.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.BannerDto;

import app.render.ViewHelper;
import app.util.DisplayUtils;
import app.image.ImageLoader;
import callback.CardItemCallback;

public class BannerCardItem extends CardItem {
    private ImageView bannerImage;

    @Override
    public void bindView(View view, int pos, ResourceDto resourceDto, CardItemCallback callback) {
        if(resourceDto instanceof BannerDto){
            BannerDto bannerDto = (BannerDto) resourceDto;
            // ARGB black with alpha 0x0D, about 5% opacity, shown while the picture loads.
            ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);
            Resources resources = view.getResources();
            ImageLoader.loadImageResized(bannerImage, bannerDto.getPicUrl(), colorDrawable,
                    DisplayUtils.dpToPxByResources(resources,328), DisplayUtils.dpToPxByResources(resources,123));
            // One ClickExtra is created per bind and shared by every click until the next bind.
            final CardItemCallback.ClickExtra clickExtra = new CardItemCallback.ClickExtra();
            bannerImage.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onItemClick(v, null, bannerDto, clickExtra);
                    }
            });
            bannerImage.setOnLongClickListener(v-> {
                if (callback != null) {
                    callback.onItemLongClick(v, resourceDto);
                }
                // Returning false reports the long press as unhandled, so Android may still
                // deliver a click when the finger lifts.
                return false;
            });
        }
    }

    @Override
    public View createView(Context context, int cardCode) {
        // With a null root, the layout's root params are not applied, and attachToRoot has no
        // effect.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.banner_card_item, null, true);
        bannerImage = mItemRoot.findViewById(R.id.iv_icon);
        ViewHelper.applyLayout(bannerImage,bannerImage,false);
        return mItemRoot;
    }
}
