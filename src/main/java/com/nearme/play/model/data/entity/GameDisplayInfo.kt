/*
 * Serializable holder for a display state code (defaulting to 0), a one-line message text, and
 * left and right icon URLs, all nullable.
 */
package com.nearme.play.model.data.entity

import java.io.Serializable

class GameDisplayInfo : Serializable {
    /**
     * 展示状态
     */
    var code: Int? = 0

    /**
     * 显示文案（一句话说明）
     */
    var message: String? = null

    /**
     * 左侧图标url
     */
    var leftIcon: String? = null

    /**
     * 右侧图标url
     */
    var rightIcon: String? = null
}
