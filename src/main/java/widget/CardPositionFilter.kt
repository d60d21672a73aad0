/*
 * Takes a CardPositionPredicate and an integer depth; no instance can be obtained.
 */
package widget

/**
 * 构造时直接抛出 NullPointerException。
 */
class CardPositionFilter(cardPositionPredicate: CardPositionPredicate, depth: Int) {
    init {
        throw NullPointerException()
    }
}
