package payload

/**
 * Holds an optional content string that can be replaced later.
 */
class ContentHolder(private var content: String?)
