/*
 * Builds a one-row card of FourGameHoriCardItem views in a fixed linear container with four spans
 * and four elements. The card implements CardItemResizeTwo: resize creates a CardItemResizeTwoImp
 * on first use and passes the parent width and content height to it. The inner body reads that
 * helper as each item view is created, so items are resized only if resize was called before they
 * were created.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card3.BaseCardView;
import app.card.carousel.ToggleLinearCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.behavior.CardItemResizeTwo;
import com.nearme.play.card.impl.behavior.CardItemResizeTwoImp;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.FourGameHoriCardItem;

public class SingleRowFourGameCard extends BaseCard implements CardItemResizeTwo {


    public SingleRowFourGameCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new SingleRowFourGameCardBody(getContext());
    }

    /**
     * Null until the first resize call. It is read by the inner body.
     */
    private CardItemResizeTwoImp cardItemResizeTwoImp;

    @Override
    public void resize(int parentW, int realContentH) {
        // Created once and reused, so repeated resize calls update the same helper.
        if (cardItemResizeTwoImp == null) cardItemResizeTwoImp = new CardItemResizeTwoImp();
        cardItemResizeTwoImp.resize(parentW, realContentH);
    }

    /**
     * Non-static so that onItemViewCreated can reach the outer card's cardItemResizeTwoImp.
     */
    class SingleRowFourGameCardBody extends QgCardBody {

        public SingleRowFourGameCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }


        @Override
        public CardItem getCardItem() {
            return new FourGameHoriCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            // Span count 4 matches the four elements returned by
            // getFixLinearContainerElementCount. Other container types get no spans or progress
            // values.
            if (container instanceof ToggleLinearCardPart) {
                ((ToggleLinearCardPart) container).setSpanCount(4, true);
                container.onProgress(8.0F);
                container.onProgressEnd(8.0F);
            }
        }

        @Override
        public int getCardCode() {
            return 0;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 4;
        }


        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Items created before any resize call are skipped and keep the size they were created
            // with.
            if (cardItemResizeTwoImp != null) cardItemResizeTwoImp.applyNewSize(cardItem);
        }
    }
}
