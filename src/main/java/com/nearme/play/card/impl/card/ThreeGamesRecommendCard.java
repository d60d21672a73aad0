/*
 * Builds a recommendation card with a custom title header and a body of six
 * ThreeGamesRecommendCardItem elements in a three-game recommend container. On each bind, the card
 * hands its CardCallback to the header, which passes it with the first resource's show count to
 * QgCardUtils.changeTitleRight. When that callback fires with position 3, the card forwards the
 * view, resource and item callback to the body. The body keeps every item it has created in a list
 * and calls onClickChangeBtn on each with its index. A game change hides the recommend game view.
 */
package com.nearme.play.card.impl.card;

import app.card.carousel.ThreeGameRecommendCard;
import app.card3.BaseCardView;
import app.render.ViewHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.AbstractRecommendGameCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.item.ThreeGamesRecommendCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.AbstractRecommendGameView;
import com.nearme.play.card.impl.view.ThreeGamesRecommendGameContentView;

import com.nearme.play.model.data.GameCardDto2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.CardItemCallback;

public class ThreeGamesRecommendCard extends BaseCard {

    /**
     * Resolves the body at call time through getCardBody(). The cast holds because
     * onCreateCardBody always builds a ThreeGameRecommendCardBody. Calls with any position other
     * than 3 do nothing.
     */
    private CardCallback cardCallback = (position, view, dto, callback) -> {
        if (position == 3){
             ((ThreeGameRecommendCardBody) getCardBody()).handleItemChange(view, dto, callback);
        }
    };

    public ThreeGamesRecommendCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new ThreeGameRecommendCardBody(getContext(), getCardHeader());
    }

    /**
     * Installs cardCallback on the header, then delegates to the superclass. The cast is valid
     * because onCreateCardHeader returns a ThreeGamesRecommendCardHeader.
     */
    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback callback) {
        ((ThreeGamesRecommendCardHeader)getCardHeader()).setCallback(cardCallback);
        super.bindData(cardViewHolder, cardDto, callback);
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new ThreeGamesRecommendCardHeader(getContext());
    }

    static class ThreeGamesRecommendCardHeader extends BaseCardHeader {
        private View mCardTitleContainer;
        private TextView containerTitle;
        private TextView containerTitleOther;
        private TextView containerSubTitle;
        /**
         * Set by setCallback from the owning card and passed on to changeTitleRight. It stays null
         * until setCallback runs.
         */
        private CardCallback cardCallback;

        public ThreeGamesRecommendCardHeader(Context context) {
            super(context);
        }

        @Override
        public void bindData(View view, CardDto cardDto, CardItemCallback cardItemCallback) {
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            // A null or empty resource list hides the whole header and skips the rest of the
            // binding.
            if (resourceDtoList == null || resourceDtoList.isEmpty()) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);

            ResourceDto resourceDto = resourceDtoList.get(0);
            // Only the first resource drives the header, and only when it is a GameCardDto2.
            // Otherwise the header is made visible with its text views left as they were.
            if (resourceDto instanceof GameCardDto2) {
                GameCardDto2 gameCardDto = (GameCardDto2) resourceDto;
                BasicCommonCardUtil.setTitleText(gameCardDto.getTitle(), containerTitle);
                QgCardUtils.changeTitleRight(cardDto, gameCardDto.getShowCount(), containerTitleOther,
                        cardItemCallback, cardCallback);
                BasicCommonCardUtil.setSubTitleText(gameCardDto.getSubTitle(), containerSubTitle, mCardTitleContainer);
            }
        }

        @Override
        public View createView(int childCount) {
            // Inflates the shadowed title layout against getLayout() without attaching it, and
            // keeps the result in the inherited mHeadView.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow, getLayout(), false);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View view) {
            // These lookups must happen before bindData, which writes into the views they fill.
            containerTitle = view.findViewById(R.id.card_title);
            containerTitleOther = view.findViewById(R.id.card_other_title);
            containerSubTitle = view.findViewById(R.id.card_sub_title);
            mCardTitleContainer = view.findViewById(R.id.card_title_container);
            ViewHelper.setupWithLayout(view, getLayout(), true);
        }

        public void setCallback(CardCallback cardCallback) {
            this.cardCallback = cardCallback;
        }
    }

    class ThreeGameRecommendCardBody extends AbstractRecommendGameCardBody {
        /**
         * A fixed value returned by getItemHeight, which nothing in this class changes.
         */
        private int itemHeight = 156;

        private final BaseCardHeader mHeader;
        /**
         * Created lazily when the first item is added. It holds items in creation order, and that
         * order gives each item its index in handleItemChange.
         */
        private List<ThreeGamesRecommendCardItem> threeGamesCardList;

        public ThreeGameRecommendCardBody(Context context, BaseCardHeader header) {
            super(context);
            mHeader = header;
        }

        private void addNewThreeGamesSpecialCardItem(ThreeGamesRecommendCardItem threeGamesRecommendCardItem){
             if (threeGamesCardList == null){
                 threeGamesCardList = new ArrayList<>();
             }
             threeGamesCardList.add(threeGamesRecommendCardItem);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.THREE_GAME_RECOMMEND_CARD_CONTAINER;
        }

        @Override
        public CardItem getCardItem() {
            // Assumes the container is an app.card.carousel.ThreeGameRecommendCard; any other
            // container makes this cast throw ClassCastException. Each new item receives the
            // container's item view and this body.
            ThreeGameRecommendCard threeGamesRecommendCard = (ThreeGameRecommendCard) getContainer();
            return new ThreeGamesRecommendCardItem(threeGamesRecommendCard.getItemView(), this);
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            return 6;
        }

        @Override
        public ExposureData getExposureData(Map<String, String> pageParams, CardDto cardDto, int position, int elementPos) {
            return super.getExposureData(pageParams, cardDto, position, elementPos);
        }


        @Override
        public int getCardCode() {
            return 48;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            // Every recommend item created is appended, so handleItemChange reaches all of them.
            if (cardItem instanceof ThreeGamesRecommendCardItem){
                addNewThreeGamesSpecialCardItem((ThreeGamesRecommendCardItem) cardItem);
            }
        }

        @Override
        public int getItemHeight() {
            return itemHeight;
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
        }

        @Override
        public AbstractRecommendGameView onCreateRecommendGameContentView(@NonNull Context context) {
            return new ThreeGamesRecommendGameContentView(context);
        }

        public void handleItemChange(View view, ResourceDto dto, CardItemCallback callback){
            // Does nothing before the first item is created. Example: with three items,
            // onClickChangeBtn is called with indexes 0, 1 and 2, each receiving the same view,
            // resource and callback.
            if (threeGamesCardList != null){
                for (int i = 0 ; i < threeGamesCardList.size(); i++){
                    ThreeGamesRecommendCardItem item = threeGamesCardList.get(i);
                    item.onClickChangeBtn(view, dto, i, callback);
                }
            }
        }

        @Override
        public void onGameChange() {
            hideRecommendGameView();
        }
    }
}
