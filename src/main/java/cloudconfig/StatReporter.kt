/*
 * Reports a statistic with class type, request type and extra string pairs.
 */
package cloudconfig

import android.content.Context

interface StatReporter {
    fun report(context: Context?, classType : String,requestType: String,extendInfo: Map<String, String>)
}
