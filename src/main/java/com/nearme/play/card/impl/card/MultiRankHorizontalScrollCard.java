/*
 * Renders a horizontally scrolling row of rank items under a custom header. onCreateCardHeader
 * supplies a header that inflates its own layout and hides the "more" control. onCreateCardBody
 * supplies a body that uses a horizontal scroll container and configures item spacing once the
 * container exists. The body does not track created items.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.card.carousel.NoSnapHorizontalCardPart;
import app.util.DisplayUtils;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.MultiRankHorizontalScrollCardItem;
import com.nearme.play.card.impl.view.SecondPageHeader;

import app.card3.BaseCardView;

import callback.CardItemCallback;

import com.nearme.play.card.base.body.item.base.CardItem;

public class MultiRankHorizontalScrollCard extends BaseCard {

    public MultiRankHorizontalScrollCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new MultiRankCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new SearchRankHeader(getContext());
    }

    /**
     * Builds its own view instead of the parent header layout and reuses SecondPageHeader binding
     * for everything except the more button.
     */
    static class SearchRankHeader extends SecondPageHeader {

        public SearchRankHeader(Context context) {
            super(context);
        }

        @Override
        public View createView(int type) {
            // Inflated with a throwaway LinearLayout parent and attachToRoot false, so the view is
            // returned detached, and its params are replaced just below.
            View header = LayoutInflater.from(getContext()).inflate(R.layout.scroll_page_header, new LinearLayout(getContext()), false);
            // Height is 40dp converted to pixels with the context's display metrics, for example
            // 120px at density 3.0.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPxByResources(getContext().getResources(), 40.0f));
            // Adds an 8dp top margin only; the other sides stay 0.
            params.setMargins(0, DisplayUtils.dpToPxByResources(getContext().getResources(), 8.0f), 0, 0);
            header.setLayoutParams(params);
            return header;
        }

        @Override
        public void bindData(View view, CardDto dto, CardItemCallback cardCallback) {
            super.bindData(view, dto, cardCallback);
            // Runs after super.bindData so the hidden state cannot be undone by the parent
            // binding.
            view.findViewById(R.id.header_more).setVisibility(View.GONE);
        }
    }

    static class MultiRankCardBody extends QgCardBody {

        public MultiRankCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_SCROLL_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            // Returns a new item on each call.
            return new MultiRankHorizontalScrollCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // Item spacing is 8, the leading offset 16 and the trailing offset 8; these apply only
            // when the container is a NoSnapHorizontalCardPart.
            if (this.container instanceof NoSnapHorizontalCardPart) {
               ((NoSnapHorizontalCardPart)this.container).setItemSpace3(8);
                this.container.onProgress(16.0f);
                this.container.onProgressEnd(8.0f);
            }
        }

        @Override
        public void onItemViewCreated(CardItem cardItem, int position) {

        }

        @Override
        public int getCardCode() {
            // Constant card code for this card type.
            return 47;
        }
    }

}
