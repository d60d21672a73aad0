/*
 * Builds a card whose body is a horizontal title-and-delay container of BattleRecordCardItem
 * views, and whose header creates no view but writes the title into that container. The body
 * stores the container in titleAndDelayContainer when the container is created. The header's
 * bindData and the body's onBindItemView both read that field, so onContainerCreated must already
 * have run with a HorizontalTitleAndDelayContainer. The container's more button fires the header
 * action with a fixed jump URI and the card's cardDto.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.InnerColorRecyclerView;

import com.nearme.play.card.base.BasePlayCard;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.HorizontalTitleAndDelayContainer;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.BattleRecordCardItem;

import util.DensityUtils;

import model.ResponseInfo;

import com.nearme.play.card.base.body.container.CardContainerType;

import container.CardContainer;

import callback.CardItemCallback;

import com.nearme.play.card.base.header.BaseCardHeader;

import com.nearme.play.card.base.body.item.base.CardItem;

public class BattleRecordCard extends BasePlayCard {
  /**
   * Jump target passed to onHeaderActionClick when the more button is clicked.
   */
  private static final String JUMP_BATTLE_OAP = "oap://qg/gameRecord";
  /**
   * Jump key written onto the bound ResponseInfo just before that header action fires.
   */
  public static final String JUMP_TO_BATTLE_RECORD = "jumpToBattleRecord";
  /**
   * Set only in onContainerCreated, and only when the container is a
   * HorizontalTitleAndDelayContainer; null until then.
   */
  private HorizontalTitleAndDelayContainer titleAndDelayContainer;


 public BattleRecordCard(Context context) {
  super(context);
 }

 @Override
 protected CardBody onCreateCardBody() {
  return new BattleRecordCard.HorizontalScrollCardBody(getContext());
 }

 @Override
 protected BaseCardHeader onCreateCardHeader() {
  return new BattleRecordCard.CardHeader(getContext());
 }

 /**
  * 自定义水平滑动的卡片body
  */
 class HorizontalScrollCardBody extends QgCardBody {

  public HorizontalScrollCardBody(Context context) {
   super(context);
  }

  @Override
  protected CardContainerType getCardContainerType() {
   return CardContainerType.HORIZONTAL_TITLE_AND_DELAY_LAYOUT;
  }

  @Override
  public CardItem getCardItem() {
   return new BattleRecordCardItem();
  }

  @Override
  public void onContainerCreated(CardContainer createdContainer) {
   // Reads the body's inherited container field, not the createdContainer parameter. Without the
   // type match nothing is configured and titleAndDelayContainer stays null.
   if (container instanceof HorizontalTitleAndDelayContainer) {
    // 设置应用应用间的ItemSpace
    container.setItemSpace(11f);
    // 设置应用上下左右的边距
    container.setMargin(12f);
    titleAndDelayContainer = (HorizontalTitleAndDelayContainer) container;
    // The four sizes are given in dp (326, 144, 343, 161) and converted to pixels with the current
    // resources before they reach the container.
    titleAndDelayContainer.setItemSizes(
            DensityUtils.dpToPx(getContext().getResources(),326f), DensityUtils.dpToPx(getContext().getResources(), 144f),
            DensityUtils.dpToPx(getContext().getResources(),343f), DensityUtils.dpToPx(getContext().getResources(), 161f)
    );

    InnerColorRecyclerView titleAndDelayRecyclerView =
            ((HorizontalTitleAndDelayContainer) container).getRecyclerView();
    //惯性滚动时不触发点击
    titleAndDelayRecyclerView.setItemClickableWhileOverScrolling(false);
    //滑动时不触发点击
    titleAndDelayRecyclerView.setItemClickableWhileSlowScrolling(false);
  }
  }

  @Override
  public void onItemViewCreated(CardItem item, final int position) {
   // Each BattleRecordCardItem gets an image corner of 14 as its view is created.
   if (item instanceof BattleRecordCardItem) {
    ((BattleRecordCardItem) item).setImageCorner(14);
   }
  }

  @Override
  public int getCardCode() {
   return 35;
  }

  @Override
  public void onBindItemView(CardItem item, View itemView, int position, ResourceDto data,
                             CardItemCallback callback) {
   final CardItemCallback.DefaultCallback defaultCallback = new CardItemCallback.DefaultCallback();
   // Replaces the container's more listener on every bind, so the listener in effect is the one
   // from the last item bound, and its data is what a click uses.
   BattleRecordCard.this.titleAndDelayContainer.setMoreClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
     // The bound data must be a ResponseInfo, or the click throws ClassCastException.
     ResponseInfo resourceDto = (ResponseInfo) data;
     resourceDto.setJumpKey(JUMP_TO_BATTLE_RECORD);
     callback.onHeaderActionClick(view, JUMP_BATTLE_OAP, BattleRecordCard.this.cardDto);
    }
   });
   super.onBindItemView(item, itemView, position, data, callback);
  }
 }

 class CardHeader extends BaseCardHeader {
  public CardHeader(Context context) {
   super(context);
  }

  @Override
  public View createView(int viewType) {
   // Returns no header view; the title is shown through the body's container instead.
   return null;
  }

  @Override
  public void onCardHeaderCreated(View headerView) {

  }

  @Override
  public void bindData(View view, CardDto cardDto, CardItemCallback callback) {
   // Passes the card's main header title and the card_text_more string to the container's header.
   titleAndDelayContainer.setHeaderTitle(cardDto.getHeaderMainTitle(),getContext().getResources().getString(R.string.card_text_more));
  }
 }


}
