/*
 * Titled item with empty title and summary whose nullable items array starts as null.
 */
package widget

class TitledArrayItem protected constructor() : TitledItem("", "") {
    private var items: Array<Int?>? = null

    fun getItems(): Array<Int?>? = items
}
