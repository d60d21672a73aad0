/*
 * Maps a URL string to a map of header names and values.
 */
package net

/**
 * 根据url进行响应头提供
 */
interface HeaderProvider {
    fun getHeaders(url: String): Map<String, String>
}
