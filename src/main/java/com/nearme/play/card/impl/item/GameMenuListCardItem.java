/*
 * Binds a ResourceSetDto to a game-menu item showing a banner, a title and up to three link icons.
 * createView inflates the layout and caches the views, and bindView fills them. The cast in
 * bindView throws for any other ResourceDto type, while a null dto skips content binding. Click
 * and long-click listeners are still installed in that case and forward the null dto. All image
 * loads in one bind share a single ColorDrawable placeholder.
 */
package com.nearme.play.card.impl.item;

import app.render.ViewHelper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.image.ImageLoader;
import callback.CardItemCallback;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.ResourceLinkDto;
import com.nearme.play.model.data.ResourceSetDto;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

public class GameMenuListCardItem extends CardItem {

    private QgRoundedImageView mMenuIvBg;

    private QgTextView mMenuTitle;

    private QgRoundedImageView mMenuIcon1;

    private QgRoundedImageView mMenuIcon2;

    private QgRoundedImageView mMenuIcon3;

    @Override
    public void bindView(View itemView, int postion, ResourceDto resourceDto, CardItemCallback cardItemClickCallback) {
        ResourceSetDto menuDto = (ResourceSetDto) resourceDto;
        // One placeholder instance is shared by the banner and every icon load in this bind.
        ColorDrawable placeHolder = new ColorDrawable(0x0D000000);

        if (menuDto != null) {
            // Empty titles or banners clear the previous bind's content.
            if(!TextUtils.isEmpty(menuDto.getTitle())){
                mMenuTitle.setText(menuDto.getTitle());
            } else {
                mMenuTitle.setText("");
            }
            if(!TextUtils.isEmpty(menuDto.getBanner())) {
                ImageLoader.loadImageWithDrawable(mMenuIvBg, menuDto.getBanner(), placeHolder);
            } else {
                mMenuIvBg.setImageDrawable(placeHolder);
            }

            // Reads indices 0 to 2, loading only the links that are present.
            if (menuDto.getLinks() != null && menuDto.getLinks().size() > 0) {
                List<ResourceLinkDto> linkDtoList = menuDto.getLinks();
                // Each icon's image source is the link's getType() value.
                ImageLoader.loadImageWithDrawable(mMenuIcon1, linkDtoList.get(0).getType(), placeHolder);
                if (linkDtoList.size() > 1) {
                    ImageLoader.loadImageWithDrawable(mMenuIcon2, linkDtoList.get(1).getType(), placeHolder);
                }
                if (linkDtoList.size() > 2) {
                    ImageLoader.loadImageWithDrawable(mMenuIcon3, linkDtoList.get(2).getType(), placeHolder);
                }
            }
        }

        mItemRoot.setOnClickListener(v -> {
            if (cardItemClickCallback != null) {
                // Forwards the clicked view and the dto, with no progress view or click extra.
                cardItemClickCallback.onItemClick(v, null, menuDto, null);
            }
        });

        mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (cardItemClickCallback != null) {
                    cardItemClickCallback.onItemLongClick(view, menuDto);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public View createView(Context context, int cardCode) {
        // Inflated with no parent, so the root's XML layout attributes do not become LayoutParams
        // here.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.game_menu_item, null);
        mMenuIvBg = (QgRoundedImageView) mItemRoot.findViewById(R.id.menu_iv_bg);
        mMenuTitle = (QgTextView) mItemRoot.findViewById(R.id.menu_title);

        mMenuIcon1 = (QgRoundedImageView) mItemRoot.findViewById(R.id.menu_icon_1);
        mMenuIcon2 = (QgRoundedImageView) mItemRoot.findViewById(R.id.menu_icon_2);
        mMenuIcon3 = (QgRoundedImageView) mItemRoot.findViewById(R.id.menu_icon_3);

        // The press effect is set once per created view, not on each bind.
        ViewHelper.applyPressEffect(mItemRoot, mItemRoot, true);
        return mItemRoot;
    }

}
