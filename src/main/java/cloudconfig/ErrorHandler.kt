/*
 * Receives an error message together with the Throwable behind it.
 */
package cloudconfig

interface ErrorHandler {
    fun onError(message: String, throwable: Throwable)
}
