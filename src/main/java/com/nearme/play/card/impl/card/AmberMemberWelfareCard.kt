/*
 * Builds a card whose body reports code 59 and uses a fixed linear container of
 * AmberMemberWelfareItem views. The body keeps the created item in the outer card, so getCardItem
 * can return it.
 */
package com.nearme.play.card.impl.card

import android.content.Context
import app.card.carousel.ToggleLinearCardPart
import app.card3.BaseCardView
import com.nearme.play.card.base.BaseCard
import com.nearme.play.card.base.body.CardBody
import com.nearme.play.card.base.body.container.CardContainerType
import com.nearme.play.card.base.body.item.base.CardItem
import com.nearme.play.card.impl.body.QgCardBody
import com.nearme.play.card.impl.item.AmberMemberWelfareItem

class AmberMemberWelfareCard(context: Context) : BaseCard(context) {
    /**
     * Null until the body's item view has been created.
     */
    private var mCardItem: CardItem? = null

    fun getCardItem(): CardItem? {
        return mCardItem
    }

    override fun onCreateCardBody(): CardBody {
        return AmberMemberWelfareBody(context)
    }

    inner class AmberMemberWelfareBody(context: Context?) : QgCardBody(context) {
        override fun getCardCode(): Int {
            return 59
        }

        override fun getCardItem(): CardItem {
            // Returns a new item instance on each call.
            return AmberMemberWelfareItem()
        }

        protected override fun getCardContainerType(): CardContainerType {
            return CardContainerType.FIX_LINEAR_LAYOUT
        }

        override fun onItemViewCreated(cardItem: CardItem, indexInCard: Int) {
            // Only AmberMemberWelfareItem instances are recorded; other items leave mCardItem
            // unchanged.
            if (cardItem is AmberMemberWelfareItem) {
                mCardItem = cardItem
            }
        }

        override fun onContainerCreated(baseCardView: BaseCardView) {
            // Progress values are set only on ToggleLinearCardPart containers; other container
            // views are left untouched.
            if (baseCardView is ToggleLinearCardPart) {
                baseCardView.apply {
                    onProgress(16.0f)
                    onProgressEnd(16.0f)
                    onProgressStart(8.0f)
                }
            }
        }
    }
}
