/*
 * Renders one grid card item with a main image, a name line and a description line. createView
 * builds the view once and caches its children in fields, and bindView refills them for each item,
 * so bindView and setImageSize must run after createView. bindView accepts either a GameDto or a
 * BannerDto, loads the matching image into the main icon, fills the texts and corner mark, and
 * sends taps and long presses on the main icon to the callback. Any other ResourceDto leaves the
 * views untouched.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgImageView;

import app.util.DisplayUtils;

import app.image.ImageLoader;

import callback.CardItemCallback;

public class RectImageTxtCardItem extends CardItem {
    /**
     * Second, smaller image used only by the banner branch of bindView.
     */
    QgRoundedImageView gameIcon;
    QgRoundedImageView ivIcon;
    /**
     * Frame around the main icon; setImageSize resizes this frame, not the image view inside it.
     */
    FrameLayout ivIconLy;
    TextView tvDesc;

    TextView tvName;
    QgImageView mCornerMarkIcon;

    TextView mCornerMarkInfo;

    LinearLayout mCornerMarkView;

    /**
     * Handed to the click callback with each tap; this class never updates the progress view
     * itself.
     */
    CircleSweepProgressView progressView;

    @Override
    public void bindView(final View view, int position, final ResourceDto dto, final CardItemCallback callback) {
        GameDto gameDto;
        if (dto instanceof GameDto) {
            gameDto = (GameDto) dto;
            // A new flat color drawable is made on each bind and passed to the loader together
            // with the icon URLs.
            ColorDrawable holderDrawable = new ColorDrawable(0x0d000000);
            // Both the dynamic and the static icon URL are passed, and GameInfo.setGifIconPicUrl
            // chooses between them.
            GameInfo.setGifIconPicUrl(ivIcon, gameDto.getGameInfo().getDynamicIcon(), gameDto.getGameInfo().getIconUrl(), holderDrawable);
            // One ClickExtra is created per bind and is reused by every tap on the icon until the
            // next bind.
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            ivIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onItemClick(view, progressView, gameDto, gameClickExtra);
                    }
                }
            });
            ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    if (callback != null) {
                        callback.onItemLongClick(view, gameDto);
                    }
                    // Returning false leaves the long press unconsumed, so the view's normal
                    // long-click handling still runs after the callback.
                    return false;
                }
            });
            tvName.setText(gameDto.getGameInfo().getDisplayName());
            Long playerCount = gameDto.getGameInfo().getPlayerCount();
            // A null player count is formatted as 0; for a non-null count the getter is called
            // again instead of reusing playerCount.
            String count = QgCardUtils.getPlayerCount(playerCount == null ? 0 : gameDto.getGameInfo().getPlayerCount());
            String displayName = gameDto.getGameInfo().getDisplayName();
            // The player-count text is written only when the display name is non-empty; otherwise
            // tvDesc is cleared.
            if (!TextUtils.isEmpty(displayName)) {
                this.tvDesc.setText(count);
            } else {
                this.tvDesc.setText("");
            }
            // The quick-game symbol is only shown in dev mode, and it is attached to mItemRoot
            // rather than to the bound view.
            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(this.mItemRoot, gameDto.getGameInfo());
            }
            QgCardUtils.setCornerMark(gameDto, view, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        } else if (dto instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) dto;
            ColorDrawable holderDrawable;
            holderDrawable = new ColorDrawable(0x0d000000);
            ImageLoader.loadImageWithDrawable(ivIcon, bannerDto.getPicUrl(), holderDrawable);
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            ivIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onItemClick(view, progressView, bannerDto, gameClickExtra);
                    }
                }
            });
            ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    if (callback != null) {
                        callback.onItemLongClick(view, bannerDto);
                    }
                    return false;
                }
            });
            tvName.setText(bannerDto.getGameName());
            tvDesc.setText(bannerDto.getDesc());
            String gameIconUrl = bannerDto.getGameIcon();
            // With an empty game icon URL, gameIcon is not written, so it keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(gameIconUrl)) {
                GameInfo.setGifIconPicUrl(this.gameIcon, bannerDto.getDynamicIcon(), gameIconUrl, holderDrawable);
            }
            QgCardUtils.setCornerMark(bannerDto, view, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        }
    }

    @Override
    public View createView(Context context, int parentType) {
        // With a null parent the attach flag is ignored and the inflated view is returned
        // unattached; it is kept in mItemRoot, which bindView's dev-mode branch also uses.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.rect_image_txt_card_item, null, true);
        this.ivIconLy = (FrameLayout) mItemRoot.findViewById(R.id.iv_icon_ly);
        this.ivIcon = (QgRoundedImageView) mItemRoot.findViewById(R.id.iv_icon);
        this.tvName = (TextView) mItemRoot.findViewById(R.id.tv_name);
        this.tvDesc = (TextView) mItemRoot.findViewById(R.id.tv_desc);
        this.progressView = (CircleSweepProgressView) mItemRoot.findViewById(R.id.iv_progress);
        this.gameIcon = (QgRoundedImageView) mItemRoot.findViewById(R.id.game_icon);
        this.mCornerMarkIcon = (QgImageView) mItemRoot.findViewById(R.id.corner_mark_icon);
        this.mCornerMarkInfo = (TextView) mItemRoot.findViewById(R.id.corner_mark_info);
        this.mCornerMarkView = mItemRoot.findViewById(R.id.corner_mark_view);

        ViewHelper.bindPressAnimation(ivIcon, mItemRoot, true);
        return mItemRoot;
    }

    @Override
    public void setImageSize(int width, int height) {
        // Width and height are converted with the frame's own resources before being written into
        // its existing layout params.
        ViewGroup.LayoutParams layoutParams = this.ivIconLy.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPxByResources(this.ivIconLy.getContext().getResources(), width);
        layoutParams.height = DisplayUtils.dpToPxByResources(this.ivIconLy.getContext().getResources(), height);
        this.ivIconLy.setLayoutParams(layoutParams);
    }
}
