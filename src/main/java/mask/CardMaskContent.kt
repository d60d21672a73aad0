/*
 * MaskContentDto subclass carrying an optional CardDto, null until assigned, and a private text
 * field.
 */
package mask

import com.nearme.play.card.base.dto.card.CardDto
import com.oplus.play.middleware.comp.common.module.data.ad.MaskContentDto

class CardMaskContent : MaskContentDto() {
    var card: CardDto? = null
        get

    private var text: String = ""
}
