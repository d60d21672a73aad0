/*
 * Binds a GameDto to a horizontal game item: an icon with a progress view, a name, a description
 * line and an optional corner mark. createView must run before bindView and setImageSize, because
 * it sets mItemRoot, mContext and the child views. The description and the click extra both depend
 * on the game's resource type; type 4 gets download-specific handling. Click and long-click are
 * forwarded to the CardItemCallback with the bound GameDto.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ColorParser;
import app.util.DisplayUtils;
import callback.CardItemCallback;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.GameDto;
import com.oplus.play.standalone.uiwidget.QgTextView;

public class FourGameHoriCardItem extends CardItem {
    ProgressGameIcon mProgressGameIcon;
    TextView tvName;
    TextView tvDesc;
    private Context mContext;
    /**
     * Copied from the dto on each bind and read when a type-4 item is clicked to build its click
     * extra.
     */
    private int mShowApkOpenType;
    private QgTextView mCornerMarkInfo;
    @Override
    public void bindView(View view, int position, ResourceDto resourceDto, CardItemCallback callback) {
        if(resourceDto instanceof GameDto) {
            GameDto gameDto = (GameDto) resourceDto;
            mShowApkOpenType = gameDto.getShowApkOpenType();

            // Only the first corner marker is used. When the list is empty the mark is hidden.
            if(gameDto.getCornerMarkerDtoList() != null && gameDto.getCornerMarkerDtoList().size() > 0){
                // Corner radii in pixels. At density 3, radius is 24px and radius2 is 3px.
                float radius = DisplayUtils.dpToPxByResources(view.getResources(), 8);
                float radius2 = DisplayUtils.dpToPxByResources(view.getResources(), 1);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                // The first marker's getLabel() sets the background color, getCode() sets the text
                // and getDetail() sets the text color, each parsed by ColorParser.
                gradientDrawable.setColor(ColorParser.parseColor(gameDto.getCornerMarkerDtoList().get(0).getLabel()));
                // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
                // bottom-left. Three corners are rounded by 8dp and the bottom-left by 1dp.
                gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius,radius2,radius2});
                mCornerMarkInfo.setBackgroundDrawable(gradientDrawable);
                mCornerMarkInfo.setVisibility(View.VISIBLE);
                mCornerMarkInfo.setText(gameDto.getCornerMarkerDtoList().get(0).getCode());
                mCornerMarkInfo.setTextColor(ColorParser.parseColor(gameDto.getCornerMarkerDtoList().get(0).getDetail()));
            } else {
                mCornerMarkInfo.setVisibility(View.GONE);
            }

            // Passes both the dynamic icon and the static icon URL to ProgressGameIcon.
            mProgressGameIcon.setGameIcon(gameDto.getGameInfo().getDynamicIcon(),gameDto.getGameInfo().getIconUrl());

            mItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callback != null) {
                        CardItemCallback.ClickExtra clickExtra;
                        // For resource type 4 the extra comes from GameDownloadUtils using
                        // mShowApkOpenType. Every other type gets an empty ClickExtra.
                        if(gameDto.getGameInfo().getResourceType() == 4){
                            clickExtra = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                        }else{
                            clickExtra = new CardItemCallback.ClickExtra();
                        }
                        // Passes the icon's progress view so the callback can drive progress on
                        // this item.
                        callback.onItemClick(view, mProgressGameIcon.getProgressView(), gameDto, clickExtra);
                    }

                }
            });
            mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(callback != null) {
                        callback.onItemLongClick(view, gameDto);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            tvName.setText(gameDto.getGameInfo().getDisplayName());

            // A null player count is formatted as 0 rather than failing on unboxing.
            String players = QgCardUtils.getPlayerCount(gameDto.getGameInfo().getPlayerCount() == null ? 0 : gameDto.getGameInfo().getPlayerCount());
            int resourceType = gameDto.getGameInfo().getResourceType();
            // For type 4 with showType 11, the line shows the formatted size with no left
            // drawable. Other type-4 items show the install count with the type's drawable. Every
            // other type shows the player count with no drawable.
            if (resourceType == 4){
                if(gameDto.getShowType() == 11) {
                    GameDownloadUtils.setTvDescDrawableLeft(mContext, tvDesc, 0);
                    tvDesc.setText(QgCardUtils.formatSize(gameDto.getGameInfo().getSize()));
                }else {
                    GameDownloadUtils.setTvDescDrawableLeft(mContext, tvDesc, resourceType);
                    tvDesc.setText(QgCardUtils.getInstallGameIntegerCount(gameDto.getGameInfo().getDownloadNum()));
                }
            }else{
                GameDownloadUtils.setTvDescDrawableLeft(mContext, tvDesc, 0);
                tvDesc.setText(players);
            }

            // The quick-game symbol is shown only when QgCardConfig reports dev mode.
            if (QgCardConfig.getInstance().isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
            }
        }

    }

    @Override
    public View createView(Context context, int cardCode) {
        // With a null parent, the root's XML layout attributes are not turned into LayoutParams,
        // and the attachToRoot flag has no effect.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.four_game_hori_card_item, null, true);
        mContext = context;
        mProgressGameIcon = (ProgressGameIcon) mItemRoot.findViewById(R.id.iv_icon_ly);

        tvName = (TextView) mItemRoot.findViewById(R.id.tv_name);
        tvDesc = (TextView) mItemRoot.findViewById(R.id.tv_desc);
        mCornerMarkInfo = (QgTextView) mItemRoot.findViewById(R.id.corner_mark_info);

        // The press effect is applied once here rather than on every bind.
        ViewHelper.applyPressEffect(mItemRoot,mItemRoot, true);
        return mItemRoot;
    }

    @Override
    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = mProgressGameIcon.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPxByResources(mProgressGameIcon.getContext().getResources(), width);
        layoutParams.height = DisplayUtils.dpToPxByResources(mProgressGameIcon.getContext().getResources(), height);
        mProgressGameIcon.setLayoutParams(layoutParams);
    }
}
