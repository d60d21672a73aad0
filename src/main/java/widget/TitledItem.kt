/*
 * Holds a fixed title and summary, plus type, position and flags, which all start at zero, and two
 * name lists. The list getters return the live mutable lists, so additions made by callers change
 * this item.
 */
package widget

open class TitledItem(title: CharSequence, summary: CharSequence) {
    private var type: Int = 0
    private var position: Int = 0
    private var flags: Int = 0
    private val title: CharSequence = title
    private val summary: CharSequence = summary
    private val primaryNames: MutableList<String> = ArrayList()
    private val secondaryNames: MutableList<String> = ArrayList()

    fun getPosition(): Int = position

    fun getSecondaryNames(): MutableList<String> = secondaryNames

    fun getFlags(): Int = flags

    fun getPrimaryNames(): MutableList<String> = primaryNames

    fun getType(): Int = type

    fun getSummary(): CharSequence = summary

    fun getTitle(): CharSequence = title
}
