/*
 * Video card item reusing SingleVideoCardItem, holding a settable play-state listener.
 */
package com.nearme.play.card.impl.item

import player.callback.PlayStateListener

class VideoZoneCardItem(
    var playCallback: PlayStateListener?
) : SingleVideoCardItem()
