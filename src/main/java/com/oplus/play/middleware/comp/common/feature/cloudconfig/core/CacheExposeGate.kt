/*
 * Gives callers feature gates; the cache-expose gate reads a cloud switch that defaults to off.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

object CacheExposeGate {

	fun isAlwaysEnabled(): Boolean {
		return true
	}

	fun isCacheExposeEnabled(): Boolean {
		return CloudConfigDelegate.readSwitch("CacheExposeSwitch", false)
	}
}
