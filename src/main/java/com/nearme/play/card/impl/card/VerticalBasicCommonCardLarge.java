/*
 * Shows one large app entry: a split linear container with one element, plus a header that appears
 * only on the first card of a multi-card group. The header takes its title, subtitle, show count
 * and title style from the first resource, which must be a GameCardDto2, rather than from the card
 * dto. The advert title view is inflated lazily from a stub the first time it is needed, and the
 * header's advert manager is created only once. The body binds its part of the advert title after
 * the base binding.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.card.carousel.SplitLinearCard;
import app.card3.BaseCardView;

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
import com.nearme.play.card.impl.item.VerticalBasicCommonCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameCardDto2;

import java.util.List;

import callback.CardItemCallback;

/**
 * 大应用卡
 *
 */
public class VerticalBasicCommonCardLarge extends BaseCard {

    public VerticalBasicCommonCardLarge(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new VerticalBasicCommonCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new VerticalBasicCommonCardLargeHeader(getContext());
    }

    /**
     * Header used only when the card is first in its group and its first resource is a
     * GameCardDto2; otherwise it stays hidden.
     */
    static class VerticalBasicCommonCardLargeHeader extends BaseCardHeader {
        private View mCardTitleContainer;
        private TextView mTvContainerTitle;
        private TextView mTvContainerTitleOther;
        private TextView mTvContainerSubTitle;

        private View mCardAdvertTitleContainer;
        private ViewStub mAdvertViewStub;

        private AdvertTitleChangeManager mAdvertTitleManager;

        public VerticalBasicCommonCardLargeHeader(Context context) {
            super(context);
        }

        @Override
        public View createView(int baseViewType) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title, getLayout(), false);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View headView) {
            mTvContainerTitle = (TextView) headView.findViewById(R.id.card_title);
            mTvContainerTitleOther = (TextView) headView.findViewById(R.id.card_other_title);
            mTvContainerSubTitle = headView.findViewById(R.id.card_sub_title);
            mCardTitleContainer = headView.findViewById(R.id.card_title_container);
            mAdvertViewStub = headView.findViewById(R.id.card_advert_title_container);
            // The header does not take clicks itself; only the right-hand "more" text set in
            // bindData reacts to them.
            headView.setClickable(false);
        }

        @Override
        public void bindData(View headView, CardDto dto, CardItemCallback callback) {
            if (!canShowPreCondition(headView, dto)) {
                return;
            }

            // canShowPreCondition has already checked that the list is non-empty and that its
            // first element is a GameCardDto2, so this get and cast cannot fail.
            List<ResourceDto> resourceDtos = dto.getResourceDtoList();
            GameCardDto2 gameCardDto = (GameCardDto2) resourceDtos.get(0);
            // The title type is read from the first resource, not from the card dto as
            // TopicAutoScrollCard does; 1 selects the advert style.
            boolean isAdvert = gameCardDto.getDisplayTitleType() == 1;
            TextView bgSubTitle;
            if (isAdvert) {
                // Must come before mCardAdvertTitleContainer is read, because that field is null
                // until the stub is inflated.
                initAdvertTitle();
                bgSubTitle = mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                QgCardUtils.changeTitleRight(dto, gameCardDto.getShowCount(), bgSubTitle, callback);
                // 设置标题
                TextView bgTitle = mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                BasicCommonCardUtil.setTitleText(gameCardDto.getTitle(), bgTitle);
                QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, dto);
            } else {
                // Only the plain branch sets a subtitle; the advert branch shows the title and
                // "more" text only.
                bgSubTitle = mTvContainerTitleOther;
                QgCardUtils.changeTitleRight(dto, gameCardDto.getShowCount(), bgSubTitle, callback);
                // 设置标题
                BasicCommonCardUtil.setTitleText(gameCardDto.getTitle(), mTvContainerTitle);
                // 子标题
                BasicCommonCardUtil.setSubTitleText(gameCardDto.getSubTitle(), mTvContainerSubTitle, mCardTitleContainer);
            }

            // mCardAdvertTitleContainer may still be null here if no advert title has been shown
            // yet.
            AdvertTitleChangeManager.Companion.toggleVisibility(isAdvert, mCardTitleContainer, mCardAdvertTitleContainer);
        }

        /**
         * Three checks, each of which hides the header on failure: the resource list is null or
         * empty, the card is not at position 0 in its group, or the first resource is not a
         * GameCardDto2.
         */
        private boolean canShowPreCondition(View headView, CardDto dto) {
            List<ResourceDto> resourceDtos = dto.getResourceDtoList();
            if (resourceDtos == null || resourceDtos.size() == 0) {
                headView.setVisibility(View.GONE);
                return false;
            }

            // 只绑定第一个卡片的标题头
            if (dto.getPosInMultCard() != 0) {
                headView.setVisibility(View.GONE);
                return false;
            }

            ResourceDto resourceDto = resourceDtos.get(0);
            if (!(resourceDto instanceof GameCardDto2)) {
                headView.setVisibility(View.GONE);
                return false;
            }

            // Restores visibility for a header that was hidden during an earlier bind.
            headView.setVisibility(View.VISIBLE);
            return true;
        }

        private void initAdvertTitle() {
            // Inflate only once; after inflating, the stub is gone from the layout and could not
            // inflate again.
            if (mCardAdvertTitleContainer == null) {
                mCardAdvertTitleContainer = mAdvertViewStub.inflate();
            }
            if (mAdvertTitleManager == null) {
                // Created once; it links the advert and plain title containers and is registered
                // with the base header.
                mAdvertTitleManager = new AdvertTitleChangeManager(mCardAdvertTitleContainer, mCardTitleContainer);
                setAdvertTitleManager(mAdvertTitleManager);
            }
        }
    }


    /**
     * Body whose single item is built from the split container's item view.
     */
    static class VerticalBasicCommonCardBody extends QgCardBody {

        public VerticalBasicCommonCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.LINEAR_LAYOUT_SPLIT_CARD_CONTAINER;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            // Each split container holds exactly one element.
            return 1;
        }

        @Override
        public CardItem getCardItem() {
            // The cast requires the container to be a SplitLinearCard, and that container must
            // already exist, since its item view is passed to the item.
            SplitLinearCard cardContainer = (SplitLinearCard) getContainer();
            return new VerticalBasicCommonCardItem(cardContainer.getItemView());
        }

        @Override
        public void onContainerCreated(BaseCardView container) {

        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {

        }

        @Override
        public int getCardCode() {
            return 36;
        }

        @Override
        public void bindData(CardViewHolder viewHolder, CardDto dto, CardItemCallback callback) {
            super.bindData(viewHolder, dto, callback);
            // Handles the body's part of the advert title after the base binding; the header's
            // bindData handles the other part.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(dto, getContainer().getItemView());
        }
    }
}
