/*
 * Shows one game in one of several variants held in a single inflated layout: the game's name,
 * icon, a flag number and a background, or three images when the count is 4. bindView picks the
 * variant from the DTO's count and stores that variant's child views in fields. onChangeCardItem
 * later reads those fields to animate the variant between a 104dp and a 152dp width as a progress
 * value moves from 0 to 1. bindView must therefore run before onChangeCardItem. The game name's
 * centred margin is measured after layout through posted runnables and kept for that animation.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.GameIconDto2;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

import app.render.ViewHelper;
import app.util.DisplayUtils;
import app.image.ColorCalculatedListener;
import app.image.ImageLoader;
import log.Logger2;
import callback.CardItemCallback;

public class IceBreakerCardItem extends CardItem {
    private Context mContext;

    /**
     * Variant view chosen by the most recent bind; the child view fields below are looked up
     * inside it.
     */
    private View subItemView;

    private QgImageView appLogo;
    private QgRoundedImageView gameIcon;
    private QgTextView gameName;
    private ViewGroup flagLayout;
    private QgRoundedImageView itemBg;

    /**
     * True until the first bind that finds a variant view; it decides whether the count-2 variant
     * gets its collapsed starting transforms.
     */
    private boolean isFirstCreate = true;

    /**
     * Left margin, in dp, that centres the game name within 104dp. It is measured after layout and
     * is the centred end of the name margin animation.
     */
    private int gameNameLeftMarginDp;

    /**
     * Count from the last bind; onChangeCardItem does nothing for 3 or 4.
     */
    private int currentItemShowType;

    @Override
    public View createView(Context context, int row) {
        // Only inflates; child views are looked up on each bind because the variant depends on the
        // data.
        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.ice_breaker_card_item, null, true);
        return mItemRoot;
    }

    @Override
    public void bindView(final View itemView, final int position, ResourceDto data, final CardItemCallback callback){
        Logger2.debug("IceBreakerCard", "bindView isFirstCreate " + isFirstCreate);
        if (data instanceof GameIconDto2) {
            GameIconDto2 gameIconDto = (GameIconDto2) data;
            int count = gameIconDto.count;
            this.currentItemShowType = count;
            // Counts 1 and 3 use the expand layout, 4 uses the "more" layout, and any other count,
            // such as 2, uses the fold layout.
            if(count == 1) {
                subItemView = mItemRoot.findViewById(R.id.layout_expand_item);
            } else if(count == 3) {
                subItemView = mItemRoot.findViewById(R.id.layout_expand_item);
            } else if(count == 4) {
                subItemView = mItemRoot.findViewById(R.id.layout_more_item);
            } else {
                subItemView = mItemRoot.findViewById(R.id.layout_fold_item);
            }
            subItemView.setVisibility(View.VISIBLE);

            if(subItemView != null) {
                gameName = subItemView.findViewById(R.id.item_game_name);
                // Hidden twin of the name, used only to measure the text width after layout.
                QgTextView gameNameFake = subItemView.findViewById(R.id.item_game_name_fake);
                gameIcon = subItemView.findViewById(R.id.item_game_icon);
                appLogo = subItemView.findViewById(R.id.item_app_logo);
                flagLayout = subItemView.findViewById(R.id.item_flag_layout);
                itemBg = subItemView.findViewById(R.id.item_bg);

                // Every variant except count 4 shows game details; count 4 shows three tag images
                // instead.
                if(count != 4) {
                    TextView flagNum = subItemView.findViewById(R.id.item_flag_num);
                    TextView flagSign = subItemView.findViewById(R.id.item_flag_sign);

                    String gameShowInfo = gameIconDto.getGameShowInfo();
                    // The asset font is only applied on Android O (API 26) and above; if it fails
                    // to load, the error is logged and the default typeface stays.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        try {
                            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "font/ice_breaker_card_font.ttf");
                            flagNum.setTypeface(font);
                            flagSign.setTypeface(font);
                        } catch(Exception e) {
                            Logger2.error("IceBreakerCard", "Font asset not found");
                        }
                    }

                    if (TextUtils.isEmpty(gameShowInfo)) {
                        flagNum.setText("90");
                    } else {
                        flagNum.setText(gameShowInfo);
                    }

                    gameName.setText(gameIconDto.getGameInfo().getDisplayName());
                    gameNameFake.setText(gameIconDto.getGameInfo().getDisplayName());

                    // Fully transparent placeholder for the icon load.
                    ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
                    GameInfo.setGifIconPicUrl(gameIcon, gameIconDto.getGameInfo().getDynamicIcon(), gameIconDto.getGameInfo().getIconUrl(),colorDrawable);

                    // Uses the DTO's drawable as the background when present; otherwise a drawable
                    // computed from the icon URL is applied asynchronously.
                    Drawable bgDrawable = gameIconDto.getIcon();
                    final QgRoundedImageView bgView = itemBg;
                    // A fresh token goes into the view tag on every bind. The load callback
                    // applies its drawable only if the tag still holds its own token, so a slow
                    // load from an earlier bind cannot overwrite a view that has since been
                    // rebound.
                    final Object bgToken = new Object();
                    bgView.setTag(R.id.item_bg, bgToken);
                    if(bgDrawable != null){
                        itemBg.setBackground(bgDrawable);
                    }else{
                        ImageLoader.loadPalette(mContext, gameIconDto.getGameInfo().getIconUrl(),0,0,new ColorCalculatedListener() {
                            @Override
                            public void onColorCalculated(int[] colors) {
                            }

                            @Override
                            public void onDrawableCalculated(Drawable drawable) {
                                if (bgView.getTag(R.id.item_bg) == bgToken) {
                                    bgView.setBackground(drawable);
                                }
                            }
                        },16);
                    }
                } else {
                    List<String> imgList = gameIconDto.getTags();
                    // Needs at least three URLs; the first three fill the three image slots and
                    // extras are ignored. With fewer, the whole variant is hidden.
                    if(imgList != null && imgList.size() >= 3) {
                        ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
                        ImageLoader.loadImageWithDrawable(subItemView.findViewById(R.id.more_game_item_bg_one), imgList.get(0), colorDrawable);
                        ImageLoader.loadImageWithDrawable(subItemView.findViewById(R.id.more_game_item_bg_two), imgList.get(1), colorDrawable);
                        ImageLoader.loadImageWithDrawable(subItemView.findViewById(R.id.more_game_item_bg_three), imgList.get(2), colorDrawable);
                    } else {//数据异常
                        subItemView.setVisibility(View.GONE);
                    }
                }
                // On the first bind the fold variant starts in its collapsed pose: flag at 0.6
                // scale and logo 50dp down, the same values onChangeCardItem gives when expanding
                // at progress 0. After layout the name margin is set to (104dp - name width) / 2;
                // for example, at 3x density 312px minus a 120px name gives 96px, stored as 32dp.
                if(count == 2) {
                    if(isFirstCreate) {
                        flagLayout.setScaleX(0.6f);
                        flagLayout.setScaleY(0.6f);
                        appLogo.setTranslationY(DisplayUtils.dpToPxByResources(mContext.getResources(), 50));
                        gameName.post(() -> {
                            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) gameName.getLayoutParams();
                            lp.leftMargin = (DisplayUtils.dpToPxByResources(mContext.getResources(), 104) - gameName.getWidth()) / 2;
                            gameNameLeftMarginDp = DisplayUtils.pxToDp(mContext.getResources(), lp.leftMargin);
                            gameName.setLayoutParams(lp);
                        });
                    } else {//等待layout结束，否则无法获取准确的宽度
                        // Later binds only refresh the stored dp margin from the hidden twin and
                        // leave the visible name's layout params alone.
                        gameNameFake.post(() -> {
                            int dpLeftMargin = (DisplayUtils.dpToPxByResources(mContext.getResources(), 104) - gameNameFake.getWidth()) / 2;
                            gameNameLeftMarginDp = DisplayUtils.pxToDp(mContext.getResources(), dpLeftMargin);
                        });
                    }
                }
                if(count == 1) {//展开态
                    // The expand variant also measures the centred margin so a later collapse
                    // animation ends at the centred position.
                    gameNameFake.post(() -> {
                        int dpLeftMargin = (DisplayUtils.dpToPxByResources(mContext.getResources(), 104) - gameNameFake.getWidth()) / 2;
                        gameNameLeftMarginDp = DisplayUtils.pxToDp(mContext.getResources(), dpLeftMargin);
                    });
                }
                isFirstCreate = false;

                // The click reports itemView rather than the variant view, with a null extra.
                subItemView.setOnClickListener((v) -> {
                    if(callback != null) {
                        callback.onItemClick(itemView, null, gameIconDto, null);
                    }
                });

                ViewHelper.setTouchFeedback(subItemView, subItemView, true);
            }
        }
    }

    /**
     * Interpolates the variant's geometry by cardProgress from 0 to 1. When isExpand is true it
     * runs from the collapsed values to the expanded ones, and when false it runs the other way.
     * For example, expanding at 0.5 gives a width of 104 + 24 = 128dp, flag scale 0.8 and a logo
     * offset of 25dp.
     */
    public void onChangeCardItem(float cardProgress , boolean isExpand){
        if(currentItemShowType != 4 && currentItemShowType != 3) {
            ViewGroup.LayoutParams lp = this.subItemView.getLayoutParams();
            if(isExpand){
                // Each part is converted to pixels separately and the results are added, so the
                // total can differ by one pixel from converting the sum.
                lp.width = DisplayUtils.dpToPx(this.mContext,104) + DisplayUtils.dpToPx(this.mContext,48f*cardProgress);
            }else{
                lp.width = DisplayUtils.dpToPx(this.mContext,152) - DisplayUtils.dpToPx(this.mContext,48f*cardProgress);
            }
            this.subItemView.setLayoutParams(lp);

            // The background is kept the same width as the variant view.
            ViewGroup.LayoutParams bg_lp = this.itemBg.getLayoutParams();
            if(isExpand){
                bg_lp.width = DisplayUtils.dpToPx(this.mContext,104) + DisplayUtils.dpToPx(this.mContext,48f*cardProgress);
            }else{
                bg_lp.width = DisplayUtils.dpToPx(this.mContext,152) - DisplayUtils.dpToPx(this.mContext,48f*cardProgress);
            }
            this.itemBg.setLayoutParams(bg_lp);

            ConstraintLayout.LayoutParams appIcon_lp = (ConstraintLayout.LayoutParams) this.appLogo.getLayoutParams();
            // Expanding slides the logo up from 50dp to 0 and shrinks its right margin from 26dp
            // to 11dp.
            if(isExpand){
                this.appLogo.setTranslationY(DisplayUtils.dpToPx(this.mContext,50f-50f*cardProgress));
                appIcon_lp.rightMargin = DisplayUtils.dpToPx(this.mContext,11+15f-15f*cardProgress);
            }else{
                this.appLogo.setTranslationY(DisplayUtils.dpToPx(this.mContext,50f*cardProgress));
                appIcon_lp.rightMargin = DisplayUtils.dpToPx(this.mContext,11+15f*cardProgress);
            }
            this.appLogo.setLayoutParams(appIcon_lp);

            ConstraintLayout.LayoutParams icon_lp = (ConstraintLayout.LayoutParams) this.gameIcon.getLayoutParams();
            // The icon's left margin goes from 25dp down to 16dp as the item expands.
            if(isExpand){
                icon_lp.leftMargin = DisplayUtils.dpToPx(this.mContext,16+9f-9f*cardProgress);
            }else{
                icon_lp.leftMargin = DisplayUtils.dpToPx(this.mContext,16+9f*cardProgress);
            }
            this.gameIcon.setLayoutParams(icon_lp);

            // The flag grows from 0.6 to full scale when expanding and shrinks back when
            // collapsing.
            if(isExpand){
                this.flagLayout.setScaleX(0.6f+0.4f*cardProgress);
                this.flagLayout.setScaleY(0.6f+0.4f*cardProgress);
            }else{
                this.flagLayout.setScaleX(1f-0.4f*cardProgress);
                this.flagLayout.setScaleY(1f-0.4f*cardProgress);
            }

            ConstraintLayout.LayoutParams flag_lp = (ConstraintLayout.LayoutParams)this.flagLayout.getLayoutParams();
            // The flag's top margin goes from 20dp to 0 and its right margin from 22dp to 8dp as
            // the item expands.
            if(isExpand){
                flag_lp.topMargin = DisplayUtils.dpToPx(this.mContext,20f-20f*cardProgress);
                flag_lp.rightMargin = DisplayUtils.dpToPx(this.mContext,8+14f-14f*cardProgress);
            }else{
                flag_lp.topMargin = DisplayUtils.dpToPx(this.mContext,20f*cardProgress);
                flag_lp.rightMargin = DisplayUtils.dpToPx(this.mContext,8+14f*cardProgress);
            }
            this.flagLayout.setLayoutParams(flag_lp);

            ConstraintLayout.LayoutParams name_lp = (ConstraintLayout.LayoutParams)this.gameName.getLayoutParams();
            // The name moves from its centred margin to 16dp while its max width grows from 72dp
            // to 120dp. For example, a centred margin of 32dp at progress 0.5 gives 32 - 16 * 0.5
            // = 24dp.
            if(isExpand){
                name_lp.leftMargin = DisplayUtils.dpToPx(this.mContext,gameNameLeftMarginDp - (gameNameLeftMarginDp-16) * cardProgress);
                gameName.setMaxWidth(DisplayUtils.dpToPx(this.mContext, 72 + 48f*cardProgress));
            }else{
                name_lp.leftMargin = DisplayUtils.dpToPx(this.mContext,16 + (gameNameLeftMarginDp-16)*cardProgress);
                gameName.setMaxWidth(DisplayUtils.dpToPx(this.mContext, 24 + 96 - 48f*cardProgress));
            }
            this.gameName.setLayoutParams(name_lp);
        }
    }
}
