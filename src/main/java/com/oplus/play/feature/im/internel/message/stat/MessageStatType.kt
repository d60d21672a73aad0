/*
 * Pairs each message-box statistics category with a numeric module code and the label string that
 * is reported for it.
 */
package com.oplus.play.feature.im.internel.message.stat

enum class MessageStatType(val module: Int, val content: String) {
    COUPONS_MESSAGE(1, "coupons_message"),
    ACTIVITY_MESSAGE(2, "activity_message"),
    NOTIFICATION_MESSAGE(3, "notification_message"),
    KEPI_EXPIRE_MESSAGE(4, "vou_expire_message");
}
