/*
 * Builds a hot-search card made of a header and a body. The header reuses SecondPageHeader views,
 * shows a fixed hot-search title from a string resource and hides the "more" view. The body lays
 * out SearchHotWordItem entries in an auto-new-line container. Neither the header text nor the
 * hidden "more" view depends on the card data.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.SearchHotWordItem;
import com.nearme.play.card.impl.view.SecondPageHeader;

import callback.CardItemCallback;

public class HotWordsCard extends BaseCard {

    public HotWordsCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new HotWordsCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new HotWordsHeader(getContext());
    }

    static class HotWordsHeader extends SecondPageHeader {
        public HotWordsHeader(Context context) {
            super(context);
        }

        @Override
        public void bindData(View header, CardDto cardDto, CardItemCallback jumpProcessor) {
            // cardDto and jumpProcessor are ignored. The title is set again and the "more" view
            // hidden on every bind, because no view references are kept between binds.
            TextView leftTitle = header.findViewById(R.id.header_title);
            leftTitle.setText(getContext().getString(R.string.card_search_text_hot));

            View rightTitle = header.findViewById(R.id.header_more);
            rightTitle.setVisibility(View.GONE);
        }

        /**
         * Nothing is cached here; bindData looks up its views on each call.
         */
        @Override
        public void onCardHeaderCreated(View header) {
        }
    }

    static class HotWordsCardBody extends QgCardBody {

        public HotWordsCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            // Selects the auto-new-line container type for the SearchHotWordItem entries created
            // by getCardItem.
            return CardContainerType.AUTO_NEW_LINE_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new SearchHotWordItem();
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
        }

        /**
         * Items are not tracked, so nothing is needed after each item view is created.
         */
        @Override
        public void onItemViewCreated(CardItem item, int position) {
        }

        @Override
        public int getCardCode() {
            // Card code returned for this hot-words body.
            return 16;
        }
    }
}
