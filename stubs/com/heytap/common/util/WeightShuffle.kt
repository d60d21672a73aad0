// Stand-in for the network SDK's weighted shuffle: reorders resolved addresses in place so that heavier ips tend to come first.
package com.heytap.common.util

import okhttp3.httpdns.IpInfo
import java.util.Random

private val random = Random()

/**
 * Weighted random order without replacement: each place is drawn among the rest with chance
 * proportional to the weight of its ip; entries of weight 0 or less go last, in their old order.
 */
fun MutableList<IpInfo>.shuffleByWeight(weightOf: (ip: String) -> Int): MutableList<IpInfo> {
    val pool = toMutableList()
    val zero = pool.filter { weightOf(it.ip) <= 0 }
    pool.removeAll(zero)
    clear()
    while (pool.isNotEmpty()) {
        var r = random.nextInt(pool.sumOf { weightOf(it.ip) })
        val pick = pool.first { r -= weightOf(it.ip); r < 0 }
        pool.remove(pick)
        add(pick)
    }
    addAll(zero)
    return this
}
