/*
 * Hosts one card inside a FrameLayout. init looks up a card by key from QgCardConfig, attaches any
 * header set earlier, wraps the card in a CardViewHolder and adds the holder's view. setData then
 * binds a CardDto and callback through the card. setCardHeader must come before init, since the
 * header is applied only there, and init before setData, which otherwise does nothing.
 */
package com.nearme.play.card.impl.view.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.card.base.BaseCard;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.config.QgCardConfig;

import callback.CardItemCallback;

public class CardViewLayout extends FrameLayout {
    private BaseCard card;
    private CardViewHolder cardViewHolder;
    private CardItemCallback callback;
    private BaseCardHeader cardHeader;

    public CardViewLayout(@NonNull Context context) {
        super(context);
    }

    public CardViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context context, int cardKey){
        card = QgCardConfig.getInstance().getCard(context, cardKey);
        // An unknown key leaves the layout empty and makes later setData calls do nothing.
        if (card != null) {
            if (cardHeader != null) {
                card.setCardHeader(cardHeader);
            }
            cardViewHolder = new CardViewHolder(card, cardKey);
            // Each successful init adds another child view; views from earlier calls are not
            // removed.
            addView(cardViewHolder.itemView);
        }
    }

    public void setCardHeader(BaseCardHeader cardHeader) {
        this.cardHeader = cardHeader;
    }

    public void setData(CardDto cardDto, CardItemCallback callback){
        if (card != null && cardViewHolder != null){
            this.callback = callback;
            card.bindData(cardViewHolder, cardDto, callback);
        }
    }
}
