/*
 * Watches connectivity broadcasts and starts a cloud config update once the network type has
 * stayed the same for 10 seconds. onReceive passes each reported type to the request handler and
 * records changes in networkType. It then reschedules delayedNetCheck on a lazily created Handler.
 * After the delay, the runnable reads the type again and goes on only if it still equals
 * networkType. applyConfigUpdate then decides by dirConfig's network update type: -2 updates on
 * any network, 0 on any network but "UNKNOWN", 1 only on "WIFI", and any other value just logs.
 */
package com.oplus.nearx.cloudconfig.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.dir.DirConfig
import com.oplus.nearx.cloudconfig.env.NetworkEnv
import com.oplus.nearx.cloudconfig.util.NetworkChecker

/**
 * 网络广播监听类
 * 实现手机网络切换时的监听，加载不同的配置更新内容
 */
internal class NetStateChangeReceiver(private val cloudConfigCtrl: CloudConfigCtrl, private val dirConfig: DirConfig) : BroadcastReceiver() {

    /**
     * Starts from NetworkEnv at construction, and onReceive overwrites it only when a broadcast
     * reports a different type.
     */
    private var networkType = NetworkEnv.currentType()

    /**
     * Created on first access in onReceive, so it binds to the Looper of the thread that delivers
     * the broadcast.
     */
    private val handler by lazy { Handler() }

    /**
     * 方法功能：获取当前的网络类型并进行比较，当触发网络监听事件，延时10秒，再次获取网络状态，并与此刻进行比较，
     * 此网络变化监听器防抖。
     */
    private val delayedNetCheck = Runnable {
        // 10秒后仍然是目前网络类型的网络，此时触发更新流程。
        val netType = NetworkChecker.NET_UTIL.getNetworkType(cloudConfigCtrl.getContext())
        // For example, if a broadcast set "WIFI" but the checker reports another type 10 s later,
        // no update runs here.
        if (networkType == netType) {
            cloudConfigCtrl.getLogger().log("NetStateChangeReceiver", "延时过后判断当前网络状态")
            applyConfigUpdate(netType)
        }
    }

    /**
     * 方法功能：根据当前最新的网络类型与配置项的网络更新类型，来触发不同的更新逻辑。
     *
     * @param type 当前设备的网络状态
     */
    private fun applyConfigUpdate(type: String) {
        when (dirConfig.getNetworkUpdateType()) {
            -2 -> {
                cloudConfigCtrl.getLogger().log("NetStateChangeReceiver", "配置项未下载....开始更新")
                cloudConfigCtrl.startUpdate(true)
            }
            0 -> {
                // "UNKNOWN" is the only type excluded under update type 0.
                if (type != "UNKNOWN") {
                    cloudConfigCtrl.getLogger().log("NetStateChangeReceiver", "配置项设置全网络状态下载.....切换[$type]...开始更新")
                    cloudConfigCtrl.startUpdate(true)
                }
            }
            1 -> {
                if (type == "WIFI") {
                    cloudConfigCtrl.getLogger().log("NetStateChangeReceiver", "配置项设置仅WIFI状态下载.....切换[$type]...开始更新")
                    cloudConfigCtrl.startUpdate(true)
                }
            }
            else -> {
                cloudConfigCtrl.getLogger().log("NetStateChangeReceiver",
                        "当前网络更新类型：" + dirConfig.getNetworkUpdateType())
            }
        }
    }

    /**
     * 方法功能：判断网络切换事件，并进行后续动作的触发，
     *
     * @param intent 网络监听返回的intent
     */
    override fun onReceive(context: Context?, intent: Intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            cloudConfigCtrl.getLogger().log("NetStateChangeReceiver", "监听到网络变化")
            // A null context gives "", and that still counts as a change from the previous type.
            val currentNetType = context?.let {
                NetworkChecker.NET_UTIL.getNetworkType(it)
            } ?: ""

            // The request handler receives every reported type, even a repeat, because this call
            // comes before the duplicate check.
            cloudConfigCtrl.getRequestHandler().updateNetworkType(currentNetType)

            if (networkType != currentNetType) {
                networkType = currentNetType

            } else {
                // A repeated type returns early, so any pending check keeps its original timing.
                return
            }

            // Removing first leaves at most one pending check, so a burst of changes triggers a
            // single check 10 s after the last change.
            handler.removeCallbacks(delayedNetCheck)
            handler.postDelayed(delayedNetCheck, 10000L)
        }
    }
}
