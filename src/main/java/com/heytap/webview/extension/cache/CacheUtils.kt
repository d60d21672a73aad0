/*
 * Stateless helpers for serving web resources from local files: they read a cached body or a
 * stored header file, choose a MIME type and charset for a response, filter response headers, and
 * hash or hex-encode content. The functions are independent, except that getHeaderFromLocalCache
 * loads its text through readFile. Several of them catch failures and return null, an empty value
 * or a default instead of throwing.
 */
package com.heytap.webview.extension.cache

import android.net.Uri
import android.text.TextUtils
import log.Logger2
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashMap

object CacheUtils {
    private val TAG = "CacheUtils"

    /**
     * Lookup table for bufferToHex, where a nibble value from 0 to 15 is the index of its
     * lowercase hex character.
     */
    val hexDigits = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f'
    )

    fun getUlrRequestFile(url: String): String {
        var result = ""
        val fileStart = url.lastIndexOf("/")
        if (fileStart != -1 && fileStart != url.length - 1) {
            result = url.substring(fileStart + 1)
        }
        return result
    }

    /**
     * Returns null for a null, missing or unreadable file, and also when reading fails, because
     * the caught error leaves dataJson null. Text is decoded with the platform default charset of
     * InputStreamReader.
     */
    fun readFile(file: File?): String? {
        if (file == null || !file.exists() || !file.canRead()) {
            return null
        }
        var br: BufferedInputStream? = null
        var reader: InputStreamReader? = null
        var dataJson: String? = null
        try {
            br = BufferedInputStream(FileInputStream(file))
            reader = InputStreamReader(br)
            // The file length is in bytes and is used as a char count. Files over 12 KB are read
            // in 4K-char chunks until end of stream, while smaller files are read by one read call
            // into an array of that size.
            val len = file.length().toInt()
            if (len > 1024 * 12) {
                val buffer = CharArray(1024 * 4)
                val sb = StringBuilder(1024 * 12)
                var t: Int
                while (-1 != reader.read(buffer).also { t = it }) {
                    sb.append(buffer, 0, t)
                }
                dataJson = sb.toString()
            } else {
                val data = CharArray(len)
                val size = reader.read(data)
                dataJson = String(data, 0, size)
            }
        } catch (t: Throwable) {
            Logger2.e(
                TAG,
                "readFile error:(" + file.name + ")  " + t.message
            )
        } finally {
            if (br != null) {
                try {
                    br.close()
                } catch (e: Exception) {
                    Logger2.e(
                        TAG,
                        "readFile close error:(\" + file.name + \") " + e.message
                    )
                }
            }
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: Exception) {
                    Logger2.e(
                        TAG,
                        "readFile close error:(\" + file.name + \") " + e.message
                    )
                }

            }
        }
        return dataJson
    }

    fun getMime(url: String): String {
        // The check runs on the URL path, so a query string does not hide the extension:
        // "/s/app.js?v=1" is matched as ".js". The first matching suffix wins.
        val pathFile = Uri.parse(url).path
        var type = "text/html"
        // A URL with no path keeps "text/html", while a path with an unlisted extension becomes
        // "text/plain".
        if (pathFile != null) {
            when {
                pathFile.endsWith(".css") -> type = "text/css"
                pathFile.endsWith(".js") -> type = "text/javascript"

                pathFile.endsWith(".jpg")
                        || pathFile.endsWith(".gif")
                        || pathFile.endsWith(".png")
                        || pathFile.endsWith(".jpeg")
                        || pathFile.endsWith(".webp")
                        || pathFile.endsWith(".bmp")
                        || pathFile.endsWith(".ico") -> type = "image/*"

                pathFile.endsWith(".html") -> type = "text/html"

                pathFile.endsWith(".svg") -> type = "image/svg+xml"

                else -> type = "text/plain"
            }
        }
        return type
    }

    /**
     * Each header-file line must look like "key : value", split on the exact " : " separator. A
     * line with no separator or with more than one is skipped. Keys are lowercased, so
     * "Content-Type" and "content-type" share one list, and repeated keys collect their values in
     * file order. A missing or empty file gives an empty map.
     */
    fun getHeaderFromLocalCache(headerFile: String?): Map<String, List<String>> {
        val header = HashMap<String, MutableList<String>>()
        val reader = File(headerFile)
        if (reader.exists()) {
            val headerValue = readFile(reader)
            if (!TextUtils.isEmpty(headerValue)) {
                headerValue!!.split("\r\n".toRegex())
                        .toTypedArray()
                        .takeIf { it.isNotEmpty() }
                        ?.forEach { entity ->
                            val entities = entity.split(" : ".toRegex()).toTypedArray()

                            if (entities.size == 2) {
                                val key = entities[0].trim { it <= ' ' }
                                val keyL = key.lowercase()

                                var value: MutableList<String>? = header[keyL]

                                if (value == null) {
                                    value = ArrayList(1)
                                    header[key.lowercase()] = value
                                }
                                value.add(entities[1].trim { it <= ' ' })
                            }
                        }
            }
        }
        return header
    }

    /**
     * Streams the file through SHA-1 in 10 MB chunks and returns 40 lowercase hex characters. Any
     * error while opening, reading or closing gives "".
     */
    fun getSha1(file: File): String {
        var inputStream: FileInputStream? = null
        var result = ""
        try {
            inputStream = FileInputStream(file)
            val digest = MessageDigest.getInstance("SHA-1")


            val buffer = ByteArray((1024 * 1024) * 10)
            var len = 0
            do {
                len = inputStream.read(buffer)
                if (len <= 0) {
                    break
                }
                digest.update(buffer, 0, len)
            } while (true)
            // BigInteger(1, ...) treats the digest as positive, and toString(16) drops leading
            // zero digits. A digest that starts with byte 0x0a therefore yields 39 characters,
            // which the padding below brings back to 40.
            var sha1code = BigInteger(1, digest.digest()).toString(16)

            // left-pad with zeros to the 40 hex characters of a SHA-1 digest
            len = 40 - sha1code.length
            var i = 0
            if (len > 0 && len >= 0) {
                do {
                    sha1code = "0$sha1code"
                    i++
                } while (i != len)
            }
            result = sha1code
        } catch (th: Throwable) {
            try {
                inputStream?.close()
            } catch (ignored: Throwable) {
            }
            return ""
        }

        try {
            inputStream?.close()
        } catch (ignored: Throwable) {
            return ""
        }

        return result
    }

    /**
     * Keeps only headers with exactly one value and drops Set-Cookie, Cache-Control, Expires and
     * Etag whatever their case. The original key case is kept. A null map, or an error while
     * iterating, gives the entries collected so far.
     */
    fun getFilteredHeaders(headers: Map<String, List<String>?>?): HashMap<String, String> {
        val filteredHeaders = HashMap<String, String>()

        try {
            if (headers != null) {
                val it = headers.entries.iterator()
                while (it.hasNext()) {
                    val entry = it.next()
                    val key = entry.key
                    val values = entry.value
                    if (!"Set-Cookie".equals(key, ignoreCase = true)
                        && !"Cache-Control".equals(key, ignoreCase = true)
                        && !"Expires".equals(key, ignoreCase = true)
                        && !"Etag".equals(key, ignoreCase = true)
                    ) {
                        if (values != null && 1 == values.size) {
                            filteredHeaders[key] = values[0]
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            Logger2.e(
                TAG,
                "getFilteredHeaders error! " + th.message
            )
        }
        return filteredHeaders
    }

    /**
     * The lookup is case-sensitive on "content-type", so a map that keeps the original
     * "Content-Type" key falls back to the platform default charset.
     */
    fun getCharsetFromHeaders(header: HashMap<String, String>?): String {
        var charset = Charset.defaultCharset().name()
        val keyCType = "Content-Type".lowercase()
        if (header != null && header.containsKey(keyCType)) {
            val contentType = header[keyCType]
            if (!TextUtils.isEmpty(contentType)) {
                charset = getCharset(contentType)
            }
        }
        return charset
    }

    /**
     * Example: "text/html; charset=UTF-8" is lowercased, sliced from "charset" to give
     * "charset=utf-8", and then cut after the 8-character "charset=" prefix, which yields "utf-8".
     * With no "charset" in the value, or an empty value after "=", the platform default charset
     * name is returned.
     */
    fun getCharset(contentType: String?): String {
        var charset = Charset.defaultCharset().name()
        if (!TextUtils.isEmpty(contentType)) {
            val contentTypeLower = contentType!!.lowercase()
            var index = contentTypeLower.indexOf("charset")
            if (index != -1) {
                // Spaces and double quotes are removed before slicing; "text/html; charset=\"utf-8\""
                // becomes "charset=utf-8", so the cut keeps the whole declared value.
                charset = contentTypeLower.substring(index).replace(" ", "").replace("\"", "")
                index = charset.indexOf("\"")
                if (index == -1) {
                    index = charset.length
                }
                // The slice keeps everything up to the end of the string, so any parameters after
                // the charset stay in the result.
                charset = charset.substring("charset=".length, index)
                if (TextUtils.isEmpty(charset)) {
                    charset = Charset.defaultCharset().name()
                }
            }
        }
        return charset
    }

    /**
     * 将字节数组转换为十六进制字符串
     */
    fun bufferToHex(bytes: ByteArray): String {
        return bufferToHex(bytes, 0, bytes.size)
    }

    /**
     * Encodes bytes from start inclusive to end exclusive, writing the high nibble and then the
     * low nibble of each byte. For example, byte 0xAB becomes "ab". Masking with 240 and 15 works
     * on the sign-extended Int, so negative bytes still give two digits.
     */
    fun bufferToHex(bytes: ByteArray, start: Int, end: Int): String {
        val sb = StringBuffer(end * 2)
        var l = start
        while (l < end) {
            sb.append(hexDigits[(bytes[l].toInt() and 240) shr 4])
                    .append(hexDigits[bytes[l].toInt() and 15])
            ++l
        }
        return sb.toString()
    }
}
