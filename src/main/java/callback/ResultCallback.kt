/*
 * Reports whether an operation succeeded or failed, carrying no data.
 */
package callback

interface ResultCallback {
    fun onSuccess()
    fun onFailure()
}
