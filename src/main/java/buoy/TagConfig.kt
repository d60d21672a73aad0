/*
 * Holds a float tag's handler, type, display condition, title and extra info.
 */
package buoy

class TagConfig {
    var handler: FloatTag? = null

    var type: Int = -1

    var condition: FloatTagCondition? = null

    var title: String = ""

    var extraInfo: String? = ""
}
