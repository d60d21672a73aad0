/*
 * Declares the bubble tips for the mine tab and the recent-like view, and keeps one shared
 * implementation in a companion field.
 */
package com.nearme.play.card.impl.util

import android.view.View

abstract class IBubbleManager {
    abstract fun isShowingMineTabBubble(): Boolean
    abstract fun showMineTabBubble()

    abstract fun closeMineTabBubble()

    abstract fun isShowedRecentLikeBubble(): Boolean
    abstract fun showRecentLikeBubble(anchorView: View, bubbleView: View)
    abstract fun closeRecentLikeBubble()

    companion object {
        private var instance: IBubbleManager? = null
        // Forwards to setInstance; only setInstance accepts null, which clears the stored manager
        // so getInstance returns null again.
        fun setBubbleManager(manager: IBubbleManager) {
            setInstance(manager)
        }

        fun setInstance(manager: IBubbleManager?) {
            instance = manager
        }

        fun getInstance(): IBubbleManager? {
            return instance
        }
    }
}
