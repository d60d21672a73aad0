/*
 * Turns a source value of one type into a non-null result.
 */
package cloudconfig

interface Transformer<In, Out : Any> {
    fun transform(source: In): Out
}
