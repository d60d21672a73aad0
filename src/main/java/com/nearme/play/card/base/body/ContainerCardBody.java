/*
 * Builds one container per card from the type a subclass reports, then forwards binding, exposure
 * lookups, the expose callback and lifecycle events to it. createView has to run first. Until then
 * container is null, so bindData and the lifecycle methods do nothing and getExposureData returns
 * null. Each createView call overwrites container, so later calls reach the most recently built
 * one. The iCardExpose field lets the callback reach the container whether setICardExpose runs
 * before or after createView.
 */
package com.nearme.play.card.base.body;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalAutomaticLoopContainer;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.container.impl.HorizontalTitleAllScreenContainer;
import com.nearme.play.card.base.body.container.impl.HorizontalTitleAndDelayContainer;
import com.nearme.play.card.base.body.container.impl.HorizontalTitleIncludedWithIndicatorContainer;
import com.nearme.play.card.base.body.container.impl.RecyclerHorizontalScrollFocusContainer;
import com.nearme.play.card.base.body.container.impl.VerticalTitleAndRecyclerViewContainer;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;

import java.util.Map;

import app.card.carousel.AutoNewScrollCard;
import app.card.carousel.AutoScrollBannerCard;
import app.card.carousel.AutoScrollContainer;
import app.card.carousel.FilletCardPart;
import app.card.carousel.FlexLineCard;
import app.card.carousel.HorizontalAnimationContainer;
import app.card.carousel.HorizontalCardPart;
import app.card.carousel.NoSnapHorizontalCardPart;
import app.card.carousel.HorizontalGravityScrollSnapContainer;
import app.card.carousel.HorizontalNewScrollContainer;
import app.card.carousel.AutoHorizontalScrollContainer;
import app.card.carousel.HorizontalScrollCardPart;
import app.card.carousel.HorizontalTagCardPart;
import app.card.carousel.LinearCardPart;
import app.card.carousel.LinearTransCard;
import app.card.carousel.SnapHorizontalCardPart;
import app.card.carousel.SplitLinearCard;
import app.card.carousel.ThreeGameRecommendCard;
import app.card.carousel.ToggleLinearCardPart;
import app.card.carousel.VerticalCardPart;
import app.card3.BaseCardView;
import app.card3.ICardExpose;

import callback.CardItemCallback;

/**
 * 卡片的容器。
 */
public abstract class ContainerCardBody extends CardBody {
    /**
     * Set only by createView and used by every forwarding method below.
     */
    protected BaseCardView container;
    /**
     * Null until setICardExpose runs.
     */
    protected ICardExpose iCardExpose;

    public ContainerCardBody(Context context) {
        super(context);

    }

    @Override
    public View createView(int viewType) {
        // Every branch passes this body twice after the context; a CardBody also implements
        // ItemViewListener, so it can fill either kind of parameter. A type that matches no branch
        // leaves container as it was before the call.
        CardContainerType cardType = getCardContainerType();

        if (cardType == CardContainerType.LINEARLAYOUT) {
            container = new LinearTransCard(getContext(), this, this);
        } else if (cardType == CardContainerType.HORIZONTAL_SCROLL_LAYOUT) {
            container = new NoSnapHorizontalCardPart(getContext(), this, this);
        } else if (cardType == CardContainerType.AUTO_SCROLL_LAYOUT) {
            container = new AutoScrollBannerCard(getContext(), this, this);
        } else if (cardType == CardContainerType.AUTO_NEW_LINE_LAYOUT) { //自动换行
            container = new FlexLineCard(getContext(), this, this);
        } else if (cardType == CardContainerType.FIX_LINEAR_LAYOUT) {
            // With the default count of 1 this builds a ToggleLinearCardPart for one element; a
            // subclass changes that by overriding getFixLinearContainerElementCount.
            int num = getFixLinearContainerElementCount();
            container = new ToggleLinearCardPart(getContext(), this, this, num);
        } else if (cardType == CardContainerType.HORIZONTAL_SCROLL_SNAP_LAYOUT) {
            container = new SnapHorizontalCardPart(getContext(), this, this);
        } else if (cardType == CardContainerType.HORIZONTAL_GRAVITY_SCROLL_SNAP_LAYOUT){
            container =new HorizontalGravityScrollSnapContainer(getContext(), this, this);
        } else if (cardType == CardContainerType.AUTO_NEW_BANNER_VIEW_PAGER) { //新版自动轮播
            container = new AutoNewScrollCard(getContext(), this, this);
        } else if (cardType == CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT) {
            container =new HorizontalDelayAnimationContainer(getContext(), this, this);
        } else if (cardType == CardContainerType.HORIZONTAL_AUTOMATIC_LOOP_LAYOUT) {
            container =new HorizontalAutomaticLoopContainer(getContext(), this, this);
        } else if (cardType == CardContainerType.HORIZONTAL_TITLE_AND_DELAY_LAYOUT) {
            container =new HorizontalTitleAndDelayContainer(getContext(), this, this);
        } else if (cardType == CardContainerType.HORIZONTAL_TITLE_AND_SCROLL_LAYOUT) {
            container =new HorizontalScrollCardPart(getContext(), this, this);
        } else if (cardType == CardContainerType.AUTO_HORIZONTAL_SCROLL_CONTAINER) {
            container =new AutoHorizontalScrollContainer(getContext(), this, this);
        } else if (cardType == CardContainerType.HORIZONTAL_TITLE_ALL_SCREEN_LAYOUT) {
            container = new HorizontalTitleAllScreenContainer(getContext(), this, this);
        } else if (cardType == CardContainerType.BASE_COMPONENT_CARD_LAYOUT) {
            container = new LinearCardPart(getContext(), this, this);
        } else if (cardType == CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT) {
            int num = getFixLinearContainerElementCount();
            // Both values come from overridable hooks, so a subclass that overrides neither gets a
            // HorizontalCardPart with count 1 and margin 0.
            int marginTop = getViewHolderMarginTop();
            container = new HorizontalCardPart(getContext(), this, this, num,marginTop);
        } else if (cardType == CardContainerType.VERTICAL_BASIC_COMMON_LAYOUT) {
            int num = getFixLinearContainerElementCount();
            container = new VerticalCardPart(getContext(), this, this, num);
        } else if (cardType == CardContainerType.VERTICAL_TITLE_AND_RECYCLER_VIEW_LAYOUT){
            container = new VerticalTitleAndRecyclerViewContainer(getContext(), this, this);
        } else if (cardType == CardContainerType.HORIZONTAL_AUTO_SCROLL_LAYOUT){
            container = new AutoScrollContainer(getContext(), this, this);
        } else if (cardType == CardContainerType.BASE_FILLET_CONTAINER) {
            container = new FilletCardPart(getContext(), this, this);
        } else if (cardType == CardContainerType.HORIZONTAL_TITLE_INCLUDED_WITH_INDICATOR_LAYOUT) {
            container = new HorizontalTitleIncludedWithIndicatorContainer(getContext(), this, this);
        } else if (cardType == CardContainerType.HORIZONTAL_NEW_SCROLL_CONTAINER) {
            container = new HorizontalNewScrollContainer(getContext(), this, this);
        } else if (cardType == CardContainerType.LINEAR_LAYOUT_SPLIT_CARD_CONTAINER) {
            container = new SplitLinearCard(getContext(), this, this);
        } else if (cardType == CardContainerType.THREE_GAME_RECOMMEND_CARD_CONTAINER) {
            // The same count hook is read here, so one override changes this container as well as
            // the others that use it.
            int num = getFixLinearContainerElementCount();
            container = new ThreeGameRecommendCard(getContext(), this, this,num);
        } else if (cardType == CardContainerType.BASE_HORIZONTAL_COMP_TAG_CONTAINER) {
            int num = getFixLinearContainerElementCount();
            // Same inputs as the BASE_HORIZONTAL_COMP_CARD_LAYOUT branch, passed to
            // HorizontalTagCardPart instead.
            int marginTop = getViewHolderMarginTop();
            container = new HorizontalTagCardPart(getContext(), this, this, num,marginTop);
        }else if (cardType == CardContainerType.RECYCLER_HORIZONTAL_SCROLL_FOCUS_CONTAINER) {
            container = new RecyclerHorizontalScrollFocusContainer(getContext(), this, this);
        }else if (cardType == CardContainerType.HORIZONTAL_ANIMATION_CONTAINER) {
            container = new HorizontalAnimationContainer(getContext(), this, this);
        }

        // iCardExpose is assigned through setICardExpose, the subclass or a field write. This line
        // passes whatever the field holds at creation, which may be null.
        container.setCardCallback(iCardExpose);
        // The container builds its view after the callback is set, and onContainerCreated runs
        // only once that view exists, so subclasses receive a fully built container.
        View view = container.createView();
        onContainerCreated(container);
        return view;
    }

    /**
     * 卡片容器创建完成。
     */
    public abstract void onContainerCreated(BaseCardView container);

    public BaseCardView getContainer() {
        // Same as returning the field directly: null before the first createView.
        if (container != null) {
            return container;
        }
        return null;
    }


    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardItemCallback dto) {
        // Before createView there is no container, so the bind is skipped without an error.
        if (container != null) {
            container.bindData2(holder, cardDto, dto);
        }

    }

    @Override
    public ExposureData getExposureData(Map<String, String> mapRef, CardDto cardDto, int pos,
                                        int subPos) {
        if (container != null) {
            // The positions are stored on the container before getExposureData2 runs, so that call
            // sees them; a call with pos 2 and subPos 5 leaves the container holding 2 and 5
            // afterwards.
            container.setCardPosition(pos);
            container.setItemPosition(subPos);
            return container.getExposureData2(mapRef, cardDto);
        }
        return null;
    }

    @Override
    public void setICardExpose(ICardExpose iCardExpose) {
        // Stores the callback for a later createView and updates a container that already exists.
        this.iCardExpose = iCardExpose;
        if (container != null) {
            container.setCardCallback(iCardExpose);
        }
    }

    @Override
    public void onDestroy() {
        // Reads the field once into a local so the null check and the call use the same reference;
        // the same pattern is used in onPause and onResume.
        BaseCardView c = container;
        if (c != null) {
            // The containers release in onAttach, pause in onDetach and resume in onDestroy4.
            c.onAttach();
        }
    }

    @Override
    public void onPause() {
        BaseCardView c = container;
        if (c != null) {
            // Without a container, pausing does nothing.
            c.onDetach();
        }

    }

    @Override
    public void onResume() {
        BaseCardView c = container;
        if (c != null) {
            // Without a container, resuming does nothing.
            c.onDestroy4();
        }
    }

    /**
     * This default of 1 feeds the five createView branches that take an element count:
     * FIX_LINEAR_LAYOUT, BASE_HORIZONTAL_COMP_CARD_LAYOUT, VERTICAL_BASIC_COMMON_LAYOUT,
     * THREE_GAME_RECOMMEND_CARD_CONTAINER and BASE_HORIZONTAL_COMP_TAG_CONTAINER.
     */
    @Override
    protected int getFixLinearContainerElementCount() {
        return 1;
    }

    /**
     * In createView this is read by the BASE_HORIZONTAL_COMP_CARD_LAYOUT and
     * BASE_HORIZONTAL_COMP_TAG_CONTAINER branches; the default adds no top margin.
     */
    public int getViewHolderMarginTop() {
        return 0;
    }

}
