/*
 * Binds a BannerDto into one cell of a two-cell row, showing its image, name and description, and
 * aligns the cell's content by its position. createView inflates the layout, caches the views and
 * sets the content background once, and bindView only updates text, image, alignment and
 * listeners. Data that is not a BannerDto leaves the cell as it was.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.Utils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import gf.ImageLoader2;

import rf.BannerDto;
import callback.CardItemCallback;

public class TwoCellCardItem extends CardItem {

    private QgTextView tvTitle;
    private QgTextView tvSubTitle;
    private ImageView ivImage;
    private View llContent;

    @Override
    public void bindView(View parent, int position, final ResourceDto data, final CardItemCallback callback) {
        if (data instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) data;
            // A ColorDrawable with value 0 is fully transparent, so nothing shows behind the image
            // until it loads.
            ImageLoader2.loadImage(ivImage, bannerDto.getImageUrl(), new ColorDrawable(0));
            tvTitle.setText(bannerDto.getName());
            // Position 0 aligns to the start edge and every other position aligns to the end edge,
            // so in a row of two, cell 0 hugs the start and cell 1 hugs the end. The cast requires
            // the root of two_cell_item to be a LinearLayout.
            if (position == 0) {
                ((LinearLayout) mItemRoot).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                ((LinearLayout) mItemRoot).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            }
            tvSubTitle.setText(bannerDto.getDescription());
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // No progress view exists in this item, so null is passed along with the
                        // banner and a ClickExtra created for this bind.
                        callback.onItemClick(v, null, bannerDto, gameClickExtra);
                    }
                }
            });

            ivImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onItemLongClick(v, bannerDto);
                    }
                    // The long press is reported as not consumed after the callback is notified.
                    return false;
                }
            });
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        // Inflated without a parent, so the root's own XML layout parameters are not turned into
        // LayoutParams here.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.two_cell_item, null);
        ivImage = mItemRoot.findViewById(R.id.iv_img);
        tvTitle = mItemRoot.findViewById(R.id.tv_title);
        tvSubTitle = mItemRoot.findViewById(R.id.tv_sub_title);
        llContent = mItemRoot.findViewById(R.id.ll_content);
        // The content background is built and set once at creation, so it stays the same across
        // every later bind.
        Drawable drawable = Utils.createImgDefaultDrawable(context, 12);
        llContent.setBackgroundDrawable(drawable);
        // Taps are bound to ivImage, so the touch area is expanded from the image toward the root
        // once, here.
        ViewHelper.expandTouchArea(ivImage, mItemRoot, true);
        return mItemRoot;
    }
}
