/*
 * Declares a card with the default header. Its body lays MultiRankCardItem views into a
 * HORIZONTAL_SCROLL_SNAP_LAYOUT container and tunes that container once it is created.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garberex.appcompat.cardView.COUIShadowCardView;
import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.MultiRankCardItem;

import app.util.DisplayUtils;

import app.card3.BaseCardView;

import app.card.carousel.SnapHorizontalCardPart;

public class RankSnapCard extends BaseCard {
    public RankSnapCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new RankSnapCardBody(getContext());
    }

    static class RankSnapCardBody extends QgCardBody {


        public RankSnapCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_SCROLL_SNAP_LAYOUT;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
        }

        @Override
        public CardItem getCardItem() {
            return new MultiRankCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
            // Casts without a check, so the base must have built a SnapHorizontalCardPart for this
            // container type. It passes 6f to onProgress, 17f to onProgressEnd and -11 to
            // setItemSpace4.
            SnapHorizontalCardPart snapContainer = (SnapHorizontalCardPart) container;
            snapContainer.onProgress(6f);
            snapContainer.onProgressEnd(17f);
            snapContainer.setItemSpace4(-11);

            // The container's item view must be a COUIShadowCardView inside a LinearLayout, since
            // its layout params are cast to LinearLayout.LayoutParams.
            COUIShadowCardView cardView = (COUIShadowCardView) snapContainer.getItemView();
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            int dp8 = DisplayUtils.dpToPxByResources(getContext().getResources(), 8);
            // Replaces all four margins: left, top and right become 0, and bottom becomes 8 dp
            // converted to pixels for the current resources.
            layoutParams.setMargins(0, 0, 0, dp8);
            cardView.setLayoutParams(layoutParams);
        }

        @Override
        public View onCreateItemView(CardItem cardItem, int viewType) {
            // Only delegates to the base; no item-level setup is done here or in
            // onItemViewCreated.
            return super.onCreateItemView(cardItem, viewType);
        }

        @Override
        public int getCardCode() {
            return 18;
        }
    }
}
