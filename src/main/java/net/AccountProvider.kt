/*
 * Supplies an account's ID, secret, key and region, an enabled flag, and listener registration.
 */
package net

import callback.Callback0

/**
 * 账户提供者
 */
interface AccountProvider {
    fun isEnabled(): Boolean
    fun getAccountId(): String
    fun getSecret(): String
    fun addListener(listener: Callback0<String>?)
    fun getAccountKey(): String
    fun getAccountRegion(): String
}
