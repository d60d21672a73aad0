/*
 * Abstracts fetching one CloudKey, so CloudKeyManager.loadAll can drive any loader.
 */
package com.oplus.play.middleware.comp.common.feature.cloudconfig.core

interface CloudConfigLoader {
    fun load(key: CloudKey, callback: CloudConfigCallback?)
}
