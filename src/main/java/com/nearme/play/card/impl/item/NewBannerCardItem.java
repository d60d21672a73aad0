/*
 * Binds one banner page: a picture whose placeholder rotates among three backgrounds by position,
 * title and subtitle text, click and long-click forwarding to the card callback, and a corner
 * mark. createView inflates the page and caches its views. bindView fills them and does nothing
 * for a dto that is not a BannerDto.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.BannerDto;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.image.ImageLoader;
import log.Logger2;
import callback.CardItemCallback;

public class NewBannerCardItem extends CardItem {
    private ImageView bannerImage;
    private QgTextView bannerTitle;
    private QgTextView bannerContent;

    /**
     * Corner-mark views, filled on each bind by QgCardUtils.setCornerMark.
     */
    QgImageView mCornerMarkIcon;
    TextView mCornerMarkInfo;
    LinearLayout mCornerMarkView;

    @Override
    public void bindView(View itemView, int pos, final ResourceDto resourceDto, final CardItemCallback cardItemClickCallback) {
        if (resourceDto instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) resourceDto;
            // The placeholder cycles with position: pos 4 gives 4 % 3 = 1 and uses the second
            // background. A negative pos yields a negative remainder and falls to default, so no
            // image is loaded.
            switch (pos % 3) {
                case 0:
                    ImageLoader.loadImageWithPlaceholder(bannerImage, bannerDto.getPicUrl(), R.drawable.banner_first_bg);
                    break;
                case 1:
                    ImageLoader.loadImageWithPlaceholder(bannerImage, bannerDto.getPicUrl(), R.drawable.banner_second_bg);
                    break;
                case 2:
                    ImageLoader.loadImageWithPlaceholder(bannerImage, bannerDto.getPicUrl(), R.drawable.banner_third_bg);
                    break;
                default:
                    break;
            }
            bannerTitle.setText(bannerDto.getTitle());
            bannerContent.setText(bannerDto.getSubTitle());
            Logger2.log("bindView", "bannerContent subTitle : " + bannerDto.getSubTitle() + "   Title : " + bannerDto.getTitle());
            // One empty ClickExtra is created per bind and reused for every tap on this banner.
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardItemClickCallback != null) {
                        cardItemClickCallback.onItemClick(
                                v, null, bannerDto, gameClickExtra);
                    }
                }
            });
            bannerImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (cardItemClickCallback != null) {
                        cardItemClickCallback.onItemLongClick(v, resourceDto);
                    }
                    // Returning false leaves the long press unconsumed, so the ordinary click
                    // listener can still fire when the finger lifts.
                    return false;
                }
            });
            QgCardUtils.setCornerMark(bannerDto, itemView, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        // A temporary ViewPager is passed only so the inflater can generate layout params from it;
        // attachToRoot is false, so the page is not added to it.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.item_viewpager, new ViewPager(context), false);
        bannerImage = (ImageView) mItemRoot.findViewById(R.id.card_iv);
        bannerTitle = (QgTextView) mItemRoot.findViewById(R.id.card_title);
        bannerContent = (QgTextView) mItemRoot.findViewById(R.id.card_content);
        mCornerMarkIcon = mItemRoot.findViewById(R.id.corner_mark_icon);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkView = mItemRoot.findViewById(R.id.corner_mark_view);
        return mItemRoot;
    }
}
