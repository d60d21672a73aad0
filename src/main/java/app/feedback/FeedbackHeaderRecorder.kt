/*
 * Turns a feedback header map into a JSON record of open ID, brand, model and OS version, and
 * posts it as a HeaderRecordTask through UiDispatcher on UiScope; JSON errors are logged, not
 * thrown.
 */
package app.feedback

import android.content.Context

import com.customer.feedback.sdk.util.HeaderInfoHelper
import com.customer.feedback.sdk.util.LogUtil

import app.feedback.task.HeaderRecordTask

import org.json.JSONException
import org.json.JSONObject

import app.dispatch.UiDispatcher
import app.dispatch.UiScope

open class FeedbackHeaderRecorder(context: Context) {

    @JvmField
    var context: Context = context.applicationContext

    fun recordHeaderData(map: Map<String, String>) {
        try {
            val jsonObject = JSONObject().apply {
                // A missing key yields null, and Android's JSONObject.put removes the name in that
                // case, so the field is left out.
                put("openId", map["FB-VAID"])
                put("brand", map["FB-BRAND"])
                put("model", map["FB-MODEL"])
                put("os", HeaderInfoHelper.getVersion())
            }
            UiDispatcher.post(UiScope, HeaderRecordTask(jsonObject))
        } catch (e: JSONException) {
            LogUtil.e("feedbacke.feedbackc", "recordHeaderData: ${e.message}")
        }
    }
}
