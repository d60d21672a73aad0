/*
 * Builds the small-style game card, whose header shows a title row and whose body is a vertical
 * list of game items. The header is hidden unless the card has at least one resource and the first
 * one is a GameCardDto2. That first item's display title type picks either the regular title row
 * or an advert title row, which is inflated lazily from a ViewStub. Each item view the body
 * creates is collected in a list. A callback handed to the header sends message type 3 to the
 * body, which passes it on to every collected item.
 */
package com.nearme.play.card.impl.card;

import app.render.ViewHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.card3.BaseCardView;
import app.card.carousel.VerticalCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.AdvertTitleChangeManager;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.item.VerticalBasicCommonCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameCardDto2;

import java.util.ArrayList;
import java.util.List;

import callback.CardItemCallback;

/**
 *
 * 游戏卡片，小卡样式
 */
public class VerticalBasicCommonCardLittle extends BaseCard {

    /**
     * Routes header events to the body. Only message type 3 is handled; any other type is ignored.
     * The cast holds because onCreateCardBody always returns a VerticalBasicCommonCardBody.
     */
    private CardCallback cardCallback = new CardCallback() {
        @Override
        public void handleBindOrClick(int msgType, View view, ResourceDto resourceDto, CardItemCallback callback) {
            switch (msgType) {
                case 3: {
                    VerticalBasicCommonCardBody verticalBody = (VerticalBasicCommonCardBody) getCardBody();
                    verticalBody.handleItemChange(view, resourceDto, callback);
                    break;
                }
            }
        }
    };

    public VerticalBasicCommonCardLittle(Context context) {
        super(context);
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new VerticalBasicCommonCardLittleHeader(getContext());
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new VerticalBasicCommonCardBody(getContext());
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardItemCallback callback) {
        // The cast holds because onCreateCardHeader returns this header type. The callback is set
        // before super.bindData, so any header binding done there already has it.
        VerticalBasicCommonCardLittleHeader header = (VerticalBasicCommonCardLittleHeader) getCardHeader();
        header.setCallback(cardCallback);
        super.bindData(holder, cardDto, callback);
    }

    /**
     * Header that switches between a regular title with subtitle and an advert title. The views it
     * uses are cached in onCardHeaderCreated, so that must run before bindData.
     */
    static class VerticalBasicCommonCardLittleHeader extends BaseCardHeader {

        private TextView mTvContainerTitle;
        private TextView mTvContainerTitleOther;
        private TextView mTvContainerSubTitle;
        private View mCardTitleContainer;
        private View mCardAdvertTitleContainer;
        private ViewStub mAdvertViewStub;
        private AdvertTitleChangeManager mAdvertTitleManager;
        private CardCallback cardCallback;

        public VerticalBasicCommonCardLittleHeader(Context context) {
            super(context);
        }

        public void setCallback(CardCallback callback) {
            cardCallback = callback;
        }

        /**
         * Decides whether the header is shown and sets its visibility to match. A null or empty
         * resource list, or a first resource that is not a GameCardDto2, gives GONE and false.
         * Otherwise the header is set back to VISIBLE, so a GONE from an earlier bind does not
         * stay.
         */
        private boolean canShowPreCondition(View headerView, CardDto cardDto) {
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            boolean haveData = resourceDtoList != null && resourceDtoList.size() != 0;

            if (!haveData) {
                //首先没有数据
                headerView.setVisibility(View.GONE);
                return false;
            }
            boolean needShowTitle = resourceDtoList.get(0) instanceof GameCardDto2;
            if (!needShowTitle) {
                //不需要展示头部
                headerView.setVisibility(View.GONE);
                return false;
            }

            headerView.setVisibility(View.VISIBLE);
            return true;
        }

        /**
         * Lazily prepares the advert title. The stub is inflated only while the container is still
         * null, because a ViewStub can be inflated only once. The manager is also created once and
         * registered through setAdvertTitleManager. This needs mAdvertViewStub, which is set in
         * onCardHeaderCreated.
         */
        private void initAdvertTitle() {
            if (mCardAdvertTitleContainer == null) {
                mCardAdvertTitleContainer = mAdvertViewStub.inflate();
            }
            if (mAdvertTitleManager == null) {
                mAdvertTitleManager = new AdvertTitleChangeManager(mCardAdvertTitleContainer, mCardTitleContainer);
                setAdvertTitleManager(mAdvertTitleManager);
            }
        }

        @Override
        public void bindData(View headerView, CardDto cardDto, CardItemCallback callback) {
            if (!canShowPreCondition(headerView, cardDto)) {
                return;
            }

            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            // The cast is safe here because canShowPreCondition has already checked that the first
            // resource is a GameCardDto2.
            GameCardDto2 gameCardDto = (GameCardDto2) resourceDtoList.get(0);

            // A display title type of exactly 1 selects the advert title; any other value uses the
            // regular title row.
            boolean isAdvertTitle = gameCardDto.getDisplayTitleType() == 1;
            if (isAdvertTitle) {
                initAdvertTitle();
                TextView cardAdvertMore = mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                TextView cardAdvertTitle = mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                BasicCommonCardUtil.setTitleText(gameCardDto.getTitle(), cardAdvertTitle);
                // The right-side "more" text takes the card, the show count and both callbacks, so
                // a tap can reach the outer card's callback.
                QgCardUtils.changeTitleRight(cardDto, gameCardDto.getShowCount(), cardAdvertMore, callback, cardCallback);
                QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, cardDto);
            } else {
                // The regular branch also sets the subtitle and passes in the title container,
                // which the advert branch does not touch.
                BasicCommonCardUtil.setTitleText(gameCardDto.getTitle(), mTvContainerTitle);
                QgCardUtils.changeTitleRight(cardDto, gameCardDto.getShowCount(), mTvContainerTitleOther, callback, cardCallback);
                BasicCommonCardUtil.setSubTitleText(gameCardDto.getSubTitle(), mTvContainerSubTitle, mCardTitleContainer);
            }
            // Runs for both branches to show one title container and hide the other. In the
            // regular branch the advert container can still be null if an advert title was never
            // bound.
            AdvertTitleChangeManager.Companion.toggleVisibility(isAdvertTitle, mCardTitleContainer, mCardAdvertTitleContainer);
        }

        @Override
        public View createView(int layoutId) {
            // The layoutId argument is ignored and one fixed layout is always inflated.
            // getLayout() is passed as the parent only for layout parameters, since attachToRoot
            // is false.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title, getLayout(), false);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View headerView) {
            mTvContainerTitle = headerView.findViewById(R.id.card_title);
            mTvContainerTitleOther = headerView.findViewById(R.id.card_other_title);
            mTvContainerSubTitle = headerView.findViewById(R.id.card_sub_title);
            mCardTitleContainer = headerView.findViewById(R.id.card_title_container);
            mAdvertViewStub = headerView.findViewById(R.id.card_advert_title_container);
            ViewHelper.setupHeaderView(headerView, getLayout(), true);
        }
    }

    /**
     * Body that uses the vertical basic common container and keeps the items it creates so a
     * change event can reach all of them.
     */
    static class VerticalBasicCommonCardBody extends QgCardBody {

        /**
         * Items are appended as each one is created and are not removed anywhere in this class.
         */
        private List<VerticalBasicCommonCardItem> VerticalBasicCardList;

        public VerticalBasicCommonCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.VERTICAL_BASIC_COMMON_LAYOUT;
        }

        @Override
        public int getCardCode() {
            return 35;
        }

        @Override
        public CardItem getCardItem() {
            // Wraps the item view of the container, cast to VerticalCardPart, in a new card item.
            BaseCardView container = getContainer();
            VerticalCardPart part = (VerticalCardPart)container;
            return new VerticalBasicCommonCardItem(part.getItemView());
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // The fixed linear container is sized for 10 elements.
            return 10;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {

        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {
            if (cardItem instanceof VerticalBasicCommonCardItem) {
                VerticalBasicCommonCardItem item = (VerticalBasicCommonCardItem) cardItem;
                addNewThreeGamesSpecialCardItem(item);
            }
        }

        /**
         * Creates the list on the first item, so it stays null until an item view has been
         * created.
         */
        private void addNewThreeGamesSpecialCardItem(VerticalBasicCommonCardItem item) {
            if (null == VerticalBasicCardList) {
                VerticalBasicCardList = new ArrayList<>();
            }
            VerticalBasicCardList.add(item);
        }

        /**
         * Sends the same view, resource and callback to every collected item in the order they
         * were created. Before any item exists this does nothing.
         */
        public void handleItemChange(View view, ResourceDto itemDto, CardItemCallback callback) {
            if (null != VerticalBasicCardList) {
                for (int i = 0; i < VerticalBasicCardList.size(); i++) {
                    VerticalBasicCommonCardItem item = VerticalBasicCardList.get(i);
                    item.onClickChangeBtn(view, itemDto, callback);
                }
            }
        }
    }
}
