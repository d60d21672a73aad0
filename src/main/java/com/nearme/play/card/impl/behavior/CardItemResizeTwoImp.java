/*
 * Holds a pending image size and title text size that resize records and applyNewSize later puts
 * onto a card item. resize must be called first, or both sizes stay at the default of zero.
 */
package com.nearme.play.card.impl.behavior;

import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.item.VerticalGameCardItem;

public class CardItemResizeTwoImp implements CardItemResizeTwo {

    private int newImageSize;
    private int newTitleTextSize;

    public void applyNewSize(CardItem item) {
        item.setImageSize(newImageSize, newImageSize);

        // The item must be a VerticalGameCardItem; any other CardItem throws ClassCastException
        // here, after its image size has already been changed.
        VerticalGameCardItem gameCardItem = (VerticalGameCardItem) item;
        gameCardItem.setShowSubtitle(false);
        gameCardItem.setTitleTextSize(newTitleTextSize);
    }


    @Override
    public void resize(int newImageSize, int newTitleTextSize) {
        this.newImageSize = newImageSize;
        this.newTitleTextSize = newTitleTextSize;
    }
}
