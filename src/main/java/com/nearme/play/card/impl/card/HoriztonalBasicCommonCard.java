/*
 * Builds a horizontal game card with a two-title header and a horizontally scrolling body of
 * HorizontalBasicCommonCardItem entries. The first resource's display title type decides whether
 * the header binds the advert-style title or the plain title, subtitle and right-hand text. A
 * CardCallback created in the card's constructor is handed to the header on every bind. When that
 * callback fires with index 3, the card forwards the click to the body, which calls
 * onClickChangeBtn on every item it has tracked. CardWithBtn differs only in building the body
 * with the button flag, which raises the view holder top margin.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.card.carousel.HorizontalCardPart;
import app.card3.BaseCardView;
import app.render.ViewHelper;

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
import com.nearme.play.card.impl.body.AbstractRecommendGameCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.item.HorizontalBasicCommonCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.AbstractRecommendGameView;
import com.nearme.play.card.impl.view.BasicCardRecommendGameContentView;
import com.nearme.play.model.data.GameCardDto2;

import java.util.ArrayList;
import java.util.List;

import callback.CardItemCallback;

/**
 * @description 横向基本卡片
 */
public class HoriztonalBasicCommonCard extends BaseCard {
    /**
     * Shared by the card and its header. The header passes it to QgCardUtils.changeTitleRight, so
     * title-right interactions come back here.
     */
    private CardCallback cardCallback;

    public HoriztonalBasicCommonCard(Context context) {
        super(context);
        // Only index 3 is acted on. The fourth argument is forwarded to handleItemChange as its
        // jump callback, and the cast relies on onCreateCardBody returning a
        // HoriztonalBasicCommonCardBody, which both this class and CardWithBtn do.
        cardCallback = (index, view, resourceDto, cardDto) -> {
            if (index == 3) {
                ((HoriztonalBasicCommonCardBody)getCardBody()).handleItemChange(view, resourceDto, cardDto);
            }
        };
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardItemCallback jumpProcessor) {
        ((HorizontalBasicCommonCardHeader)getCardHeader()).setCallback(cardCallback);
        // The callback is attached before the base binding runs, so the header already holds it
        // whenever it is bound.
        super.bindData(cardViewHolder, cardDto, jumpProcessor);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new HoriztonalBasicCommonCardBody(getContext(), false);
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new HorizontalBasicCommonCardHeader(getContext());
    }

    /**
     * Inflates a layout with a plain title container and a ViewStub for the advert title. On each
     * bind it fills one of the two and toggles their visibility.
     */
    static class HorizontalBasicCommonCardHeader extends BaseCardHeader {

        /**
         * Created lazily on the first advert-style bind, together with the inflated advert
         * container. Both stay null while only the plain title has been shown.
         */
        private com.nearme.play.card.base.header.AdvertTitleChangeManager mAdvertTitleManager;
        private View mCardTitleContainer;
        private View mCardAdvertTitleContainer;
        private ViewStub mAdvertViewStub;

        private TextView containerTitle;

        private TextView containerTitleOther;

        private TextView containerSubTitle;

        private CardCallback cardCallback;

        public HorizontalBasicCommonCardHeader(Context context) {
            super(context);
        }

        /**
         * Hides the header and returns false when the resource list is null or empty, or when its
         * first entry is not a GameCardDto2. Otherwise it makes the header visible. bindData
         * depends on this check before casting the first resource.
         */
        private boolean canShowPreCondition(View header, CardDto cardDto) {
            final List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();

            if (resourceDtoList == null || resourceDtoList.size() == 0) {
                header.setVisibility(View.GONE);
                return false;
            }

            final ResourceDto resourceDto = resourceDtoList.get(0);
            if (!(resourceDto instanceof GameCardDto2)) {
                header.setVisibility(View.GONE);
                return false;
            }

            header.setVisibility(View.VISIBLE);


            return true;
        }


        /**
         * A ViewStub can be inflated only once, so the inflated view is kept and reused. The
         * manager is built once over both containers and registered with the base header.
         */
        private void initAdvertTitle() {
            if (mCardAdvertTitleContainer == null) {
                mCardAdvertTitleContainer = mAdvertViewStub.inflate();
            }
            if (mAdvertTitleManager == null) {
                mAdvertTitleManager = new com.nearme.play.card.base.header.AdvertTitleChangeManager(mCardAdvertTitleContainer, mCardTitleContainer);
                setAdvertTitleManager(mAdvertTitleManager);
            }
        }


        @Override
        public void bindData(View headerView, CardDto cardDto, CardItemCallback jumpProcessor) {
            if (!canShowPreCondition(headerView, cardDto)) {
                return;
            }
            final List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();

            GameCardDto2 gameCardDto = (GameCardDto2)resourceDtoList.get(0);
            // A display title type of 1 selects the advert title. Any other value binds the plain
            // title, subtitle and right-hand text views instead.
            boolean showAdTitle = gameCardDto.getDisplayTitleType() == 1;
            if (showAdTitle) {
                // Must run before the lookups below, because the advert container exists only
                // after the stub has been inflated.
                initAdvertTitle();
                TextView cardAdvertRightView = mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                TextView cardAdvertLeftView = mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                QgCardUtils.changeTitleRight(cardDto, gameCardDto.getShowCount(), cardAdvertRightView, jumpProcessor, cardCallback);
                BasicCommonCardUtil.setTitleText(gameCardDto.getTitle(), cardAdvertLeftView);
                QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, cardDto);
            } else {
                QgCardUtils.changeTitleRight(cardDto, gameCardDto.getShowCount(), containerTitleOther, jumpProcessor, cardCallback);
                BasicCommonCardUtil.setTitleText(gameCardDto.getTitle(), containerTitle);
                BasicCommonCardUtil.setSubTitleText(gameCardDto.getSubTitle(), containerSubTitle, mCardTitleContainer);
            }
            // Called on both branches with showAdTitle and both containers. The advert container
            // is still null here if the stub has never been inflated.
            AdvertTitleChangeManager.Companion.toggleVisibility(showAdTitle, mCardTitleContainer, mCardAdvertTitleContainer);
        }


        @Override
        public View createView(int type) {
            // The view is kept in mHeadView as well as returned. attachToRoot is false, so the
            // caller is the one that adds it to the layout.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title, getLayout(), false);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View headView) {
            // These fields must be filled before bindData runs, since bindData reads all of them.
            containerTitle = headView.findViewById(R.id.card_title);
            containerTitleOther = headView.findViewById(R.id.card_other_title);
            containerSubTitle = headView.findViewById(R.id.card_sub_title);
            mCardTitleContainer = headView.findViewById(R.id.card_title_container);
            mAdvertViewStub = headView.findViewById(R.id.card_advert_title_container);
            ViewHelper.applyTitleLayout(headView, getLayout(), true);
        }

        public void setCallback(CardCallback callback) {
            cardCallback = callback;
        }
    }


    /**
     * Horizontal body whose tracked items receive the header's change-button clicks. The isShow
     * flag chosen at construction only affects the top margin.
     */
    static class HoriztonalBasicCommonCardBody extends AbstractRecommendGameCardBody {
        boolean isShowBtn;
        public HoriztonalBasicCommonCardBody(@NonNull Context context, boolean isShow) {
            super(context);
            isShowBtn = isShow;
        }

        @Override
        public int getViewHolderMarginTop() {
            // CardWithBtn passes true and gets 156. The plain card passes false and gets 116.
            return isShowBtn ? 156 : 116;
        }

        /**
         * 子卡片高度
         */
        private int itemHeight = 132;

        /**
         * Every HorizontalBasicCommonCardItem reported by onItemViewCreated, kept in creation
         * order. The list index is the index passed to onClickChangeBtn. The list stays null until
         * the first such item arrives.
         */
        private List<HorizontalBasicCommonCardItem> threeGamesCardList;

        private void addNewThreeGamesSpecialCardItem(HorizontalBasicCommonCardItem item) {
            if (threeGamesCardList == null) {
                threeGamesCardList = new ArrayList<>();
            }
            threeGamesCardList.add(item);
        }


        @Override
        public void bindData(@Nullable CardViewHolder cardViewHolder, @Nullable CardDto cardDto, @Nullable CardItemCallback jumpProcessor) {
            super.bindData(cardViewHolder, cardDto, jumpProcessor);
            // After the base binding, the advert title manager is bound against the container's
            // item view, without going through the header.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto, getContainer().getItemView());
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            // Casts the container to HorizontalCardPart, so this may be called only after the
            // container has been created with that type. Otherwise a ClassCastException is thrown.
            final BaseCardView itemContainer = (HorizontalCardPart) getContainer();
            return new HorizontalBasicCommonCardItem(itemContainer.getItemView(), this);
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
        }

        /**
         * Sends the click to every tracked item along with its list position, for example the
         * items at 0, 1 and 2 for three tracked items. It does nothing before any item has been
         * created.
         */
        public void handleItemChange(View view, ResourceDto resourceDto, CardItemCallback jumpProcessor) {
            if (threeGamesCardList != null) {
                for (int i = 0; i < threeGamesCardList.size(); i++) {
                    HorizontalBasicCommonCardItem cardItem = threeGamesCardList.get(i);
                    cardItem.onClickChangeBtn(view, i, resourceDto, jumpProcessor);
                }
            }
        }

        @Override
        public int getItemHeight() {
            return itemHeight;
        }

        @Override
        @NonNull
        public AbstractRecommendGameView onCreateRecommendGameContentView(@NonNull Context context) {
            return new BasicCardRecommendGameContentView(context);
        }

        @Override
        public void onItemViewCreated(CardItem item, int position) {
            // Items of other types are not tracked, so they never receive change-button clicks.
            if (item instanceof HorizontalBasicCommonCardItem) {
                addNewThreeGamesSpecialCardItem((HorizontalBasicCommonCardItem) item);
            }
        }

        @Override
        public int getCardCode() {
            return 37;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Tells the base body to hold 8 elements in the container.
            return 8;
        }
    }


    /**
     * Same card with the button variant of the body, which uses the 156 top margin.
     */
    public static class CardWithBtn extends HoriztonalBasicCommonCard {
        public CardWithBtn(Context context) {
            super(context);
        }

        @Override
        protected CardBody onCreateCardBody() {
            return new HoriztonalBasicCommonCardBody(getContext(), true);
        }
    }

}
