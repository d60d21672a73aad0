/*
 * Builds and binds one fixed-width tile of a tag card. createView makes a frame root holding a 65
 * dp wide container, then looks up the icon and title once and hides the subtitle, install button
 * and label. bindView fills the tile from the item at its position in a CardGroupDto and sends
 * taps and long presses to the callback. createView must run before bindView, because bindView
 * uses the views that createView looks up.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.LayoutInflaterUtil;
import com.nearme.play.model.data.CardGroupDto;
import com.nearme.play.model.data.CardItemDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.util.DisplayUtils;
import theme.DarkModeHelper;
import callback.CardItemCallback;

import java.util.List;

/**
 * 分类群标签列表卡片子项控件.
 */
public class ClassifyTagCardItem extends CardItem {

    public static final String TAG = "ClassifyTagCardItem";
    /**
     * Outer card view whose long press is wired by the item at position 0; when it is null, no
     * long-press listener is set.
     */
    private final View mContainerView;
    /**
     * Read when the tile is tapped rather than when the listener is made, so clicks reach the most
     * recently bound callback.
     */
    private CardItemCallback mCallback;

    protected FrameLayout mContentContainer;

    private QgRoundedImageView mIcon;
    private QgTextView mTitle;
    private LinearLayout mContainerFirst;

    public ClassifyTagCardItem(View containerView) {
        mContainerView = containerView;
    }

    /**
     * Looks views up from mItemRoot, so it must run after createView assigns mItemRoot; only the
     * icon and title are kept in fields.
     */
    private void initFirstContainerView() {
        mIcon = (QgRoundedImageView) mItemRoot.findViewById(R.id.card_tag_list_item_icon);
        mTitle = (QgTextView) mItemRoot.findViewById(R.id.card_tag_list_item_title);
        TextView mSubTitle = (TextView) mItemRoot.findViewById(R.id.card_tag_list_item_sub_title);
        COUIInstallLoadProgress btn = (COUIInstallLoadProgress) mItemRoot
                .findViewById(R.id.card_tag_list_item_btn);
        ComponentCardLabelView mLabel = (ComponentCardLabelView) mItemRoot
                .findViewById(R.id.card_tag_list_item_label);
        btn.setVisibility(View.GONE);
        mLabel.setVisibility(View.GONE);
        mSubTitle.setVisibility(View.GONE);
    }

    @Override
    public View createView(Context context, int position) {
        mItemRoot = LayoutInflaterUtil.getFrameLayout(context);

        mContainerFirst = (LinearLayout) LayoutInflaterUtil.getRootViewClassifyTagContainer(context);
        // Fixed width of 65 dp converted to pixels, while the height follows the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPxByResources(context.getResources(), 65), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ViewGroup) mItemRoot).addView(mContainerFirst, params);
        initFirstContainerView();
        return mItemRoot;
    }

    @Override
    public void bindView(View parentView, int position, ResourceDto dto,
            final CardItemCallback callback) {
        // Any other dto type leaves the views as they were.
        if (dto instanceof CardGroupDto) {
            final CardGroupDto groupDto = (CardGroupDto) dto;
            mCallback = callback;
            // Only the first tile registers the long press on the shared outer view, so the card
            // gets one listener rather than one per tile.
            if (position == 0) {
                if (mContainerView != null) {
                    mContainerView.setOnLongClickListener((v) -> {
                        if (callback != null) {
                            callback.onItemLongClick(mContainerView, groupDto);
                        }
                        // Returning false leaves the long press unconsumed, so the event is not
                        // marked as handled.
                        return false;
                    });
                }
            }
            if (groupDto.getItems() != null) {
                List<CardItemDto> items = groupDto.getItems();
                // A group with too few items for this tile's position hides the tile. For example,
                // with 3 items the tiles at positions 0 to 2 are shown and the tile at position 3
                // is hidden.
                if (items == null || items.size() <= position) {
                    parentView.setVisibility(View.GONE);
                    return;
                }
                parentView.setVisibility(View.VISIBLE);
                CardItemDto itemDto = items.get(position);

                mTitle.setText(itemDto.getName());
                String picUrl = "";
                // Nearly transparent black drawable (alpha 0x0D), handed to
                // GameInfo.setGifIconPicUrl together with the URL.
                ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);
                // Dark mode uses the item's picture URL and light mode uses its icon URL; the gif
                // URL argument is null in both cases.
                if (DarkModeHelper.isDarkMode(parentView.getContext())) {
                    picUrl = itemDto.getPicUrl();
                    GameInfo.setGifIconPicUrl(mIcon, null, picUrl, colorDrawable);
                } else {
                    picUrl = itemDto.getIcon();
                    GameInfo.setGifIconPicUrl(mIcon, null, picUrl, colorDrawable);
                }

                // itemDto is captured per bind, so each rebind replaces the listener with one for
                // the current item.
                mContainerFirst.setOnClickListener((v) -> {
                    if (mCallback != null) {
                        mCallback.onItemClick(v, null, itemDto, null);
                    }
                });
            }
        }
    }

    /**
     * Adds nothing to the inherited exposure data.
     */
    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int pos, int fromPos, int toPos) {
        return super.getExposureData(cardDto, pos, fromPos, toPos);
    }
}
