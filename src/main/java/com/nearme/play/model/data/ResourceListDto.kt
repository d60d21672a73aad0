/*
 * Holds TextDto items that outside code can read but only the class can set.
 */
package com.nearme.play.model.data

import com.nearme.play.card.base.dto.model.ResourceDto

class ResourceListDto : ResourceDto() {
    var items: List<TextDto>? = null
        private set
}
