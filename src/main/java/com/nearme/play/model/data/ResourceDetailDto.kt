/*
 * Adds a resource's name, picture, icon and banner URLs and delivery id to ResourceDto.
 */
package com.nearme.play.model.data

import com.nearme.play.card.base.dto.model.ResourceDto

class ResourceDetailDto : ResourceDto() {
    var name: String? = null
    var picUrl: String? = null
    var iconUrl: String? = null
    var bannerUrl: String? = null
    var deliveryId: String? = null //下发id

}
