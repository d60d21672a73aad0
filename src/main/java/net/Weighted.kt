/*
 * Gives an integer weight through its weight method.
 */
package net

/**
 * 提供权重值
 */
interface Weighted {
    fun weight(): Int
}
