/*
 * A horizontally scrolling card with a header made of a title and an optional "more" link. The
 * body puts HorizontalScrollCardItem items into a horizontal scroll container and reports card
 * code 1. The header inflates its layout on every createView and looks up its views on every bind.
 * Clicking the header passes the card's header action to the item callback.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.HorizontalScrollCardItem;

import callback.CardItemCallback;
import app.card3.BaseCardView;
import app.util.DisplayUtils;

import app.card.carousel.HorizontalNewScrollContainer;

public class HorizontalScrollCard extends BaseCard {

    public HorizontalScrollCard(Context context) {
        super(context);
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
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_NEW_SCROLL_CONTAINER;
        }

        @Override
        public CardItem getCardItem() {
            return new HorizontalScrollCardItem();
        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {

        }

        @Override
        public int getCardCode() {
            // Card code reported by this body.
            return 1;
        }

        @Override
        public View onCreateItemView(CardItem item, int pos) {
            // Adds nothing to the parent item creation.
            return super.onCreateItemView(item, pos);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // Progress values are set only for a HorizontalNewScrollContainer. Other containers
            // keep their defaults.
            if (this.container instanceof HorizontalNewScrollContainer) {
                this.container.onProgress(16);
                this.container.onProgressEnd(6);
            }
        }
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new SearchScrollHeader(getContext());
    }

    static class SearchScrollHeader extends BaseCardHeader {

        public SearchScrollHeader(Context context) {
            super(context);
        }

        @Override
        public void onCardHeaderCreated(View headView) {

        }

        @Override
        public View createView(int cardCode) {
            // A throwaway LinearLayout serves only as the parent for layout params. The inflated
            // view is not attached to it.
            LinearLayout linearLayout = new LinearLayout(getContext());
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            return layoutInflater.inflate(R.layout.scroll_page_header, linearLayout, false);
        }

        @Override
        public void bindData(View header, CardDto cardDto, CardItemCallback cardItemCallback) {
            // Views are looked up on each bind because this header caches no fields.
            TextView titleView = header.findViewById(R.id.header_title);
            titleView.setText(cardDto.getHeaderMainTitle());
            TextView moreView = header.findViewById(R.id.header_more);
            // Puts the arrow drawable at the end of the more link. It is reapplied on every bind.
            moreView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.scroll_card_arrow, getContext().getTheme()),
                    null);
            // 8dp of space separates the text from the arrow.
            moreView.setCompoundDrawablePadding(DisplayUtils.dpToPxByResources(moreView.getContext().getResources(), 8));
    
            // Without a header action the more link is hidden and any click listener set by an
            // earlier binding of a reused header view is cleared.
            if (TextUtils.isEmpty(cardDto.getHeaderAction())) {
                moreView.setVisibility(View.GONE);
                header.setOnClickListener(null);
            } else {
                moreView.setVisibility(View.VISIBLE);
                // The listener captures this bind's cardDto and callback. With a null callback,
                // the click does nothing.
                header.setOnClickListener(v -> {
                    if (cardItemCallback != null) {
                        cardItemCallback.onHeaderActionClick(header, cardDto.getHeaderAction(), cardDto);
                    }
                });
            }
        }
    }
}
