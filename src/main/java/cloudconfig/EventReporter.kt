/*
 * Reports an error-coded event with class type, request type and extra string pairs.
 */
package cloudconfig

import android.content.Context

interface EventReporter {
    fun report(context: Context?, errorCode: Int,classType: String,requestType: String, extendInfo: Map<String, String>)
}
