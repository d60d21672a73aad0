/*
 * Turns a b_2 request into a c_2 result, possibly throwing IOException.
 */
package net

import com.heytap.nearx.net.b_2
import com.heytap.nearx.net.c_2
import java.io.IOException

/**
 * 请求执行类
 */
interface RequestExecutor {
    @Throws(IOException::class)
    fun execute2(request: b_2) : c_2
}
