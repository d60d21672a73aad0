/*
 * Supplies a single user-agent string through a read-only property.
 */
package net

interface UserAgentProvider {
    val userAgent: String
}
