/*
 * Renders a single image tile for either a game or a banner resource. createView inflates the
 * layout and caches its child views in fields. bindView relies on those fields: it loads the
 * image, wires click and long-click handlers that forward to the CardItemCallback, and sets up the
 * corner mark. setImageCorner and setImageSize also use the cached views, so they must run after
 * createView. Game tiles always react to taps, while banner tiles forward taps and get the press
 * effect only when they carry a non-empty action parameter.
 */
package com.nearme.play.card.impl.item;

import app.image.ImageLoader;
import app.render.ViewHelper;
import app.util.DisplayUtils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.oplus.play.standalone.uiwidget.QgImageView;

import callback.CardItemCallback;

public class SingleImageCardItem extends CardItem {
    QgImageView mCornerMarkIcon;
    /**
     * Badge image that bindView shows or hides for games according to their source key.
     */
    ImageView ivRb;
    TextView mCornerMarkInfo;
    LinearLayout mCornerMarkView;
    private ImageView mImageView;
    /**
     * Container around the image; setImageSize resizes this frame rather than the image view
     * itself.
     */
    private FrameLayout ivIconLy;

    @Override
    public void bindView(View view, int position, ResourceDto dto, CardItemCallback callback) {
        if (dto instanceof GameDto) {
            final GameDto gameDto = (GameDto) dto;
            // Placeholder drawable shown until the icon URL finishes loading; a new one is created
            // on every bind.
            ColorDrawable drawable = new ColorDrawable(0x0D000000);
            ImageLoader.loadImageWithDrawable(mImageView, gameDto.getGameInfo().getIconUrl(), drawable);
            // One ClickExtra is created per bind and reused by every tap on this view until the
            // next bind replaces the listener.
            CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(v, null, gameDto, gameClickExtra);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null){
                        callback.onItemLongClick(v, gameDto);
                    }
                    // Returning false leaves the long press unconsumed, so Android can still
                    // deliver a click when the finger lifts.
                    return false;
                }
            });

            // Only the exact string "0" hides the badge; a null source key also fails the equals
            // check, so the badge is shown.
            if (!"0".equals(gameDto.getGameInfo().getSrcKey())) {
                ivRb.setVisibility(View.VISIBLE);
            } else {
                ivRb.setVisibility(View.GONE);
            }

            // The quick-game symbol is drawn only while the card config is in dev mode.
            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(view, gameDto.getGameInfo());
            }
            QgCardUtils.setCornerMark(gameDto, view, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
            // Game tiles always get the press effect, with mItemRoot passed as the second
            // argument.
            ViewHelper.applyPressEffect(view, mItemRoot, true);
        } else if(dto instanceof BannerDto){

            final BannerDto bannerDto = (BannerDto) dto;
            ColorDrawable drawable = new ColorDrawable(0x0D000000);
            ImageLoader.loadImageWithDrawable(mImageView, bannerDto.getPicUrl(),drawable);
            CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Banners without an action parameter still get a listener, but it forwards
                    // nothing, so the tap is silently dropped.
                    if(!TextUtils.isEmpty(bannerDto.getActionParam())){
                        if (callback != null) {
                            callback.onItemClick(v, null, bannerDto, gameClickExtra);
                        }
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(!TextUtils.isEmpty(bannerDto.getActionParam())){
                        if (callback != null){
                            callback.onItemLongClick(v, bannerDto);
                        }
                    }
                    return false;
                }
            });

            QgCardUtils.setCornerMark(bannerDto, view, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
            // Press feedback only for banners that can act on a tap, matching the guard inside the
            // click listener.
            if(!TextUtils.isEmpty(bannerDto.getActionParam())) {
                ViewHelper.applyPressEffect(view, mItemRoot, true);
            }
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        // Inflated without a parent; the result is kept in mItemRoot, which bindView later passes
        // to ViewHelper.applyPressEffect.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.single_image_card_item, null, false);
        ivIconLy = mItemRoot.findViewById(R.id.iv_icon_ly);
        mImageView = (ImageView) mItemRoot.findViewById(R.id.iv_icon);
        ivRb = (ImageView) mItemRoot.findViewById(R.id.rb_icon);
        mCornerMarkIcon = mItemRoot.findViewById(R.id.corner_mark_icon);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkView = mItemRoot.findViewById(R.id.corner_mark_view);
        return mItemRoot;
    }

    @Override
    public void setImageCorner(int corner) {
        // The cast requires the layout's iv_icon to be a QgRoundedImageView; corner is taken in dp
        // and passed through dpToPxByResources before it is applied.
        QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) mImageView;
        qgRoundedImageView.setCornerRadius(DisplayUtils.dpToPxByResources(mImageView.getContext().getResources(), corner));
    }

    @Override
    public void setImageSize(int width, int height) {

        // Width and height arrive in dp and are converted with the container's resources; the same
        // LayoutParams object is written back so the new size takes effect.
        ViewGroup.LayoutParams layoutParams = ivIconLy.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPxByResources(ivIconLy.getContext().getResources(), width);
        layoutParams.height = DisplayUtils.dpToPxByResources(ivIconLy.getContext().getResources(), height);
        ivIconLy.setLayoutParams(layoutParams);
    }
}
