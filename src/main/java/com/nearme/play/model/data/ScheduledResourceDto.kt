/*
 * Adds creation time, picture, linked game, description, ranking, enabled flag and status text to
 * ResourceDto, each null by default.
 */
package com.nearme.play.model.data

import com.nearme.play.card.base.dto.model.ResourceDto

import java.util.Date

class ScheduledResourceDto : ResourceDto() {
    var createTime: Date? = null
    var picUrl: String? = null
    var game: GameDto? = null
    var desc: String? = null
    var ranking: Long? = null
    var enabled: Boolean? = null
    var statusText: String? = null
}
