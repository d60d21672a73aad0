/*
 * Single-method callback, onUpdate, which takes no arguments and returns nothing.
 */
package app.tab2

interface TabListener {
    fun onUpdate()
}
