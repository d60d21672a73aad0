/*
 * Binds one CombinedDto into four fixed child slots, item_1 to item_4, each showing one
 * BannerDto's image, title and optional playing count. createView builds the slots in order.
 * bindView pairs slot i with child DTO i and sends clicks and long clicks to the card callback
 * with no shared view or extra. getExposureData reports which slots lie in the visible range, so
 * each child can be counted separately.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.ExposureUtil;
import com.nearme.play.card.impl.util.Utils;

import gf.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import rf.BannerDto;
import rf.CombinedDto;

import callback.CardItemCallback;

public class CombinedCardItem extends CardItem {
    /**
     * Slot order matches the DTO list order; bindView and getExposureData read both lists at the
     * same index.
     */
    List<CombinedCardChildItem> mItems = new ArrayList<>();

    @Override
    public void bindView(View rootView, int position, ResourceDto resourceDto, final CardItemCallback callback) {
        if (resourceDto instanceof CombinedDto) {
            final List<BannerDto> childDtos = ((CombinedDto) resourceDto).getItems();
            // Loops over the four slots, so the DTO must hold at least four items. A shorter list
            // throws IndexOutOfBoundsException, and any items past the fourth are not shown.
            for (int i = 0; i < mItems.size(); i++) {
                mItems.get(i).bindView((BannerDto) childDtos.get(i), callback);
                // Copied into a final local so each listener keeps its own slot index.
                final int index = i;
                // Set after the child bind, so this listener replaces the one
                // CombinedCardChildItem.bindView put on the same root.
                mItems.get(i).mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onItemClick(v, null, childDtos.get(index), null);
                        }
                    }
                });
                mItems.get(i).mRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (callback != null) {
                            callback.onItemLongClick(v, childDtos.get(index));
                        }
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.combined_card_item, null, true);
        mItems.add(new CombinedCardChildItem((ViewGroup) mItemRoot.findViewById(R.id.item_1)));
        mItems.add(new CombinedCardChildItem((ViewGroup) mItemRoot.findViewById(R.id.item_2)));
        mItems.add(new CombinedCardChildItem((ViewGroup) mItemRoot.findViewById(R.id.item_3)));
        mItems.add(new CombinedCardChildItem((ViewGroup) mItemRoot.findViewById(R.id.item_4)));
        return mItemRoot;
    }

    class CombinedCardChildItem {
        ImageView mBgImg;
        TextView mName;
        TextView mPlayingNum;
        ViewGroup mRoot;

        /**
         * Looks up the image, title and count views once from the slot's root.
         */
        public CombinedCardChildItem(ViewGroup view) {
            mRoot = view;
            mBgImg = (ImageView) mRoot.findViewById(R.id.bg);
            mName = (TextView) mRoot.findViewById(R.id.game_name);
            mPlayingNum = (TextView) mRoot.findViewById(R.id.playing_num);
        }

        public void bindView(final BannerDto dto, final CardItemCallback callback) {
            ViewHelper.setTouchFeedback(mBgImg, mRoot, true);
            ImageLoader2.displayImageWithPlaceholder(mBgImg, dto.getImageUrl(), new ColorDrawable(Color.TRANSPARENT));
            mName.setText(dto.getTitle());
            // Only type 3 shows a count: it prefers the DTO's playing text and otherwise uses the
            // formatted player number. Other types clear the text so a reused slot does not keep
            // an earlier count.
            if (dto.getType() == 3) {
                if (!TextUtils.isEmpty(dto.getPlayingDesc())) {
                    mPlayingNum.setText(dto.getPlayingDesc());
                } else {
                    mPlayingNum.setText(Utils.getPlayerCount(dto.getPlayerNum()));
                }
            } else {
                mPlayingNum.setText("");
            }
            mRoot.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(v, null, dto, null);
                }
            });
        }
    }


    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int position, int firstVisibilityItem, int lastVisibilityItem) {
        List<ExposureInfo> list = new ArrayList<>();
        // When both indices are -1, the whole case is handed to the base class instead of checking
        // slots.
        if (firstVisibilityItem == -1 && lastVisibilityItem == -1) {
            return super.getExposureData(cardDto, position, firstVisibilityItem, lastVisibilityItem);
        }
        Object obj = cardDto.getResourceDtoList().get(position);
        List<BannerDto> childDtos = ((CombinedDto) obj).getItems();
        for (int i = 0; i < mItems.size(); i++) {
            // Example: if only slots 0 and 2 fall inside the visible range, the list gets two
            // entries, with indices 0 and 2 and their matching BannerDtos.
            if (ExposureUtil.isChildItemVisible(mItems.get(i).mRoot, firstVisibilityItem, lastVisibilityItem)) {
                Logger2.debug("CardPartExposure", "cardCode= " + cardDto.getCode() + ", res visible, position " + i);
                ExposureInfo exposureInfo = new ExposureInfo(i, childDtos.get(i));
                list.add(exposureInfo);
            }
        }
        Logger2.debug("CardPartExposure", "getExposureData, position " + position + ",list.size() " + list.size());
        return list;
    }
}
