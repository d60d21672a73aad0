/*
 * Wires three callbacks into the nearx track library. The first converts each CrashEntity into a
 * JSON payload, records it for the crash's module id as a "$app_crash" preset event, logs the
 * exception under "TrackCrash" and returns true. Two b_2 objects follow: one is passed to F on the
 * TrackApi from TrackApi.w.j() and returns true for every thread and throwable. The other is
 * passed through e_2 and returns true only when the s_2.c text of the throwable contains
 * "com.oplus.nearx.track".
 */
package wellanix

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.a_2
import com.oplus.nearx.track.b_2
import com.oplus.nearx.track.e_2
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.s_2
import extrainfo.ExtraInfo
import org.json.JSONObject
import crash.CrashEntity

object WellaNixInit {

    fun init() {
        //异常记录
        a_2.b(object : a_2() {
            override fun a(crashEntity: CrashEntity): Boolean {
                val e = TrackApi.w.i(crashEntity.moduleId)
                val param = JSONObject()
                TrackParseUtil.b.e(crashEntity, param)
                e.L("\$preset_event", "\$app_crash", param)
                s_2.b().b("TrackCrash", "recordException----->" + crashEntity.exception)
                return true
            }

        })
        val trackApi = TrackApi.w.j()
        // If j() returns null, the safe call skips F; a non-null s() also skips it.
        if (trackApi?.s() == null) {
            trackApi?.F(object : b_2 {
                override fun b(): String {
                    return PhoneMsgUtil.u.y().toString()
                }

                override fun a(): ExtraInfo? {
                    //额外信息没有随便传
                    return null
                }

                override fun c(thread: Thread, e: Throwable): Boolean {
                    return true
                }
            })
        }

        e_2.a(
            com.oplus.nearx.track.internal.common.content.b_2.n.c(),
            30388L
        ).c(object : b_2 {
            override fun a(): ExtraInfo? {
                return null
            }

            override fun b(): String {
                return "3.4.24.1"
            }

            override fun c(t: Thread, e: Throwable): Boolean {
                return s_2.c(e).contains("com.oplus.nearx.track")
            }
        })
    }
}
