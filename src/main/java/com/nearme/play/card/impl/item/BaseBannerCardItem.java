/*
 * Binds a banner item for either a BannerDto or a GameDto. A BannerDto fills the background
 * picture, title, game icon, name, tag, player count and corner mark; a GameDto sets only the
 * corner mark, plus a quick-game symbol in dev mode. createView inflates the layout and caches
 * every view, so it must run before bindView. On each bind, the background's click and long-click
 * listeners are replaced with ones that report the current resource to the callback. The Play
 * label's text color is taken asynchronously from the banner picture.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.oplus.play.standalone.uiwidget.QgImageView;

import app.render.ViewHelper;
import app.util.DisplayUtils;
import app.image.ImageLoader;
import callback.CardItemCallback;

public class BaseBannerCardItem extends CardItem {
    ImageView mBannerBg;
    TextView mTitle;
    ProgressGameIcon mProgressGameIcon;
    TextView mGameName;
    TextView mGameTag;
    TextView mPlayingNum;
    TextView mPlay;
    View mSepLine;
    QgImageView mCornerMarkIcon;
    TextView mCornerMarkInfo;
    LinearLayout mCornerMarkView;

    @Override
    public void bindView(View view, int pos, ResourceDto resourceDto, CardItemCallback callback) {
        if (resourceDto instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) resourceDto;
            // 背景图片
            if (mBannerBg != null) {
                // 图片加载进来取色
                if (mPlay != null) {
                    // Passes the background's current size, which is 0 by 0 before the first
                    // layout pass. The color arrives through the lambda, which recolors mPlay and
                    // invalidates it.
                    ImageLoader.loadColorOrCachedCategory(view.getContext(), bannerDto.getPicUrl(), "", mBannerBg.getWidth(), mBannerBg.getHeight(), color -> {
                        mPlay.setTextColor(color);
                        mPlay.invalidate();
                    });
                }
                ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);
                // Loads the picture itself over a faint translucent black placeholder.
                ImageLoader.loadImageWithDrawable(mBannerBg, bannerDto.getPicUrl(), colorDrawable);
            }

            // setText clears the view when the new value is null or empty, so a recycled view
            // shows no old text.
            setText(mTitle, bannerDto.getTitle());

            // The icon and its listeners are set only when a game icon URL exists. Otherwise the
            // listeners are cleared so a recycled item does not keep handlers bound to an earlier
            // resource.
            if(mProgressGameIcon != null && !TextUtils.isEmpty(bannerDto.getGameIcon())) {
                mProgressGameIcon.setRectRadius(9);
                mProgressGameIcon.setGameIcon(bannerDto.getDynamicIcon(), bannerDto.getGameIcon());
                initGameIconOnClick(resourceDto, callback);
            } else if (mProgressGameIcon != null) {
                mProgressGameIcon.setOnClickListener(null);
                mProgressGameIcon.setOnLongClickListener(null);
            }
            setText(mGameName, bannerDto.getGameName());

            // The separator and the tag are shown or hidden together based on the tag text. Unlike
            // the setText calls, these lines need both views to exist in the layout.
            if(TextUtils.isEmpty(bannerDto.getGameTag())){
                mSepLine.setVisibility(View.GONE);
                mGameTag.setVisibility(View.GONE);
            }else{
                mSepLine.setVisibility(View.VISIBLE);
                mGameTag.setVisibility(View.VISIBLE);
            }
            setText(mGameTag, bannerDto.getGameTag());

            // The shown text is whatever QgCardUtils.getPlayerCount returns for the online count.
            setText(mPlayingNum, QgCardUtils.getPlayerCount(bannerDto.getOnLineCount()));

            QgCardUtils.setCornerMark(bannerDto, view, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        } else if (resourceDto instanceof GameDto) {
            GameDto gameDto = (GameDto) resourceDto;
            QgCardConfig config = QgCardConfig.getInstance();
            // The quick-game symbol is only considered in dev mode.
            if (config.isDevMode()) {
                QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
            }
            QgCardUtils.setCornerMark(gameDto, view, mCornerMarkView, mCornerMarkInfo, mCornerMarkIcon);
        }

        // Registered for every resource type, including ones that match neither branch. The click
        // reads mProgressGameIcon's progress view, so that view must be present in the layout.
        mBannerBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(v, mProgressGameIcon.getProgressView(), resourceDto, null);
                }
            }
        });

        mBannerBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onItemLongClick(v, resourceDto);
                }
                // Returning false leaves the long press unhandled, so Android may still deliver a
                // click on release.
                return false;
            }
        });
    }

    @Override
    public View createView(Context context, int cardCode) {
        // Inflated without a parent, so the root's layout params from XML are not applied here.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.new_single_game_banner_card_item, null, false);
        mBannerBg = mItemRoot.findViewById(R.id.banner_bg);
        mTitle = mItemRoot.findViewById(R.id.title);
        mProgressGameIcon = mItemRoot.findViewById(R.id.game_icon_ly);
        mGameName = mItemRoot.findViewById(R.id.game_name);
        mGameTag = mItemRoot.findViewById(R.id.game_tag);
        mPlayingNum = mItemRoot.findViewById(R.id.playing_num);
        mPlay = mItemRoot.findViewById(R.id.play);
        mSepLine = mItemRoot.findViewById(R.id.sep_line);
        mCornerMarkIcon = mItemRoot.findViewById(R.id.corner_mark_icon);
        mCornerMarkInfo = mItemRoot.findViewById(R.id.corner_mark_info);
        mCornerMarkView = mItemRoot.findViewById(R.id.corner_mark_view);
        ViewHelper.applyLayout(mBannerBg,mItemRoot,true);
        return mItemRoot;
    }

    private void initGameIconOnClick(ResourceDto resourceDto, CardItemCallback callback) {
        // One ClickExtra per bind, shared by every icon click. Clicks on the background pass null
        // instead.
        final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
        mProgressGameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onItemClick(v, mProgressGameIcon.getProgressView(), resourceDto, gameClickExtra);
            }
        });

        mProgressGameIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onItemLongClick(v, resourceDto);
                }
                return false;
            }
        });

    }

    /**
     * Skips views the layout does not contain, so optional text views need no separate null
     * checks.
     */
    private void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void setImageSize(int dpWidth, int dpHeight) {
        if (mBannerBg != null) {
            ViewGroup.LayoutParams bannerLayoutParams = mBannerBg.getLayoutParams();
            bannerLayoutParams.width = DisplayUtils.dpToPxByResources(mBannerBg.getContext().getResources(), dpWidth);
            bannerLayoutParams.height = DisplayUtils.dpToPxByResources(mBannerBg.getContext().getResources(), dpHeight);
            mBannerBg.setLayoutParams(bannerLayoutParams);
        }
    }
}
