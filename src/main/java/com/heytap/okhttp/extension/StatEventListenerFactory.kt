/*
 * Wraps each listener made by a delegate factory in an HttpStatEventListener, together with
 * HeyCenter's stat config and HttpStatHelper. wrap unwraps an existing instance, so there is only
 * ever one layer of wrapping.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import okhttp3.Call
import okhttp3.EventListener

class StatEventListenerFactory private constructor(
    val delegate: EventListener.Factory,
    private val heyCenter: HeyCenter?
) : EventListener.Factory {
    override fun create(call: Call): EventListener {
        // Looked up again for each call, and null when there is no HeyCenter or no such component.
        val statHelper = heyCenter?.getComponent(HttpStatHelper::class.java)
        return HttpStatEventListener(
            delegate.create(call),
            heyCenter?.statConfig,
            statHelper
        )
    }

    companion object {
        @JvmStatic
        fun wrap(factory: EventListener.Factory, heyCenter: HeyCenter?): EventListener.Factory {
            // The delegate of the old wrapper is reused, while its heyCenter is replaced by the
            // one given here.
            return if (factory is StatEventListenerFactory) {
                // avoid double wrap
                StatEventListenerFactory(factory.delegate, heyCenter)
            } else {
                StatEventListenerFactory(factory, heyCenter)
            }
        }
    }
}
