/*
 * Sealed base for the value and empty wrapper cases, which lets when checks over it be exhaustive.
 */
package app.render

sealed class Wrapper<T>
