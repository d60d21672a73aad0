/*
 * The Wrapper case that carries no value, typed as nullable Any.
 */
package app.render

class NullWrapper : Wrapper<Any?>()
