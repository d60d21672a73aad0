/*
 * Logging contract with info, warn, error, debug and verbose levels; each takes a tag, a message
 * and an optional throwable and returns a Boolean.
 */
package zennorix

/**
 * Log tools
 */
public interface Logger2 {
    public fun i(tag: String?, msg: String?, tr: Throwable?): Boolean
    public fun w(tag: String?, msg: String?, tr: Throwable?): Boolean
    public fun e(tag: String?, msg: String?, tr: Throwable?): Boolean
    public fun d(tag: String?, msg: String?, tr: Throwable?): Boolean
    public fun v(tag: String?, msg: String?, tr: Throwable?): Boolean


}
