/*
 * Shows several games for a topic in a fixed linear container of TopicMultiGameCardItem. The card
 * view is returned with all padding removed, and it reports that it needs part exposure. Each time
 * an item view is created, the body sets the container's start value from the
 * card_common_top_margin dimension. After each bind it writes a bottom body margin of 0 back into
 * the dto.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TopicMultiGameCardItem;

import callback.CardItemCallback;

/**
 * 话题多游戏卡片
 *
 */
public class TopicMultiGameCard extends BaseCard {

    public TopicMultiGameCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new TopicMultiGameCardBody(getContext());
    }

    @Override
    public View createView(int baseViewType) {
        View view = super.createView(baseViewType);
        // Clears the padding that the base view is created with, on every createView call.
        view.setPadding(0, 0, 0, 0);
        return view;
    }

    @Override
    public boolean isNeedPartExposure() {
        return true;
    }

    static class TopicMultiGameCardBody extends QgCardBody {

        public TopicMultiGameCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new TopicMultiGameCardItem();
        }

        /**
         * No container setup is needed for this card.
         */
        @Override
        public void onContainerCreated(BaseCardView container) {
        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {
            if (item instanceof TopicMultiGameCardItem) {
                // Runs once for each created item and sets the same value each time;
                // getDimensionPixelSize converts the dimension to whole pixels.
                container.onProgressStart(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_top_margin));
            }
        }

        @Override
        public void bindData(CardViewHolder viewHolder, CardDto dto, CardItemCallback callback) {
            super.bindData(viewHolder, dto, callback);
            // Written after the base binding, so super.bindData still sees the dto's original
            // bottom margin; only code that reads the dto later sees 0.
            dto.setBodyMarginBottom(0L);
        }

        @Override
        public int getCardCode() {
            return 19;
        }
    }
}
