/*
 * Builds a card with a fixed linear container holding a MeldaTorWelfareRecentGameItem.
 * onContainerCreated zeroes the container's progress values, stores the container in the outer
 * card and turns on skipped exposure. onItemViewCreated stores the item and installs a scroll-stop
 * listener. The listener reads the stored container only when it fires, so a scroll stop with no
 * stored ToggleLinearCardPart does nothing.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import androidx.annotation.NonNull;

import app.card.carousel.ToggleLinearCardPart;
import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.MeldaTorWelfareRecentGameItem;

/**
 * This card keeps both its item and its container so that the item's scroll-stop event can have
 * the visible games exposed through the container's card callback.
 */
public class MeldaTorWelfareRecentGameCard extends BaseCard {

  private CardItem cardItem;
  /**
   * Null unless the created container is a ToggleLinearCardPart. The scroll-stop listener reads it
   * to reach the card callback.
   */
  private ToggleLinearCardPart mFixLinearLayoutContainer;

  public MeldaTorWelfareRecentGameCard(Context context) {
    super(context);
  }

  public CardItem getCardItem() {
    return this.cardItem;
  }
  @Override
  protected CardBody onCreateCardBody() {
    return new MeldaTorWelfareRecentGameCardBody(getContext());
  }

  class MeldaTorWelfareRecentGameCardBody extends QgCardBody {

    public MeldaTorWelfareRecentGameCardBody(@NonNull Context context) {
      super(context);
    }

    @Override
    protected CardContainerType getCardContainerType() {
      return CardContainerType.FIX_LINEAR_LAYOUT;
    }

    @Override
    public CardItem getCardItem() {
      return new MeldaTorWelfareRecentGameItem();
    }

    @Override
    public void onContainerCreated(BaseCardView baseCardView) {
      if (container instanceof ToggleLinearCardPart) {
        container.onProgress(0.0f);
        container.onProgressEnd(0.0f);
        MeldaTorWelfareRecentGameCard.this.mFixLinearLayoutContainer = (ToggleLinearCardPart) container;
        // Exposure is read from the item's holder, even before the card has a valid position.
        MeldaTorWelfareRecentGameCard.this.mFixLinearLayoutContainer.setSkipExposure(true);
      }
    }

    @Override
    public void onItemViewCreated(CardItem item, int position) {
      // Stored for every item type, while the scroll-stop listener is attached only to
      // MeldaTorWelfareRecentGameItem.
      MeldaTorWelfareRecentGameCard.this.cardItem = item;

      if (item instanceof MeldaTorWelfareRecentGameItem) {
        ((MeldaTorWelfareRecentGameItem) item).setOnScrollStopListener(() -> {
          if (MeldaTorWelfareRecentGameCard.this.mFixLinearLayoutContainer != null) {
            MeldaTorWelfareRecentGameCard.this.mFixLinearLayoutContainer.getCardCallback().exposeVisibleCards();
          }
        });
      }
    }

    @Override
    public int getCardCode() {
      // Card code returned for this recent-game body.
      return 57;
    }
  }
}
