/*
 * Shows a topic as a single head picture in a linear container. When the container is a
 * LinearTransCard, the body sets it to one element and passes 16 to its progress calls. Each
 * TopicHeadPictureItem created for it gets an image size of 328 by 120.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.carousel.LinearTransCard;
import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TopicHeadPictureItem;

/**
 * 话题单首图样式资源类型
 *
 */
public class TopicHeadPictureCard extends BaseCard {

    public TopicHeadPictureCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new TopicHeadPictureCardBody(getContext());
    }

    static class TopicHeadPictureCardBody extends QgCardBody {

        public TopicHeadPictureCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.LINEARLAYOUT;
        }

        @Override
        public CardItem getCardItem() {
            return new TopicHeadPictureItem();
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // Containers of any other type get no count or spacing setup.
            if (this.container instanceof LinearTransCard) {
                LinearTransCard linearTransCard = (LinearTransCard) this.container;
                // One element per card, since the card shows a single picture.
                linearTransCard.setCount(1, true);
                this.container.onProgress(16.0f);
                this.container.onProgressEnd(16.0f);
            }
        }

        @Override
        public void onItemViewCreated(CardItem item, int pos) {
            // The size is applied to each created item; items of any other type keep their default
            // size.
            if (item instanceof TopicHeadPictureItem) {
                TopicHeadPictureItem topicHeadPictureItem = (TopicHeadPictureItem) item;
                topicHeadPictureItem.setImageSize(328, 120);
            }
        }

        @Override
        public int getCardCode() {
            return 8;
        }
    }
}
