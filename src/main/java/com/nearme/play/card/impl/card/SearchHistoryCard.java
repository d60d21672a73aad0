/*
 * Builds the search-history card: a second-page style header with a clear button, above a
 * horizontally scrolling row of SearchHistoryCardItem views. Tapping the clear button calls the
 * callback's onHeaderActionClick with BTN_CLEAR as the target string in place of a link, along
 * with the bound DTO. The body sets item spacing and a progress value only when its container is a
 * NoSnapHorizontalCardPart.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.card3.BaseCardView;
import app.card.carousel.NoSnapHorizontalCardPart;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.SearchHistoryCardItem;
import com.nearme.play.card.impl.view.SecondPageHeader;
import com.oplus.play.standalone.uiwidget.QgImageView;

import callback.CardItemCallback;

public class SearchHistoryCard extends BaseCard {

    /**
     * 按钮唯一标志
     */
    public static String  BTN_CLEAR = "ClearHistory";

    public SearchHistoryCard(Context context) {
        super(context);
    }


    @Override
    protected CardBody onCreateCardBody() {
        return new SearchHistoryCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new SearchHistoryHeader(getContext());
    }

    /**
     * createView must run before bindData, because bindData attaches its listener to the button
     * found in createView.
     */
    static class SearchHistoryHeader extends SecondPageHeader{
        private QgImageView clearBtn;
        public SearchHistoryHeader(Context context) {
            super(context);
        }

        @Override
        public View createView(int viewType) {
            // A fresh LinearLayout is passed only to supply layout parameters. With attachToRoot
            // false, the header is returned unattached.
            View header = LayoutInflater.from(getContext()).inflate(R.layout.search_history_header, new LinearLayout(getContext()),false);
            clearBtn = (QgImageView) header.findViewById(R.id.header_more);
            return header;
        }

        @Override
        public void bindData(View itemView, CardDto data, CardItemCallback resIntent) {
            // The listener is replaced on each bind, so a tap reports the DTO and callback of the
            // latest bind.
            clearBtn.setOnClickListener(v -> {
                //清空历史记录
                String targetUrl =  SearchHistoryCard.BTN_CLEAR;
                resIntent.onHeaderActionClick(v, targetUrl, data);
            });
        }
    }



    static class SearchHistoryCardBody extends QgCardBody {

        public SearchHistoryCardBody(Context context) {
            super(context);
        }



        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_SCROLL_LAYOUT;
        }


        @Override
        public CardItem getCardItem() {
            return new SearchHistoryCardItem();
        }


        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            // Spacing 8 and progress 16 are applied only to a NoSnapHorizontalCardPart. Other
            // container types get no setup.
            if (container instanceof NoSnapHorizontalCardPart) {
                ((NoSnapHorizontalCardPart) container).setItemSpace3(8);
                container.onProgress(16.0F);
            }
        }

        @Override
        public int getCardCode() {
            return 10;
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {

        }
    }
}
