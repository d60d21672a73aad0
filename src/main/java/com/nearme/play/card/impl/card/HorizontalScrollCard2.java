/*
 * A horizontally scrolling card whose header switches between a plain title block and an
 * advert-style title. The body puts MultiVerticalCardItem items 10 apart in a horizontal
 * title-and-scroll layout. After each bind, the body attaches the advert title handling to its
 * container view. The header takes its title, subtitle and count from the first resource, which
 * must be a GameCardDto2. A display title type of 1 selects the advert style, which inflates a
 * ViewStub lazily and creates one AdvertTitleChangeManager that is registered on the card header.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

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
import com.nearme.play.card.impl.item.MultiVerticalCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameCardDto2;

import java.util.List;

import app.card3.BaseCardView;
import callback.CardItemCallback;
import app.card.carousel.HorizontalScrollCardPart;

public class HorizontalScrollCard2 extends BaseCard {
    
    public HorizontalScrollCard2(Context context){
        super(context);
    }
    
    /**
     * The root view returned by the base createView, kept on this card.
     */
    private View rootView;
    
    @Override
    public View createView(int cardCode) {
        rootView = super.createView(cardCode);
        return rootView;
    }
    
    @Override
    protected CardBody onCreateCardBody() {
        return new HorizontalScrollCardBody(getContext());
    }
    
    static class HorizontalScrollCardBody extends QgCardBody {
        
        public HorizontalScrollCardBody(Context context) {
            super(context);
        }
        
        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardItemCallback actionListener) {
            super.bindData(holder, cardDto, actionListener);
            // Runs after the base bind so the container's item view is already bound.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto, getContainer().getItemView());
        }
        
        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_TITLE_AND_SCROLL_LAYOUT;
        }
        
        @Override
        public CardItem getCardItem() {
            return new MultiVerticalCardItem();
        }
        
        @Override
        public void onItemViewCreated(CardItem item, int pos) {
        
        }
        
        @Override
        public int getCardCode() {
            // Card code reported by this body.
            return 51;
        }
        
        @Override
        public void onBindItemView(CardItem item, View itemView, int pos, ResourceDto resourceDto, CardItemCallback itemCallback) {
            super.onBindItemView(item, itemView, pos, resourceDto, itemCallback);
        }
        
        @Override
        public void notifyPreCreateCardItem() {
            // Releases the container's idle handlers before items are created. Other container
            // types need nothing here.
            if (container instanceof HorizontalScrollCardPart) {
                ((HorizontalScrollCardPart) container).releaseIdleHandlers();
            }
            
        }
        
        @Override
        public void onContainerCreated(BaseCardView container) {
            // This override uses the container parameter, not the field. The 10 of spacing applies
            // only to a HorizontalScrollCardPart.
            if (container instanceof HorizontalScrollCardPart) {
                HorizontalScrollCardPart part = (HorizontalScrollCardPart) container;
                part.addItemSpacing(10);
            }
        }
    }
    
    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new Header(getContext());
    }
    
    class Header extends BaseCardHeader {
        
        private TextView title;
        
        private TextView subTitle;
        
        private TextView otherTitle;
        
        private View mCardTitleContainer;
        
        /**
         * The stub is looked up once. It is turned into the advert container only on the first
         * advert-style bind.
         */
        private ViewStub mAdvertViewStub;
        
        /**
         * Null until the first advert-style bind inflates the stub.
         */
        private View mCardAdvertTitleContainer;
        
        /**
         * Created once and reused for every later advert-style bind.
         */
        private AdvertTitleChangeManager mAdvertTitleManager;
        
        public Header(Context context) {
            super(context);
        }
        
        private boolean canShowPreCondition(View headView, CardDto cardDto) {
            // Reads the list from the enclosing card's cardDto field rather than the cardDto
            // parameter.
            List<ResourceDto> list = HorizontalScrollCard2.this.cardDto.getResourceDtoList();
            if (list == null || list.isEmpty()) {
                headView.setVisibility(View.GONE);
                return false;
            }
    
            ResourceDto resourceDto = list.get(0);
            // The first resource must be a GameCardDto2, because bindData casts it to that type.
            // Anything else hides the header.
            if (!(resourceDto instanceof GameCardDto2)) {
                headView.setVisibility(View.GONE);
                return false;
            }
            headView.setVisibility(View.VISIBLE);
            return true;
        }
    
        private void initAdvertTitle() {
            // A ViewStub can be inflated only once, so the inflated container is kept and reused.
            if (mCardAdvertTitleContainer == null) {
                mCardAdvertTitleContainer = mAdvertViewStub.inflate();
            }
            if (mAdvertTitleManager == null) {
                mAdvertTitleManager = new AdvertTitleChangeManager(mCardAdvertTitleContainer, mCardTitleContainer);
                // The same manager is handed to the card header for use beyond this bind.
                HorizontalScrollCard2.this.getCardHeader().setAdvertTitleManager(mAdvertTitleManager);
            }
        }
        
        @Override
        public void bindData(View headView, CardDto cardDto, CardItemCallback statCardItemCallback) {
            if (!canShowPreCondition(headView, cardDto)) {
                // A hidden header returns early, leaving the text from an earlier bind in place.
                return;
            }
    
            boolean isAdvertStyle;
            List<ResourceDto> list = cardDto.getResourceDtoList();
            GameCardDto2 resourceDto = (GameCardDto2) list.get(0);
            // Only the value 1 selects the advert style. Any other value, including 0, uses the
            // plain title block.
            isAdvertStyle = cardDto.getDisplayTitleType() == 1;
            if (isAdvertStyle) {
                initAdvertTitle();
                TextView mAdvertMoreText = mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                TextView mAdvertTitle = mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                // Both styles set the right-side text from the card and the resource's show count.
                // Only the target view differs.
                QgCardUtils.changeTitleRight(cardDto, resourceDto.getShowCount(), mAdvertMoreText, statCardItemCallback);
                BasicCommonCardUtil.setTitleText(resourceDto.getTitle(), mAdvertTitle);
                QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, cardDto);
            } else {
                QgCardUtils.changeTitleRight(cardDto, resourceDto.getShowCount(), otherTitle, statCardItemCallback);
                BasicCommonCardUtil.setTitleText(resourceDto.getTitle(), title);
                BasicCommonCardUtil.setSubTitleText(resourceDto.getSubTitle(), subTitle, mCardTitleContainer);
            }
            
            // Shows one title block and hides the other. The advert container is still null here
            // if no advert-style bind has happened.
            AdvertTitleChangeManager.Companion.toggleVisibility(isAdvertStyle, mCardTitleContainer, mCardAdvertTitleContainer);
        }
        
        @Override
        public View createView(int cardCode) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflated against getLayout() for its layout params but not attached to it.
            return layoutInflater.inflate(R.layout.card_title_shadow_with_two_title_viewstub, getLayout(), false);
        }
        
        @Override
        public void onCardHeaderCreated(View headView) {
            title = headView.findViewById(R.id.card_title);
            subTitle = headView.findViewById(R.id.card_sub_title);
            otherTitle = headView.findViewById(R.id.card_other_title);
            mCardTitleContainer = headView.findViewById(R.id.card_title_container);
            // This finds the ViewStub itself, which stays uninflated until initAdvertTitle runs.
            mAdvertViewStub = headView.findViewById(R.id.card_advert_title_container);
        }
    }
}
