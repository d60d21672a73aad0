/*
 * Drives a speech assistant in another app through its content provider and a started service, and
 * reports its state back to one ConversationListener. init must come first, because without a
 * stored context every provider call, registration and service start is skipped. showSpeechAssist
 * calls the provider, re-registers two content observers on float-state and payload URIs, then
 * starts the assistant service. When notified, each observer queries the provider and forwards the
 * result to the listener. A float state of 4 unregisters both observers, and release clears the
 * context, listener and observers.
 */
package speech.conversation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log

/**
 * @Desciption : 发起小布会话交互客户端
 **/
@SuppressLint("StaticFieldLeak")
object SpeechAssistConvClient {
    private const val TAG = "SpeechAssistConvClient"
    private const val CALL_METHOD_SHOW_SPEECH_ASSIST = "conversation.showSpeechAssist"
    private const val CALL_METHOD_CLOSE_SPEECH_ASSIST = "conversation.closeSpeechAssist"
    private const val CALL_METHOD_GET_SDK_VERSION = "conversation.getSdkVersion"
    private const val CALL_METHOD_GET_PAYLOAD = "conversation.getPayload"
    private const val CALL_METHOD_GET_FLOAT_STATE = "conversation.getFloatState"

    private val CONTENT_URI = Uri.parse("content://com.heytap.speechassist.provider")
    /**
     * Set by each showSpeechAssist call; float-state changes reach the listener only while it is
     * true, but payloads are forwarded either way.
     */
    private var floating: Boolean = false
    private var context: Context? = null
    private var listener: ConversationListener? = null
    private var floatStateObserver: ContentObserver? = null
    private var payloadObserver: ContentObserver? = null

    /**
     * Built with a null Handler, so onChange runs directly on the thread that delivers the change
     * rather than being posted to a looper.
     */
    private class FloatStateObserver(handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            try {
                var bundle = context?.contentResolver?.call(CONTENT_URI, CALL_METHOD_GET_FLOAT_STATE, null, null)
                // A missing key yields -1. With no bundle the value is null, which skips the
                // unregister and, while floating, throws at the !! into the catch below.
                var floatState = bundle?.getInt("floatState", -1)
                Log.d(TAG, "SpeechAssist floatState is " + floatState)
                // State 4 unregisters both observers even when not floating; the observer objects
                // are kept and registered again by the next show.
                if (floatState == 4) {
                    unregisterObservers()
                }
                if (floating) {
                    listener?.onFloatState(floatState!!)
                }
            } catch (t: Throwable) {
                Log.d(TAG, t.toString(), t)
            }
        }
    }

    private class PayloadObserver(handler: Handler?) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            try {
                var bundle = context?.contentResolver?.call(CONTENT_URI, CALL_METHOD_GET_PAYLOAD, null, null)
                // A missing payload is null and errorCode defaults to 0; a null payload or bundle
                // throws at the !!, and the catch logs it instead of calling the listener.
                var payload = bundle?.getString("payload", null)
                var errorCode = bundle?.getInt("errorCode", 0)
                Log.d(TAG, "SpeechAssist payload is " + payload)
                listener?.onPayload(payload!!, errorCode!!)
            } catch (t: Throwable) {
                Log.d(TAG, t.toString(), t)
            }
        }
    }

    private fun registerFloatStateObserver() {
        if (floatStateObserver == null) {
            floatStateObserver = FloatStateObserver(null)
        }
    }

    private fun registerPayloadObserver() {
        if (payloadObserver == null) {
            payloadObserver = PayloadObserver(null)
        }
    }

    private fun isPackageInstalled(context: Context?, packageName: String): Boolean {
        var result = false
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // A missing package makes getPackageInfo throw, and the catch turns that into
                // false; a null context or an empty name also gives false.
                val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                if (info != null && info.applicationInfo != null) {
                    result = true
                }
            } catch (t: Throwable) {
                Log.d(TAG, t.toString(), t)
            }
        }
        return result
    }

    /**
     * Unregisters through the current context but leaves the fields set, so the same observer
     * objects are reused later.
     */
    private fun unregisterObservers() {
        Log.d(TAG, "unRegisterObserverIfNeed")
        if (floatStateObserver != null) {
            context?.contentResolver?.unregisterContentObserver(floatStateObserver!!)
        }
        if (payloadObserver != null) {
            context?.contentResolver?.unregisterContentObserver(payloadObserver!!)
        }
    }

    /**
     * 关闭小布
     */
    fun closeSpeechAssist() {
        try {
            context?.contentResolver?.call(CONTENT_URI, CALL_METHOD_CLOSE_SPEECH_ASSIST, null, null)
        } catch (t: Throwable) {
            Log.d(TAG, t.toString(), t)
        }
    }

    /**
     * 获取小布会话SDK版本
     *
     * @return sdkVersion  -1 异常
     */
    val sdkVersion: Int
        get() {
            // -1 is returned when there is no context, no bundle, or the provider call throws.
            var sdkVersion = -1
            if (context != null) {
                try {
                    var bundle = context?.contentResolver?.call(CONTENT_URI, CALL_METHOD_GET_SDK_VERSION, null, null)
                    if (bundle != null) {
                        sdkVersion = bundle.getInt("sdkVersion", -1)
                        Log.d(TAG, "SpeechAssist Conversation SDK version is " + sdkVersion)
                    }
                } catch (t: Throwable) {
                    Log.d(TAG, t.toString(), t)
                }
            }
            return sdkVersion
        }

    /**
     * 拿到context后，能够远程获取小布Client版本等信息
     *
     * @param context
     */
    fun init(context: Context?) {
        // The application context is kept so this singleton does not hold on to the passed
        // component; a null argument clears the stored context.
        this.context = context?.getApplicationContext()
    }

    /**
     * 释放资源
     */
    fun release() {
        // Observers are unregistered before the context is cleared.
        unregisterObservers()
        // With context null, later calls do nothing and sdkVersion returns -1 until init is called
        // again.
        context = null
        listener = null
        floatStateObserver = null
        payloadObserver = null
    }

    /**
     * 设置监听事件
     *
     * @param listener 监听事件
     */
    fun setListener(listener: ConversationListener?) {
        this.listener = listener
    }

    /**
     * 向小布发送请求事件
     *
     * @param startParam
     */
    fun showSpeechAssist(startParam: StartParam) {
        floating = startParam.isFloating
        try {
            // If this provider call throws, the catch skips every later step, so no observers are
            // registered and no service is started.
            context?.contentResolver?.call(CONTENT_URI, CALL_METHOD_SHOW_SPEECH_ASSIST, null, null)
            // Any earlier registration is removed first, so repeated shows do not deliver duplicate
            // callbacks.
            unregisterObservers()
            registerFloatStateObserver()
            // notifyForDescendants is true, so changes to URIs below each child path also reach
            // the observer.
            context?.contentResolver?.registerContentObserver(Uri.withAppendedPath(CONTENT_URI, "conversation.floatState"), true, floatStateObserver!!)
            registerPayloadObserver()
            context?.contentResolver?.registerContentObserver(Uri.withAppendedPath(CONTENT_URI, "conversation.payload"), true, payloadObserver!!)
            //启动小布服务
            var intent = Intent()
            intent.setAction("heytap.intent.action.ACTIVATE_SPEECH_ASSIST")
            //黑夜模式
            if (startParam.isDarkMode) {
                intent.putExtra("UI_MODE", 5)
            } else {
                intent.putExtra("UI_MODE", 1)
            }
            //扩展新参数
            intent.putExtra("conversation_sdk_extra", startParam.extra)
            intent.putExtra("conversation_sdk_startSource", startParam.startSource)
            intent.putExtra("conversation_sdk_useForceDarkMode", startParam.forceDarkMode)
            //优先选择已安装的包名
            if (!isPackageInstalled(context, "com.oplus.ai.assistant")) {
                if (isPackageInstalled(context, "com.heytap.speechassist")) {
                    intent.setPackage("com.heytap.speechassist")
                } else {
                    intent.setPackage("com.coloros.speechassist")
                }
            } else {
                intent.setPackage("com.oplus.ai.assistant")
            }
            intent.putExtra("start_type", 1118480)
            // From Android O, background service starts are restricted, so the foreground-service
            // call is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.startForegroundService(intent)
            } else {
                context?.startService(intent)
            }
        } catch (t: Throwable) {
            Log.d(TAG, t.toString(), t)
        }
    }
}
