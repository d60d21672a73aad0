/*
 * Callback that delivers a list of strings with two nullable Boolean flags.
 */
package callback.list

interface ListResultCallback {

    fun onListResult(list: List<String>,type:Boolean?,isSelect:Boolean?)
}
