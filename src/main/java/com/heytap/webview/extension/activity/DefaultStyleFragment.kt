/*
 * Provides the "default" style: a toolbar layout whose title comes from the "DefaultStyle.title"
 * argument and whose navigation button pops this fragment from the host.
 */
package com.heytap.webview.extension.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.ViewReceiver

@Style(name = "default")
internal class DefaultStyleFragment : BaseStyleFragment() {

    private fun initView(root: View) {
        // The !! throws if the layout has no toolbar with this id.
        root.findViewById<NearToolbar>(R.id.default_style_toolbar)!!.apply {
            setNavigationOnClickListener {
                fragmentHost.pop(this@DefaultStyleFragment)
            }
        }.also {
            it.title = arguments?.getString("DefaultStyle.title")
            // Storing the toolbar lets the base class update the title and navigation icon.
            toolbar = it
            showHomeAsUpIndicator(true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the up indicator after a configuration change, since the drawable is read
        // again from the current theme attribute.
        showHomeAsUpIndicator(true)
    }

    override fun onCreateView(
            container: ViewGroup?,
            savedInstanceState: Bundle?,
            receiver: ViewReceiver
    ) {

        val root = LayoutInflater.from(activity)
                .inflate(R.layout.fragment_default_style_layout, null)
        val webView = root.findViewById<WebView>(R.id.webext_webview)
        val statusView = root.findViewById<ViewGroup>(R.id.default_status_Layer)
        receiver.receiveRoot(root).receiveWebView(webView).receiveStatusLayer(statusView)
        initView(root)
        setStatusBarModel(true)
    }
}
