/*
 * Binds a banner card. It loads the banner image into the background view and shows the item's
 * progress on a swipe progress bar. Taps on the image go to the shared AssignmentDataManager, with
 * the banner's jump URL and a Params carrying the banner id. create inflates the banner layout
 * once, and bind then refills the recycled holder for each banner it shows.
 */
package com.nearme.play.module.category.V2.viewHolder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nearme.play.app_common.R;
import com.nearme.play.view.component.SwipeProgressView;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

import image.ImageLoader2;

import model.GameItem;

import callback.AssignmentDataManager;
import callback.AssignmentDataManager.Params;

import util.ClickUtils;

import card.BannerItem;

import app.home.model.BannerInfo;
public class BannerItemViewHolder extends BaseColorViewHolder {

    private View rootView;

    private ImageView bgImage;

    private int viewType2;
    private SwipeProgressView progressView;
    private AssignmentDataManager listener;

    public BannerItemViewHolder(View itemView, int viewType, AssignmentDataManager listener) {
        super(itemView, viewType);
        rootView = itemView;
        viewType2 = viewType;
        bgImage = itemView.findViewById(R.id.bg_image);
        progressView = itemView.findViewById(R.id.progress);
        this.listener = listener;
    }


    /**
     * The view is inflated with attachToRoot false, so parent only supplies layout parameters and
     * the caller attaches the view.
     */
    public static BannerItemViewHolder create(LayoutInflater inflater, ViewGroup parent, int viewType, AssignmentDataManager listener) {
        View rootView = inflater.inflate(R.layout.vh_hot_banner, parent, false);
        return new BannerItemViewHolder(rootView, viewType, listener);
    }

    @Override
    public void bind(GameItem holder) {

        // Items of any other type are ignored, so the holder keeps showing whatever it was last
        // bound to.
        if (holder instanceof BannerItem) {
            BannerItem bannerItem = (BannerItem) holder;
            BannerInfo bannerInfo = bannerItem.getBannerInfo();
            // With an empty URL no load starts, so a recycled holder keeps its previous image.
            if (!TextUtils.isEmpty(bannerInfo.getImageUrl())) {
                ImageLoader2.load(bgImage, bannerInfo.getImageUrl());
            }

            long id = bannerInfo.getId();
            // A new Params is built on each bind and captured by the click listener, so a click
            // reports the banner currently bound. For example, id 42 is sent as the string "42".
            Params params = new Params();
            params.setId(String.valueOf(id));

            // The listener is replaced on every bind so a recycled view never reports an earlier
            // banner. listener is called without a null check, so the holder needs a non-null
            // manager for taps to work.
            bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.trackClick(view);
                    listener.onBannerClick(rootView, bannerInfo.getJumpUrl(), params);
                }
            });
            progressView.setProgress(bannerItem.getProgress());

        }
    }
}
