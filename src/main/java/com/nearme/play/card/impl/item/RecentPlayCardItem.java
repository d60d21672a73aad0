/*
 * Renders one game in a horizontal recent-play strip: icon, name, a subtitle with an optional
 * leading download drawable, and a "recommend" tag. createView inflates the item against the
 * supplied LinearLayout and looks up its views; the tag view stays a ViewStub until the first
 * recommended game is bound. bindView sets the left margin by position, shows or hides the tag,
 * loads the icon and name, and fills the subtitle. The subtitle text and drawable depend on
 * AppConfigState code 6, the recommend flag and the position. Icon and name clicks, plus a long
 * press on the item view, are passed to the CardItemCallback.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.AppConfigState;
import com.nearme.play.model.data.entity.GameInfo;

import app.util.DisplayUtils;
import callback.CardItemCallback;

public class RecentPlayCardItem extends CardItem {

    private QgRoundedImageView mGameIcon;
    private TextView mName;
    private TextView mSubTitle;
    private Context mContext;
    /**
     * Used only as the parent during inflation, so the item gets that layout's params; the item is
     * not attached to it here.
     */
    private final LinearLayout mLayout;
    private COUITagView mLabelView;
    private ViewStub mLabelViewStub;


    public RecentPlayCardItem(LinearLayout layout) {
        mLayout = layout;
    }

    /**
     * A ViewStub can be inflated only once, so the inflated tag is cached and reused by every
     * later call. This needs createView to have set mLabelViewStub first.
     */
    private COUITagView getLabelView() {
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        return mLabelView;
    }

    /**
     * Returns the tag only if it has already been inflated, and null otherwise. This lets bindView
     * hide the tag without inflating the stub.
     */
    private COUITagView getLabelViewMaybeNull() {
        return mLabelView;
    }

    @Override
    public void bindView(View view, int position, ResourceDto data, CardItemCallback cardItemClickCallback) {

        ViewHelper.setPressFeedback(mGameIcon, mGameIcon, false);

        // The first item has no left margin and every later one has 16dp. For example, at density
        // 3.0 that is 48px. The cast works because inflating against a LinearLayout gives
        // LinearLayout.LayoutParams, which extend MarginLayoutParams.
        if (position == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mItemRoot.getLayoutParams();
            params.leftMargin = 0;
            mItemRoot.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mItemRoot.getLayoutParams();
            params.leftMargin = DisplayUtils.dpToPxByResources(mContext.getResources(), 16.0F);
            mItemRoot.setLayoutParams(params);
        }
        if (data instanceof GameDto) {
            final GameDto dto = (GameDto) data;
            // Recommended games show the tag with its text and a red tint. Otherwise the tag is
            // hidden, but only if it already exists.
            if (dto.isRecommend()) {
                getLabelView().setVisibility(View.VISIBLE);
                getLabelView().setTagText(mContext.getString(R.string.recent_play_card_item_tag_content));
                getLabelView().setColorStateList(
                        ColorStateList.valueOf(ResourcesCompat.
                                getColor(mContext.getResources(), R.color.coui_color_red, null)));
            } else if (getLabelViewMaybeNull() != null) {
                getLabelViewMaybeNull().setVisibility(View.GONE);
            }

            // Light gray placeholder shown while the icon loads or when it has no image.
            Drawable drawable = new ColorDrawable(0xFFF1F1F1);
            GameInfo.setGifIconPicUrl(mGameIcon, dto.getGameInfo().getDynamicIcon(), dto.getGameInfo().getIconUrl(), drawable);
            mName.setText(dto.getGameInfo().getDisplayName());
            setSubTitleText(position, dto);
            setSubTitleDrawable(position, dto);

            // One ClickExtra is shared by the icon and name listeners. Both pass mGameIcon as the
            // second argument, whichever view was tapped.
            final CardItemCallback.ClickExtra gameClickExtra = new CardItemCallback.ClickExtra();
            mGameIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardItemClickCallback != null) {
                        cardItemClickCallback.onItemClick(v, mGameIcon, dto, gameClickExtra);
                    }
                }
            });
            mName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardItemClickCallback != null) {
                        cardItemClickCallback.onItemClick(v, mGameIcon, dto, gameClickExtra);
                    }
                }
            });
            // A long press anywhere on the item view reports the game; returning false leaves the
            // event unconsumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (cardItemClickCallback != null) {
                        cardItemClickCallback.onItemLongClick(v, dto);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Acts only when the config code is 6; otherwise the subtitle drawable is left as it was. A
     * non-recommended game at position 0 has its drawable cleared. Recommended games and later
     * positions go through setDrawableRes.
     */
    private void setSubTitleDrawable(int position, GameDto gameDto) {
        if (AppConfigState.getInstance().getCode() == 6) {
            int gameShowType = GameDownloadUtils.getGameShowType(gameDto.getGameInfo().getResourceType(), gameDto.getGameShowTypeList());
            boolean isDownloadType = GameDataUtils.hasDownloadIcon(gameDto, gameShowType);
            if (gameDto.isRecommend()) {
                setDrawableRes(gameDto, isDownloadType);
            } else {
                if (position == 0) {
                    mSubTitle.setCompoundDrawables(null, null, null, null);
                    mSubTitle.setCompoundDrawablePadding(0);
                } else {
                    setDrawableRes(gameDto, isDownloadType);
                }
            }
        }
    }

    /**
     * With config code 6: recommended games show their show-info; a non-recommended first item
     * shows the "recent play" string; later items show their show-info. With any other code the
     * subtitle is set to an empty string.
     */
    private void setSubTitleText(int position, GameDto gameDto) {
        String subtitleText = "";
        if (AppConfigState.getInstance().getCode() == 6) {
            if (gameDto.isRecommend()) {
                subtitleText = gameDto.getGameShowInfo();
            } else {
                if (position == 0) {
                    subtitleText = mContext.getString(R.string.recent_play_game);
                } else {
                    subtitleText = gameDto.getGameShowInfo();
                }
            }
        }
        mSubTitle.setText(subtitleText);
    }

    /**
     * The download drawable appears only for resource type 4, when isShow is true and the API
     * level is at least 21. In every other case the compound drawable and its padding are cleared.
     */
    private void setDrawableRes(GameDto gameDto, boolean isShow) {
        if (gameDto.getGameInfo().getResourceType() == 4) {
            if (isShow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = mContext.getDrawable(R.drawable.card_item_game_download);
                // setCompoundDrawables does not measure drawables itself, so the bounds are set
                // from the drawable's minimum size or it would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSubTitle.setCompoundDrawables(drawable, null, null, null);
                mSubTitle.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(mSubTitle.getContext().getResources(), 4.0F));
            } else {
                mSubTitle.setCompoundDrawables(null, null, null, null);
                mSubTitle.setCompoundDrawablePadding(0);
            }
        } else {
            mSubTitle.setCompoundDrawables(null, null, null, null);
            mSubTitle.setCompoundDrawablePadding(0);
        }
    }

    @Override
    public void setImageCorner(int cornerRadius) {

    }

    @Override
    public void setImageSize(int width, int height) {
        // width and height are given in dp and converted to pixels for the icon's display density.
        ViewGroup.LayoutParams layoutParams = mGameIcon.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPxByResources(mGameIcon.getContext().getResources(), width);
        layoutParams.height = DisplayUtils.dpToPxByResources(mGameIcon.getContext().getResources(), height);
        mGameIcon.setLayoutParams(layoutParams);
    }

    @Override
    public View createView(Context context, int layoutId) {
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.recent_play_card_item, mLayout, false);
        mContext = context;
        mGameIcon = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mName = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitle = mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        // Only the stub is kept here; getLabelView inflates it on first use.
        mLabelViewStub = mItemRoot.findViewById(R.id.card_game_list_item_label_view_stub);
        return mItemRoot;
    }

}
