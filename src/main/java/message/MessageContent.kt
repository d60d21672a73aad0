/*
 * Gson-mapped message payload; each field is read from the JSON key named in its annotation.
 */
package message

import com.google.gson.annotations.SerializedName

class MessageContent {
    @SerializedName("content")
    val content: String = ""

    @SerializedName("imageUrl")
    val imageUrl: String = ""

    @SerializedName("link")
    val link: String = ""

    @SerializedName("title")
    private val title: String = ""
}
