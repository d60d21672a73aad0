package message

import json.JsonKeyAnnotation

/**
 * Fields keep their empty defaults when the JSON lacks the key.
 */
class MessageContent {
    @JsonKeyAnnotation("content")
    val content: String = ""

    @JsonKeyAnnotation("imageUrl")
    val imageUrl: String = ""

    @JsonKeyAnnotation("link")
    val link: String = ""

    /**
     * Title is still mapped from JSON although not exposed.
     */
    @JsonKeyAnnotation("title")
    private val title: String = ""
}
