/*
 * Holds a read-only enabled flag paired with a Long timestamp.
 */
package app.webcache.key

class TimedFlag(val enabled: Boolean, val timestamp: Long)
