/*
 * Single-method callback that receives a new enabled or disabled state.
 */
package callback3

interface BooleanCallback{
    fun onStateChanged(isEnabled:Boolean)
}
