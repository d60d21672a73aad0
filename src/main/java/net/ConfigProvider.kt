/*
 * Exposes a name, version, token and region as plain strings.
 */
package net

/**
 * 配置提供类
 */
interface ConfigProvider {
    fun getName() : String
    fun getVersion() : String
    fun getToken() : String
    fun getRegion() : String
}
