/*
 * Card whose body lays banner items out in an auto-scrolling container and creates a new
 * BannerCardItem for each item. The second constructor takes a margin in dp and converts it to
 * pixels once. onContainerCreated later applies that margin as the page margin.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.BannerCardItem;

import app.card.carousel.AutoScrollCard;
import app.card3.BaseCardView;
import app.util.DisplayUtils;

import callback.CardItemCallback;

public class BannerScrollCard extends BaseCard {
	private int pxMargin;

	public BannerScrollCard(Context context) {
		super(context);
	}

	@Override
	protected CardBody onCreateCardBody() {
		return new BannerScrollCardCardBody(getContext());
	}

	public BannerScrollCard(Context context, float dpMargin) {
		this(context);
		// With the one-argument constructor pxMargin stays 0, which onContainerCreated treats as
		// no custom margin.
		pxMargin = DisplayUtils.dpToPxByResources(context.getResources(), dpMargin);
	}

	/**
	 * Non-static so onContainerCreated can read the outer card's pxMargin.
	 */
	class BannerScrollCardCardBody extends QgCardBody {

		public BannerScrollCardCardBody(Context context) {
			super(context);
		}

		@Override
		public int getCardCode() {
			return 3;
		}

		@Override
		protected CardContainerType getCardContainerType() {
			return CardContainerType.AUTO_SCROLL_LAYOUT;
		}

		@Override
		public CardItem getCardItem() {
			return new BannerCardItem();
		}

		@Override
		public void onItemViewCreated(CardItem  cardItem, int position) {

		}

		@Override
		public void onBindItemView(CardItem  cardItem, View view, int position, ResourceDto resourceDto, CardItemCallback cardItemCallback) {
			super.onBindItemView(cardItem, view, position, resourceDto, cardItemCallback);
		}

		@Override
		public void onContainerCreated(BaseCardView cardView) {
			// Setup runs only when the created container is an AutoScrollCard; the progress values
			// 0, 0 and 12 are fixed constants.
			if (container instanceof AutoScrollCard) {
				container.onProgress(0);
				container.onProgressEnd(0);
				container.onProgressStart(12);
				// Zero means no margin was requested, so the container keeps its own page margin.
				if (pxMargin != 0) {
					((AutoScrollCard)container).setPageMargin(pxMargin);
				}
			}
		}

	}
}
