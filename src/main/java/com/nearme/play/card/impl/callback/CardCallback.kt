/*
 * Contract for handling the binding or click of one resource in a card.
 */
package com.nearme.play.card.impl.callback

import android.view.View
import com.nearme.play.card.base.dto.model.ResourceDto
import callback.CardItemCallback

interface CardCallback {
    fun handleBindOrClick(cardPositionInPage: Int, view: View, resourceDto: ResourceDto, callback: CardItemCallback)
}
