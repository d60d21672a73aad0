/*
 * Groups the integer codes for a card's title display type, normal or advert.
 */
package com.nearme.play.card.base.dto.model

class CardTypeConst {

    /**
     * 广告卡片标题是否显示类型
     */
    object CardDisplayTitleType {
        const val TITLE_NORMAL_TYPE = 0
        const val TITLE_ADVERT_TYPE = 1
    }
}
