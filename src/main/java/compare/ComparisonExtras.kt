/*
 * Adds nothing to ComparisonHelper beyond being an open subclass of it.
 */
package compare

public open class ComparisonExtras : ComparisonHelper()
