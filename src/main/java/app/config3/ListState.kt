/*
 * Mutable list state: an index, an optional title, TableIndex items.
 */
package app.config3

import database.TableIndex

class ListState {
    var index: Int = 0
    var title: String? = null
    var items: Array<TableIndex> = emptyArray()
}
