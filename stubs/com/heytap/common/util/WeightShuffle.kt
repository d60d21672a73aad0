// Stand-in for the network SDK's weighted shuffle: reorders a list in place so that heavier entries tend to come first.
package com.heytap.common.util

import java.util.Random

private val random = Random()

/**
 * Weighted random order without replacement: each place is drawn among the rest with chance
 * proportional to weight; entries of weight 0 or less go last, in their old order.
 */
fun <T> MutableList<T>.shuffleByWeight(weightOf: (T) -> Int): MutableList<T> {
    val pool = toMutableList()
    val zero = pool.filter { weightOf(it) <= 0 }
    pool.removeAll(zero)
    clear()
    while (pool.isNotEmpty()) {
        var r = random.nextInt(pool.sumOf { weightOf(it) })
        val pick = pool.first { r -= weightOf(it); r < 0 }
        pool.remove(pick)
        add(pick)
    }
    addAll(zero)
    return this
}
