/*
 * Associates a key with a CardVisitor that maps strings to strings.
 */
package net

import callback.CardVisitor

/**
 * 参数赋值接口
 */
interface ValueTransformer {
    fun putTransform(key: String, transformer: CardVisitor<in String, String>)
}
