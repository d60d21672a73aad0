/*
 * Has the same structure as the Large variant. cardCallback is created once and attached to a
 * NewThreeGameSpecialCardHeader on every bind. On status 3 it forwards to the body's
 * handleItemChange, which replays the click on every NewThreeGamesSpecialCardItem recorded by
 * onItemViewCreated. The differences are that onContainerCreated leaves the container untouched,
 * the card code is 39 and the fixed element count is 13. The body binds through QgCardBody and
 * then attaches the advert title manager to the container's item view.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.header.NewThreeGameSpecialCardHeader;
import com.nearme.play.card.impl.item.NewThreeGamesSpecialCardItem;
import com.nearme.play.card.impl.util.QgCardUtils;

import java.util.ArrayList;
import java.util.List;

import app.card3.BaseCardView;

import app.card.carousel.HorizontalCardPart;

import callback.CardItemCallback;

public class NewThreeGameSpecialCardMiddle extends BaseCard {
    private CardCallback cardCallback;

    public  NewThreeGameSpecialCardMiddle(Context context) {
        super(context);
        // Any status other than 3 is ignored. The cast relies on onCreateCardBody returning a
        // NewThreeGameSpecialCardMiddleBody.
        cardCallback =  (status, view, resourceDto, cardItemClickCallback) -> {
            // status 3: the change button was clicked
            if(status == 3){
                ((NewThreeGameSpecialCardMiddleBody)getCardBody()).handleItemChange(view, resourceDto,cardItemClickCallback);
            }
        };
    }
    
    @Override
    public void bindData(CardViewHolder holder, CardDto dto, CardItemCallback cardItemClickCallback) {
        ((NewThreeGameSpecialCardHeader) this.getCardHeader()).setCallback(cardCallback);
        // The callback is set on the header before the base bind and again after it, so the header
        // holds it both during and after the bind.
        super.bindData(holder, dto, cardItemClickCallback);
        ((NewThreeGameSpecialCardHeader) this.getCardHeader()).setCallback(cardCallback);
    }

    @Override
    public View createView(int viewType) {
        return super.createView(viewType);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new NewThreeGameSpecialCardMiddleBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new NewThreeGameSpecialCardHeader(getContext());
    }

    static class NewThreeGameSpecialCardMiddleBody extends QgCardBody {
        /**
         * Created lazily and only appended to here. It holds every item passed to
         * onItemViewCreated and stays null until the first one arrives.
         */
        private List<NewThreeGamesSpecialCardItem> threeGamesCardList;

        public NewThreeGameSpecialCardMiddleBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT;
        }


        public void handleItemChange(View view, ResourceDto resourceDto, CardItemCallback cardItemClickCallback) {
            // With no items recorded yet the click has no effect. Otherwise each item receives the
            // same view, resource and callback, in creation order.
            if(threeGamesCardList != null){
                for (int i = 0; i < threeGamesCardList.size(); i++) {
                    NewThreeGamesSpecialCardItem item = threeGamesCardList.get(i);
                    item.onClickChangeBtn(view, resourceDto, cardItemClickCallback);
                }
            }
        }

        private void addNewThreeGamesSpecialCardItem(NewThreeGamesSpecialCardItem threeGamesCard) {
            if(threeGamesCardList == null){
                threeGamesCardList = new ArrayList<>();
            }
            threeGamesCardList.add(threeGamesCard);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto dto, CardItemCallback cardItemClickCallback) {
            super.bindData(holder, dto, cardItemClickCallback);
            // Done after the base bind, on the container's item view, without a header.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(dto, getContainer().getItemView());
        }

        @Override
        public CardItem getCardItem() {
            // The cast expects a HorizontalCardPart for the BASE_HORIZONTAL_COMP_CARD_LAYOUT type
            // and throws ClassCastException otherwise.
            HorizontalCardPart container = (HorizontalCardPart) getContainer();
            return new NewThreeGamesSpecialCardItem(container.getItemView());
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {

        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Items of other types are not recorded, so they never see change clicks.
            if (cardItem instanceof NewThreeGamesSpecialCardItem) {
                if (cardItem instanceof NewThreeGamesSpecialCardItem) {
                    addNewThreeGamesSpecialCardItem((NewThreeGamesSpecialCardItem) cardItem);
                }
            }
        }

        @Override
        public int getCardCode() {
            return 39;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 13;
        }

    }
}
