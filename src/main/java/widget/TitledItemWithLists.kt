/*
 * Titled item, blank by default, that adds an int list and a string list; the getters hand out the
 * live lists, so edits by callers persist.
 */
package widget

class TitledItemWithLists(
    title: CharSequence = "",
    summary: CharSequence = ""
) : TitledItem(title, summary) {
    private val intItems: MutableList<Int> = ArrayList()
    private val stringItems: MutableList<String> = ArrayList()

    fun getStringItems(): MutableList<String> = stringItems

    fun getIntItems(): MutableList<Int> = intItems
}
