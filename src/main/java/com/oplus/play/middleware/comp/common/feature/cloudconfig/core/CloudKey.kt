/*
 * Describes one cloud key: its name, its fetch type, its stat upload flag and its Boolean default.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

data class CloudKey(val key: String, val type: Int, val uploadStat: Boolean, val defaultValue: Boolean)
