/*
 * Shows topic resources in a horizontally auto-scrolling container, under a header that switches
 * between a plain title and an advert-style title. The body picks the auto-scroll container type
 * and stores that container in the card's mContainer once it exists. The card's list-scroll
 * callbacks then play the carousel animation when scrolling goes idle and stop it while the list
 * moves. The body also pauses the animation before card items are created. The header hides itself
 * when the card has no resources; otherwise it chooses a title style from the display title type
 * and fills the title and its right-hand "more" text.
 */
package com.nearme.play.card.impl.card;

import app.card.carousel.AutoScrollContainer;
import app.card3.BaseCardView;
import app.render.ViewHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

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
import com.nearme.play.card.impl.item.TopicAutoScrollCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.QgCardUtils;

import java.util.List;

import callback.CardItemCallback;

/**
 * 话题自动滚动样式资源类型
 *
 */
public class TopicAutoScrollCard extends BaseCard {

    /**
     * Set only in the body's onContainerCreated, and only when that container is an
     * AutoScrollContainer; until then it is null, which is why every use checks it first.
     */
    private AutoScrollContainer mContainer;

    public TopicAutoScrollCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new HorizontalAutoScrollCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new HorizontalAutoScrollCardHeader(getContext());
    }

    @Override
    public void bindData(CardViewHolder viewHolder, CardDto dto, CardItemCallback callback) {
        super.bindData(viewHolder, dto, callback);
    }

    /**
     * Returns null before the body's container is created, or when that container is not an
     * AutoScrollContainer.
     */
    public BaseCardView getContainer() {
        return mContainer;
    }

    @Override
    public View createView(int baseViewType) {
        return super.createView(baseViewType);
    }

    @Override
    public void onListScrollIdle() {
        // Restarts the carousel once the list stops scrolling; does nothing if no auto-scroll
        // container was captured.
        if (mContainer != null) {
            mContainer.playAnimation();
        }
    }

    @Override
    public void onListScrolling() {
        // Halts the carousel while the list is scrolling, so the two kinds of motion do not run at
        // once.
        if (mContainer != null) {
            mContainer.stopAnimation();
        }
    }

    /**
     * Non-static so that onContainerCreated can write the enclosing card's mContainer field.
     */
    class HorizontalAutoScrollCardBody extends QgCardBody {

        public HorizontalAutoScrollCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_AUTO_SCROLL_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            // Built from the container's item view, so the container must already exist when this
            // is called.
            return new TopicAutoScrollCardItem(container.getItemView());
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // Tests the body's own container field, not the parameter; any other container type
            // leaves mContainer null and turns the scroll callbacks into no-ops.
            if (this.container instanceof AutoScrollContainer) {
                mContainer = (AutoScrollContainer) this.container;
            }
        }

        @Override
        public void notifyPreCreateCardItem() {
            // Runs before new card items are created, so the carousel is not animating while its
            // items are rebuilt.
            if (container instanceof AutoScrollContainer) {
                ((AutoScrollContainer) container).pauseAnimation();
            }
        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {

        }

        @Override
        public int getCardCode() {
            return 44;
        }

        @Override
        public void bindData(CardViewHolder viewHolder, CardDto dto, CardItemCallback callback) {
            super.bindData(viewHolder, dto, callback);
            // Runs after the base binding and handles the body's part of the advert title; the
            // header handles its own part through bindAdvertTitleMangerWithoutBody.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(dto, getContainer().getItemView());
        }

        @Override
        public void onBindItemView(CardItem item, View view, int pos, ResourceDto resourceDto, CardItemCallback callback) {
            super.onBindItemView(item, view, pos, resourceDto, callback);
        }
    }

    static class HorizontalAutoScrollCardHeader extends BaseCardHeader {
        private TextView mCardTitle;
        private View mCardTitleContainer;

        /**
         * Null until initAdvertTitle inflates the stub, that is, until the first bind with an
         * advert-style title.
         */
        private View mCardAdvertTitleContainer;
        private ViewStub mAdvertViewStub;

        /**
         * Created at most once and shared by every later bind of this header.
         */
        private AdvertTitleChangeManager mAdvertTitleManager;

        private TextView mCardMoreTitle;

        public HorizontalAutoScrollCardHeader(Context context) {
            super(context);
        }

        @Override
        public View createView(int baseViewType) {
            // The layout holds a ViewStub for the advert title, so that view is not built unless
            // an advert title is shown; passing false returns the header instead of adding it to
            // the layout.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title_viewstub, getLayout(), false);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View headView) {
            mCardTitleContainer = headView.findViewById(R.id.card_title_container);

            mCardTitle = (TextView) headView.findViewById(R.id.card_title);
            mCardMoreTitle = (TextView) headView.findViewById(R.id.card_other_title);
            mCardMoreTitle.setTextColor(ResourcesCompat.getColor(getContext().getResources(),
                    R.color.black_55, null));
            COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), mCardMoreTitle);

            // Only the stub is kept here; initAdvertTitle inflates it on demand.
            mAdvertViewStub = headView.findViewById(R.id.card_advert_title_container);
            ViewHelper.attachToLayout(headView.findViewById(R.id.card_other_title), getLayout(), true);
            ViewHelper.attachToLayout(headView, getLayout(), true);
        }

        @Override
        public void bindData(View headView, CardDto dto, CardItemCallback callback) {
            // With a null or empty resource list the header is hidden and nothing else is bound.
            if (!canShowPreCondition(headView, dto)) {
                return;
            }

            // Display title type 1 selects the advert-style title; any other value uses the plain
            // title views.
            boolean isAdvert = dto.getDisplayTitleType() == 1;
            TextView bgSubTitle;
            if (isAdvert) {
                // Must run before mCardAdvertTitleContainer is read, because that field stays null
                // until the stub is inflated.
                initAdvertTitle();
                bgSubTitle = mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                // 设置标题
                TextView bgTitle = mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                BasicCommonCardUtil.setTitleText(dto.getHeaderMainTitle(), bgTitle);
                changeTitleRight(dto, bgSubTitle, callback);
                QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, dto);
            } else {
                BasicCommonCardUtil.setTitleText(dto.getHeaderMainTitle(), mCardTitle);
                changeTitleRight(dto, mCardMoreTitle, callback);
            }

            // If the advert title was never used, mCardAdvertTitleContainer is still null when it
            // is passed here.
            AdvertTitleChangeManager.Companion.toggleVisibility(isAdvert, mCardTitleContainer, mCardAdvertTitleContainer);
        }

        /**
         * 添加更多按钮
         */
        protected void changeTitleRight(CardDto cardDto, TextView textView, CardItemCallback callback) {
            // A missing expand value is read as -1, the default "more" case; the value is non-null
            // from here on, so comparing it with int literals unboxes it by value.
            Integer displayCount = cardDto.getResourceExpand() == null ? -1 : cardDto.getResourceExpand();
            if (displayCount == -1) {
                // Case -1: shows the localized "more" text, and a click forwards the dto's header
                // action to the callback.
                textView.setVisibility(View.VISIBLE);
                textView.setText(getContext().getResources().getString(R.string.card_text_more));
                textView.setOnClickListener(v -> callback.onHeaderActionClick(v, cardDto.getHeaderAction(), cardDto));
            } else if (displayCount == 1) {
                // Case 1: hides the right-hand text completely.
                textView.setVisibility(View.GONE);
            } else {
                // Any other value, for example 0 or 3, shows the dto's own expand description,
                // with the same click action as -1.
                textView.setVisibility(View.VISIBLE);
                textView.setText(cardDto.getResourceExpandDesc());
                textView.setOnClickListener(v -> callback.onHeaderActionClick(v, cardDto.getHeaderAction(), cardDto));
            }

        }

        /**
         * Sets visibility on both paths, so a header hidden for one empty dto becomes visible
         * again when it is rebound with resources.
         */
        private boolean canShowPreCondition(View headView, CardDto dto) {
            List<ResourceDto> resourceDtos = dto.getResourceDtoList();
            if (resourceDtos == null || resourceDtos.isEmpty()) {
                headView.setVisibility(View.GONE);
                return false;
            }
            headView.setVisibility(View.VISIBLE);
            return true;
        }

        private void initAdvertTitle() {
            // Inflate only once: a ViewStub takes itself out of the layout when it inflates, so a
            // second inflate call would fail.
            if (mCardAdvertTitleContainer == null) {
                mCardAdvertTitleContainer = mAdvertViewStub.inflate();
            }
            if (mAdvertTitleManager == null) {
                // Links the advert and plain title containers and registers the manager with the
                // base header.
                mAdvertTitleManager = new AdvertTitleChangeManager(mCardAdvertTitleContainer, mCardTitleContainer);
                setAdvertTitleManager(mAdvertTitleManager);
            }
        }
    }
}
