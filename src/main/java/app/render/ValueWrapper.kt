/*
 * The Wrapper case that holds a single value of type T.
 */
package app.render

class ValueWrapper<T> constructor(val value : T) : Wrapper<T>()
