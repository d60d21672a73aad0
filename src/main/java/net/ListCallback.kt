/*
 * Receives loaded names, either as one list or for a single category.
 */
package net

interface ListCallback {
    fun onNamesLoaded(names: List<String>)
    fun onGroupLoaded(category: String, names: List<String>)
}
