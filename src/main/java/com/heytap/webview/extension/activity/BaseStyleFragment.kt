/*
 * Provides the shared base for styled web fragments hosted by an activity implementing
 * IFragmentHostInterface, which onAttach captures and close, open and isTop use to pop, push or
 * inspect the fragment stack. Titles from the page or the "title" JS call reach the toolbar only
 * when the arguments supplied none. The "open" JS call picks a fragment class for the requested
 * style and either pushes it into this host or starts a new activity through WebExtRouter.
 */
package com.heytap.webview.extension.activity

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.webview.extension.fragment.WebExtFragment
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import com.heytap.webview.extension.jsapi.common.executor.InnerOpenExecutor
import com.heytap.webview.extension.utils.FragmentUtil

internal open class BaseStyleFragment : WebExtFragment() {

    /**
     * Set in onCreate when the "DefaultStyle.title" argument is non-blank; it then blocks page
     * titles from overwriting the toolbar.
     */
    private var titleSetByUser = false

    protected var toolbar: NearToolbar? = null
    /**
     * Assigned in onAttach; reading it before attach throws because it is lateinit.
     */
    protected lateinit var fragmentHost: IFragmentHostInterface
        private set


    // True when the target activity class is unspecified or is the current activity's class.
    internal fun fit(
            activityClass: Class<out FragmentActivity>?,
            activity: FragmentActivity
    ): Boolean {
        return activityClass == null || activityClass == activity.javaClass
    }

    @JsApi(method = "close")
    open fun close(apiObject: JsApiObject, callback: IJsApiCallback) {
        // Case-insensitive, so "ALL" or "All" clear the whole stack; any other or missing type
        // pops only this fragment.
        if ("all".equals(apiObject.getString("type"), ignoreCase = true)) {
            fragmentHost.popAll()
        } else {
            fragmentHost.pop(this)
        }
        callback.success()
    }

    protected fun isTop(): Boolean {
        return this == fragmentHost.top()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentHost = context as IFragmentHostInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A title of only whitespace counts as not set, since it is trimmed before the emptiness
        // check.
        titleSetByUser = !arguments?.getString("DefaultStyle.title")?.trim()
                .isNullOrEmpty()
    }

    override fun onReceivedTitle(title: String?) {
        if (!titleSetByUser && !title.isNullOrEmpty()) {
            toolbar?.setTitle(title)
        }
    }

    @JsApi(method = "open")
    open fun open(apiObject: JsApiObject, callback: IJsApiCallback) {
        val activity = activity ?: return
        InnerOpenExecutor(this, apiObject, callback)
                .onNetworkUri { uri, style, bundle ->
                    var clazz = FragmentUtil.findFragmentClass(style)
                    if (clazz == null) {
                        clazz = FragmentUtil.defaultFragmentClass()
                    }

                    val clazz2 = FragmentUtil.getActivityClass(clazz)

                    // Starts a new activity when "main" is true or the style needs another
                    // activity class; otherwise pushes into this host, e.g. main false with a
                    // matching or null activity class pushes in place.
                    if (apiObject.getBoolean("main", false) || !fit(clazz2, activity)) {
                        WebExtRouter()
                                .setUri(uri)
                                .addExt(bundle)
                                .setFragment(clazz, clazz2 ?: WebExtActivity::class.java)
                                .startUrl(activity)
                    } else {
                        val fragment = WebExtFragment.Builder()
                            .addBundle(bundle)
                            .setUri(uri).build(activity, clazz)

                        fragmentHost.push(fragment)
                    }
                }
                .execute()
    }

    protected fun setStatusBarModel(isDark: Boolean) {
        FragmentUtil.setStatusBarModel(activity, isDark)
    }

    protected fun showHomeAsUpIndicator(show: Boolean) {
        if (show) {
            toolbar?.navigationIcon =
                    FragmentUtil.getAttrDrawable(activity, android.R.attr.homeAsUpIndicator)
        } else {
            toolbar?.navigationIcon = null
        }
    }

    @JsApi(method = "title")
    open fun title(apiObject: JsApiObject, callback: IJsApiCallback) {
        onReceivedTitle(apiObject.getString("title"))
        callback.success()
    }
}
