/*
 * When invoked, turns the JSON object's non-empty string values into RequestData, paired with
 * their keys, and passes the list to onRequestMade if feedbacka.f is non-null.
 */
package feedback

import android.text.TextUtils
import com.customer.feedback.sdk.feedbacka
import com.customer.feedback.sdk.model.RequestData
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import wellanix.UiScope
import callback.CardVisitor

class RequestMadeNotifier(@JvmField val opt: JSONObject) : Lambda<Unit>(1), CardVisitor<UiScope, Unit> {
    override fun invoke(p1: UiScope) {
        feedbacka.f?.onRequestMade(ArrayList<RequestData>().apply {
            val iterator = opt.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val data = opt.optString(key)
                if (!TextUtils.isEmpty(data)) {
                    // Entries for which fromString returns null are left out, so the list passed
                    // on may be empty.
                    RequestData.fromString(key, data)?.let { add(it) }
                }
            }
        })
    }
}
