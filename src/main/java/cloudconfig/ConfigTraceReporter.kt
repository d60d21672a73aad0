/*
 * Receives trace records for a config request: its start, request and response, key list, update
 * and delete lists, events, and either a finish or a failure with its Throwable.
 */
package cloudconfig

import com.heytap.nearx.cloudconfig.bean.a_2

interface ConfigTraceReporter {

    fun recordResponse(requestType: String)

    fun recordRequest(requestType: String)

    fun recordStart(errorCode: Int, recordId: String?, requestType: Int)

    fun recordKeys(exceptionStr: List<String>)

    fun recordEvent(errorCode: Int, eventName: String, requestType: Int, exceptionMessage: String)

    fun recordFinish(recordId: Int, requestType: String?, eventName: Int)

    fun recordUpdates(updateStringLists: List<a_2>)

    fun recordDeletes(deleteStringLists: List<a_2>)

    fun recordFailure(recordId: Int, requestType: String?, eventName: Int, throwable: Throwable)
}
