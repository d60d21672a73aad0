/*
 * Builds a row card of VerticalGameCardItem views in a LINEARLAYOUT container. When the container
 * is a LinearTransCard, the body sets its count to four and passes 4 to both progress calls. The
 * card implements CardItemResizeTwo by creating a CardItemResizeTwoImp on the first resize call.
 * The inner body applies the stored size to each item view at creation, but only once resize has
 * run.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.LinearTransCard;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.behavior.CardItemResizeTwo;
import com.nearme.play.card.impl.behavior.CardItemResizeTwoImp;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.VerticalGameCardItem;

public class SingleRowGamesCard extends BaseCard implements CardItemResizeTwo {


    public SingleRowGamesCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new SingleRowGamesCardBody(getContext());
    }


    /**
     * Null until the first resize call. It is read by the inner body.
     */
    private CardItemResizeTwoImp cardItemResizeTwoImp;

    @Override
    public void resize(int parentW, int realContentH) {
        // Created once and reused, so later resize calls update the same helper.
        if (cardItemResizeTwoImp == null) cardItemResizeTwoImp = new CardItemResizeTwoImp();
        cardItemResizeTwoImp.resize(parentW, realContentH);
    }

    /**
     * Non-static so that onItemViewCreated can read the outer card's cardItemResizeTwoImp.
     */
    class SingleRowGamesCardBody extends QgCardBody {

        public SingleRowGamesCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {

            return CardContainerType.LINEARLAYOUT;
        }


        @Override
        public CardItem getCardItem() {
            return new VerticalGameCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            // Other container types get neither the count of four nor the progress values.
            if (container instanceof LinearTransCard) {
                ((LinearTransCard) container).setCount(4, true);
                container.onProgress(4);
                container.onProgressEnd(4);
            }
        }

        @Override
        public int getCardCode() {
            return 14;
        }


        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Items created before any resize call are skipped and keep the size they were created
            // with.
            if (cardItemResizeTwoImp != null) cardItemResizeTwoImp.applyNewSize(cardItem);
        }
    }
}
