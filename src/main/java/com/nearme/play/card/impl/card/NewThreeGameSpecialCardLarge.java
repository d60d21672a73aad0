/*
 * Builds a card whose header can report a change-button click, which the body then passes on to
 * every game item it has created. The card creates cardCallback once and hands it to the
 * NewThreeGameSpecialCardHeader on each bind. When the header invokes it with status 3, the
 * callback casts the body and calls handleItemChange. That method passes the same view, resource
 * and click callback to each recorded NewThreeGamesSpecialCardItem. Items enter that list only
 * through onItemViewCreated, so a change click before any item exists does nothing.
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
import com.nearme.play.card.impl.R;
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

public class NewThreeGameSpecialCardLarge extends BaseCard {
    private CardCallback cardCallback;

    public  NewThreeGameSpecialCardLarge(Context context) {
        super(context);
        // Statuses other than 3 are ignored. The cast holds because onCreateCardBody returns a
        // NewThreeGameSpecialCardLargeBody.
        cardCallback =  (status, view, resourceDto, cardItemClickCallback) -> {
            // status 3: the change button was clicked
            if(status == 3){
                ((NewThreeGameSpecialCardLargeBody)getCardBody()).handleItemChange(view, resourceDto,cardItemClickCallback);
            };
        };
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto dto, CardItemCallback cardItemClickCallback) {
        ((NewThreeGameSpecialCardHeader) this.getCardHeader()).setCallback(cardCallback);
        // cardCallback is set on the header both before and after the base bind, so the header
        // holds it while the base binds and after the bind finishes.
        super.bindData(holder, dto, cardItemClickCallback);
        ((NewThreeGameSpecialCardHeader) this.getCardHeader()).setCallback(cardCallback);
    }

    @Override
    public View createView(int viewType) {
        return super.createView(viewType);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new NewThreeGameSpecialCardLargeBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new NewThreeGameSpecialCardHeader(getContext());
    }

    static class NewThreeGameSpecialCardLargeBody extends QgCardBody {
        /**
         * Created lazily on the first recorded item and only appended to in this class, so it
         * keeps every item created for this body. Null means no item has been recorded yet.
         */
        private List<NewThreeGamesSpecialCardItem> threeGamesCardList;

        public NewThreeGameSpecialCardLargeBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT;
        }


        public void handleItemChange(View view, ResourceDto resourceDto, CardItemCallback cardItemClickCallback) {
            // A null list means no item has been created yet, so the click is dropped.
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
        public void onContainerCreated(BaseCardView baseCardView) {
            // Tests the base container field, not the passed view; for any other container type
            // nothing changes. It passes 8.0f to both onProgress and onProgressEnd, and the
            // card_common_top_margin dimension in pixels to onProgressStart.
            if (container instanceof HorizontalCardPart) {
                this.container.onProgress(8.0f);
                this.container.onProgressEnd(8.0f);
                int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.card_common_top_margin);
                this.container.onProgressStart(dimensionPixelSize);
            }
        }


        @Override
        public void bindData(CardViewHolder holder, CardDto dto, CardItemCallback cardItemClickCallback) {
            super.bindData(holder, dto, cardItemClickCallback);
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(dto, getContainer().getItemView());
        }

        @Override
        public CardItem getCardItem() {
            HorizontalCardPart container = (HorizontalCardPart) getContainer();
            return new NewThreeGamesSpecialCardItem(container.getItemView());
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Only NewThreeGamesSpecialCardItem instances are recorded; items of other types
            // cannot receive change clicks.
            if (cardItem instanceof NewThreeGamesSpecialCardItem) {
                if (cardItem instanceof NewThreeGamesSpecialCardItem) {
                    addNewThreeGamesSpecialCardItem((NewThreeGamesSpecialCardItem) cardItem);
                }
            }
        }
        @Override
        public int getCardCode() {
            return 40;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Returns 99 as the fixed element count for the base, against 13 for the Middle body
            // and 3 for the Fix body. This body's card code is 40.
            return 99;
        }

    }
}
