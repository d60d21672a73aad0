/*
 * Exposes its string through a read-only property named value.
 */
package net

/**
 * 提供一个字符串值
 */
interface ValueProvider {
    val value: String
}
