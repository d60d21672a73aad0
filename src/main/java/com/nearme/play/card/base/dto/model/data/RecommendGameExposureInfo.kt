/*
 * Extends ExposureInfo with a related card id and app id, both defaulting to zero.
 */
package com.nearme.play.card.base.dto.model.data

import com.nearme.play.card.base.dto.model.ResourceDto

class RecommendGameExposureInfo(positionInList: Int, resourceDto: ResourceDto) : ExposureInfo(positionInList, resourceDto) {
    var relativeCardId: Long=0
    var relativeAppId: Long=0
}
