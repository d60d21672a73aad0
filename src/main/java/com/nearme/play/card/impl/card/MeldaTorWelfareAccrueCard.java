/*
 * Builds a card with a fillet container holding a MeldaTorWelfareAccrueItem. The created item is
 * kept for getCardItem, which returns null until the body's onItemViewCreated has run. The
 * container's progress values are set to zero only when the container is a FilletCardPart.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import androidx.annotation.NonNull;

import app.card.carousel.FilletCardPart;
import app.card3.BaseCardView;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.CardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.MeldaTorWelfareAccrueItem;

public class MeldaTorWelfareAccrueCard extends BaseCard {

  /**
   * Written by the inner body on each item view creation, so it holds the most recently created
   * item.
   */
  private CardItem cardItem;

  public MeldaTorWelfareAccrueCard(Context context) {
    super(context);
  }

  public CardItem getCardItem() {
    return this.cardItem;
  }

  @Override
  protected CardBody onCreateCardBody() {
    return new MeldaTorWelfareAccrueCardBody(getContext());
  }

  class MeldaTorWelfareAccrueCardBody extends QgCardBody {

    public MeldaTorWelfareAccrueCardBody(@NonNull Context context) {
      super(context);
    }

    @Override
    protected CardContainerType getCardContainerType() {
      return CardContainerType.BASE_FILLET_CONTAINER;
    }

    @Override
    public CardItem getCardItem() {
      return new MeldaTorWelfareAccrueItem();
    }

    @Override
    public void onContainerCreated(BaseCardView baseCardView) {
      // Checks the body's container field, not baseCardView. Other container types keep their
      // defaults.
      if (container instanceof FilletCardPart) {
        container.onProgress(0.0f);
        container.onProgressEnd(0.0f);
      }
    }

    @Override
    public void onItemViewCreated(CardItem item, int position) {
      MeldaTorWelfareAccrueCard.this.cardItem = item;
    }

    @Override
    public int getCardCode() {
      // Card code returned for this accrue body.
      return 55;
    }
  }
}
