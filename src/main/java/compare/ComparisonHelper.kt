/*
 * Adds nothing to ComparisonUtils beyond being an open subclass of it.
 */
package compare

public open class ComparisonHelper : ComparisonUtils()
