/*
 * Holds the fixed fallback text "UNKNOWN", read through getUnknownValue().
 */
package cloudconfig

private val UNKNOWN_VALUE = "UNKNOWN"

fun getUnknownValue(): String {
    return UNKNOWN_VALUE
}
