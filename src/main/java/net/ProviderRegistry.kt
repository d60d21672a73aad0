/*
 * Looks up a ParsedUri by key, or null, and checks key support.
 */
package net

import app.dns.ParsedUri

/**
 * 注册提供者
 */
interface ProviderRegistry {
    fun getProvider(key: String): ParsedUri?
    fun isSupported(key: String): Boolean
}
