/*
 * Builds a URL by collecting key/value pairs, sorting them by key and appending them as a query
 * string to a base URL. Callers chain addParam or addParams on one builder and finish with build.
 * The pair list is the only mutable state. Build sorts that list in place, so calling build again
 * returns the same string. newBuilder only wraps the constructor.
 */
package app.http

import android.util.Pair
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Comparator

/**
 * 使用方法：
 * 1.
 * UrlBuilder
 *   .newBuilder(mUrl)
 *   .addParam("key0", "value0")
 *   .addParam("key1", "value1")
 *   .addParam("key2", "value2")
 *   .build();
 *
 * 2.
 * UrlBuilder
 *   .newBuilder(mUrl)
 *   .addParams(paramMap)
 *   .build();
 *
 * 3.
 * UrlBuilder
 *   .newBuilder(mUrl)
 *   .addParams(paramMap)
 *   .addParam("key0", "value0")
 *   .addParam("key1", "value1")
 *   .addParam("key2", "value2")
 *   .build();
 */
class UrlBuilder constructor(mUrl: String) {

    private val params = ArrayList<Pair<String, String>>()
    private val baseUrl: String = mUrl

    fun addParam(key: String?, value: String): UrlBuilder {
        // Pairs with a null or empty key are dropped without notice, but an empty value is kept.
        if (key != null && key.isNotEmpty())
            params.add(Pair(key, value))
        return this
    }

    fun addParams(pairs: Map<String, String>?): UrlBuilder {
        if (pairs != null && pairs.isNotEmpty()) {
            // Entries go after any pairs already added, and a key that is already present is kept
            // twice rather than replaced.
            for (key in pairs.keys) {
                params.add(Pair(key, pairs[key]))
            }
        }
        return this
    }

    @Throws(IllegalArgumentException::class)
    fun build(): String {
        // With no pairs, the base URL comes back unchanged and gets no '?'.
        if (params.isEmpty())
            return baseUrl

        // The sort is stable, so pairs that share a key keep their insertion order; adding b=2
        // then a=1 yields a=1&b=2.
        params.sortWith(comparator)
        val builder = StringBuilder()
        try {
            for (p in params) {
                if (builder.isNotEmpty())
                    builder.append("&")
                // Only values are URL-encoded, using form encoding, so a space becomes '+'. Keys
                // are appended as given, and an empty value produces 'key='.
                if (p.second != null && p.second.isNotEmpty()) {
                    builder.append(p.first)
                        .append("=")
                        .append(URLEncoder.encode(p.second, "UTF-8"))
                } else {
                    builder.append(p.first).append("=")
                }
            }
        } catch (e: UnsupportedEncodingException) {
            throw IllegalArgumentException(e.message)
        }
        return baseUrl.joinUrl(builder.toString())
    }

    companion object UrlBuilderHelper {
        private val comparator = Comparator<Pair<String, String>> { o1, o2 -> o1!!.first.compareTo(o2!!.first) }

        private fun String.joinUrl(query: String): String {
            return when {
                this.contains("?") -> {
                    when {
                        this.endsWith("&") -> {
                            this.plus(query)
                        }
                        else -> {
                            this.plus("&").plus(query)
                        }
                    }
                }
                else -> {
                    this.plus("?").plus(query)
                }
            }
        }

        fun newBuilder(url: String): UrlBuilder {
            return UrlBuilder(url)
        }
    }
}
