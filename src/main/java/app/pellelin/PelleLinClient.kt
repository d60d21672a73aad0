/*
 * Talks to a trace server over plain HttpURLConnection. It posts a log file as a raw byte body,
 * fetches a JSON user trace configuration with GET, and probes an endpoint with a POST that writes
 * no body. Each call opens its own connection, prints and swallows exceptions, and closes its
 * streams and disconnects in finally. Upload and probe return a PelleLinResponse, or null when a
 * step throws. The config fetch ends by passing whatever text it read, which is empty after a
 * failure, to parseTraceConfig.
 */
package app.pellelin

import android.util.Log
import com.oplus.nearx.track.internal.common.JsonContainer
import com.oplus.nearx.track.internal.utils.SdkVersion
import traceconfig.UserTraceConfig
import traceapi.PelleLinApi
import traceapi.PelleLinResponse
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class PelleLinClient: PelleLinApi {

    /**
     * Reads the keys traceId, imei, beginTime, endTime, force, tracePkg, openId and registrationId
     * from the JSON text; how missing keys or empty text behave is up to JsonContainer.
     */
    private fun parseTraceConfig(dtoStr: String): UserTraceConfig {
        SdkVersion.logger.log("HLog", "parseUserTraceConfigDto:$dtoStr")
        val userTraceConfig = UserTraceConfig()
        val jsonObject = JsonContainer.parse(dtoStr)
        jsonObject.let {
            userTraceConfig.setTraceId(it.getLong("traceId"))
            userTraceConfig.imei = it.getString("imei")
            userTraceConfig.setBeginTime(it.getLong("beginTime"))
            userTraceConfig.setEndTime(it.getLong("endTime"))
            userTraceConfig.force = it.getBoolean("force")
            userTraceConfig.tracePkg = it.getString("tracePkg")
            userTraceConfig.openId = it.getString("openId")
            userTraceConfig.registrationId = it.getString("registrationId")
        }
        return userTraceConfig
    }

    override fun uploadFile(url: String, logFile: File): PelleLinResponse? {
        var conn: HttpURLConnection? = null
        var dos: DataOutputStream? = null
        var fis: FileInputStream? = null
        var resultStream: InputStream? = null
        var response: PelleLinResponse? = null

        try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.doInput = true
            conn.doOutput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            conn.setRequestProperty("Connection", "Keep-Alive")
            conn.setRequestProperty("Charset", "UTF-8")
            conn.setRequestProperty("Content-Type", "application/octet-stream")
            conn.setRequestProperty("Accept", "application/json")
            dos = DataOutputStream(conn.outputStream)
            fis = FileInputStream(logFile)
            // Copies the file in 1024-byte chunks; only len bytes of each read are written, so a
            // short final chunk adds no stale bytes.
            val bytes = ByteArray(1024)
            var len: Int
            while (fis.read(bytes).also { len = it } != -1) {
                dos.write(bytes, 0, len)
            }
            dos.flush()
            // Getting the input stream completes the exchange; an error status makes it throw, so
            // response stays null.
            resultStream = conn.inputStream

            val sb = StringBuilder()
            val reader = BufferedReader(InputStreamReader(resultStream))
            // Lines are joined without their line breaks, so a multi-line reply becomes one
            // string.
            var temp = reader.readLine()
            while (temp != null) {
                sb.append(temp)
                temp = reader.readLine()
            }
            // responseCode is read after the body, when the status is already known.
            response = PelleLinResponse(conn.responseCode, sb.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each stream is null-checked because a failure before it was opened leaves it null.
            fis?.close()
            dos?.close()
            resultStream?.close()
            conn?.disconnect()
        }

        return response
    }

    override fun fetchUserTraceConfig(url: String): UserTraceConfig {
        SdkVersion.logger.log("HLog", "checkUpload url:$url")
        var `is`: InputStream? = null
        var result = ""
        var urlConnection: HttpURLConnection? = null
        try {
            urlConnection = URL(url)
                    .openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"
            // Only the connect timeout is set; reading uses the connection's default read timeout.
            urlConnection.connectTimeout = 5000
            urlConnection.setRequestProperty("Accept", "application/json")
            //连接
            urlConnection.connect()
            // Reading responseCode and responseMessage here already performs the request.
            Log.d("ysd","executeByGET_code:${urlConnection.responseCode},message:${urlConnection.responseMessage}")
            `is` = urlConnection.inputStream
            val baos = StringBuilder()
            val buf = BufferedReader(InputStreamReader(`is`))
            var c = buf.readLine()
            while (c != null) {
                baos.append(c)
                c = buf.readLine()
            }
            // result stays empty if any earlier step throws, and that empty text is still parsed
            // below.
            result = baos.toString()
            urlConnection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            `is`?.close()
            urlConnection?.disconnect()
        }
        return parseTraceConfig(result)
    }

    override fun probeConnection(url: String): PelleLinResponse? {
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.doInput = true
            // doOutput is set with POST, but no body is written; connect() opens the link and
            // reading responseCode completes the request.
            conn.doOutput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            conn.setRequestProperty("Connection", "Keep-Alive")
            conn.setRequestProperty("Charset", "UTF-8")
            conn.setRequestProperty("Accept", "application/json")

            conn.connect()
            // Returned from inside try; finally still disconnects before the caller gets the
            // response.
            return PelleLinResponse(conn.responseCode)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            conn?.disconnect()
        }
        // Reached only when an exception was caught above.
        return null
    }

}
