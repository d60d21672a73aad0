/*
 * Holds the display and tracking fields of one card resource on top of ResourceDto. All fields are
 * mutable and nullable except count, which starts at 0.
 */
package com.nearme.play.model.data

import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.model.data.entity.GameInfo

/**
 * Card资源的dto
 */
class CardResourceDto : ResourceDto() {

    var title: String? = null
    var subtitle: String? = null
    var cover: String? = null
    var imageUrl: String? = null
    var gameInfos: List<GameInfo>? = null
    var tag: String? = null
    var desc: String? = null
    var count = 0
    var label: String? = null
    var ids: List<Int>? = null
    var deliveryId: String? = null // 下发id
    var srcKey: String? = null
    var city: String? = null
    var nickname: String? = null

    /**
     * An empty companion object lets extension functions be declared on CardResourceDto.Companion.
     */
    companion object
}
