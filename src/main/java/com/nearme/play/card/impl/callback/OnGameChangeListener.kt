/*
 * Notifies a card body that its game information has changed.
 */
package com.nearme.play.card.impl.callback

interface OnGameChangeListener {
    /**
     * 游戏信息变化
     */
    fun onGameChange()
}
