/*
 * Shows a game menu tile with a title, a background image and up to three menu icons, taken from a
 * MenuDto. createView inflates the layout and caches these views. bindView fills them and sets
 * listeners on the whole root. Clicks pass the DTO to the callback with a null progress view and a
 * null extra.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import uiutils.ImageLoader2;

import java.util.List;

import carddto.MenuDto;
import carddto.MenuItem;

import callback.CardItemCallback;

public class GameMenuScrollItem extends CardItem {

    private QgTextView mMenuTitle;
    private QgRoundedImageView mMenuIcon1;
    private QgRoundedImageView mMenuIcon2;
    private QgRoundedImageView mMenuIcon3;
    private QgRoundedImageView mMenuIvBg;
    private Context mContext;

    @Override
    public void bindView(View view, int pos, final ResourceDto resourceDto, final CardItemCallback cardItemClickCallback) {
        // A null DTO casts to null: the views keep their old content, and the listeners below
        // still report null data.
        final MenuDto data = (MenuDto) resourceDto;
        // One placeholder, black at 0x0D (about 5%) alpha, is shared by every image loaded in this
        // bind.
        final ColorDrawable defDrawable = new ColorDrawable(0x0D000000);
        if (data != null) {

            // An empty title or background URL clears the previous bind's content.
            if (!TextUtils.isEmpty(data.getTitle())) {
                mMenuTitle.setText(data.getTitle());
            } else {
                mMenuTitle.setText("");
            }
            if (!TextUtils.isEmpty(data.getBgUrl())) {
                ImageLoader2.loadImage(mMenuIvBg, data.getBgUrl(), defDrawable);
            } else {
                mMenuIvBg.setImageDrawable(defDrawable);
            }
            // Any non-empty list is accepted; up to three items are read, and icons without an
            // entry are left as they are.
            if (data.getMenuItems() != null && data.getMenuItems().size() > 0) {

                List<MenuItem> menus = data.getMenuItems();

                ImageLoader2.loadImage(mMenuIcon1, menus.get(0).getIconUrl(), defDrawable);
                if (menus.size() > 1) {
                    ImageLoader2.loadImage(mMenuIcon2, menus.get(1).getIconUrl(), defDrawable);
                }
                if (menus.size() > 2) {
                    ImageLoader2.loadImage(mMenuIcon3, menus.get(2).getIconUrl(), defDrawable);
                }
            }
        }
        // Listeners are attached whether or not data was null, so each bind replaces the previous
        // bind's listeners.
        this.mItemRoot.setOnClickListener(v -> {
            if (cardItemClickCallback != null) {
                cardItemClickCallback.onItemClick(v, null, data, null);
            }
        });

        mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(cardItemClickCallback!=null)
                    cardItemClickCallback.onItemLongClick(v,data);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }


    @Override
    public View createView(Context context, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        mContext = context;
        mItemRoot = layoutInflater.inflate(R.layout.game_menu_item, null);
        mMenuIvBg = mItemRoot.findViewById(R.id.menu_iv_bg);
        mMenuTitle = mItemRoot.findViewById(R.id.menu_title);
        mMenuIcon1 = mItemRoot.findViewById(R.id.menu_icon_1);
        mMenuIcon2 = mItemRoot.findViewById(R.id.menu_icon_2);
        mMenuIcon3 = mItemRoot.findViewById(R.id.menu_icon_3);
        ViewHelper.setupTouchFeedback(mItemRoot,mItemRoot,true);
        return mItemRoot;
    }

}
