/*
 * Delivers either a possibly null result or the Throwable of a failure.
 */
package cloudconfig

interface ResultCallback<Out> {
    fun onResult(result: Out?)
    fun onFailure(result: Throwable)
}
