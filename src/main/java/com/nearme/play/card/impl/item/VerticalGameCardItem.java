/*
 * Shows one game as an icon, a name and an optional player-count line. createView inflates the
 * layout, caches its views and adds a press effect to the icon. bindView then fills them for
 * GameDto data only and ignores other dto types. setImageSize and setTitleTextSize adjust the
 * cached views, so they must be called after createView.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import app.util.DisplayUtils;

import callback.CardItemCallback;

public class VerticalGameCardItem extends CardItem {
    /**
     * When this is false, bindView leaves tvDesc untouched, so the text from an earlier bind
     * stays.
     */
    private boolean isShowSubtitle = true;

    ImageView ivIcon;
    CircleSweepProgressView progressView;
    TextView tvName;
    TextView tvDesc;
    private FrameLayout ivIconLy;

    @Override
    public void bindView(View rootView, int position, ResourceDto dto, CardItemCallback callback) {
        if (dto instanceof GameDto) {
            GameDto gameDto = (GameDto) dto;
            ColorDrawable placeholderDrawable = new ColorDrawable(0x0d000000);
            GameInfo.setGifIconPicUrl(ivIcon,gameDto.getGameInfo().getDynamicIcon() ,gameDto.getGameInfo().getIconUrl(), placeholderDrawable);
            // An empty extra is created on each bind and shared by every tap on this icon.
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The progress view goes to the callback together with the tapped view.
                        callback.onItemClick(v, progressView, gameDto, gameClickExtra);
                    }
                }
            });
            ivIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (callback != null) {
                        callback.onItemLongClick(v, gameDto);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            tvName.setText(gameDto.getGameInfo().getDisplayName());
            if (isShowSubtitle) {
                // A missing player count is formatted as 0.
                String descStr = QgCardUtils.getPlayerCount(gameDto.getGameInfo().getPlayerCount() == null ? 0 : gameDto.getGameInfo().getPlayerCount());
                tvDesc.setText(descStr);
            }
            // The quick-game marker is applied only in dev mode.
            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot,gameDto.getGameInfo());
            }
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        // With a null parent, the attachToRoot flag has no effect and the inflated view is
        // returned directly.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.vertical_game_card_item, null, true);
        ivIconLy = (FrameLayout) mItemRoot.findViewById(R.id.iv_icon_ly);
        ivIcon = (ImageView) mItemRoot.findViewById(R.id.iv_icon);
        tvName = (TextView) mItemRoot.findViewById(R.id.tv_name);
        tvDesc = (TextView) mItemRoot.findViewById(R.id.tv_desc);
        progressView = (CircleSweepProgressView) mItemRoot.findViewById(R.id.iv_progress);
        ViewHelper.applyPressEffect(ivIcon,mItemRoot,true);
        return mItemRoot;
    }

    public void setShowSubtitle(boolean showSubtitle) {
        isShowSubtitle = showSubtitle;
    }

    @Override
    public void setImageSize(int width, int height) {
        // The width and height arrive in dp and are converted to pixels before the icon container
        // is resized.
        ViewGroup.LayoutParams layoutParams = ivIconLy.getLayoutParams();
        layoutParams.width  = (DisplayUtils.dpToPxByResources(ivIconLy.getContext().getResources(), width));
        layoutParams.height  = (DisplayUtils.dpToPxByResources(ivIconLy.getContext().getResources(), height));
        ivIconLy.setLayoutParams(layoutParams);
    }

    /**
     * setTextSize with a bare number uses sp units, and the name width is then fixed at 60dp.
     */
    public void setTitleTextSize(int textSize) {
        tvName.setTextSize(textSize);
        tvName.setWidth(DisplayUtils.dpToPxByResources(tvName.getResources(), 60));
    }
}
