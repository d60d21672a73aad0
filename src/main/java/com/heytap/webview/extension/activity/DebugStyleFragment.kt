/*
 * Provides the "debug" style: a web page with a URL box and a confirm button that loads whatever
 * address is typed into the fragment's WebView.
 */
package com.heytap.webview.extension.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText

import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.ViewReceiver

@Style(name = "debug")
internal class DebugStyleFragment : BaseStyleFragment() {

    private var editText: EditText? = null
    private var confirmBtn: NearButton? = null

    private fun init() {
        confirmBtn?.setOnClickListener {
            val input = editText?.text.toString()
            // Empty input is ignored; any other text is passed to loadUrl unchanged, with no
            // scheme checking.
            if (TextUtils.isEmpty(input)) {
                return@setOnClickListener
            }
            getWebView(WebView::class.java)?.loadUrl(input)
        }
    }

    override fun onCreateView(
            container: ViewGroup?,
            savedInstanceState: Bundle?,
            receiver: ViewReceiver
    ) {
        val root = LayoutInflater.from(activity)
                .inflate(R.layout.fragment_debug_style_layout, null)
        val webView = root.findViewById<WebView>(R.id.webext_webview)
        val statusView = root.findViewById<ViewGroup>(R.id.debug_status_Layer)
        editText = root.findViewById(R.id.debug_style_url_input)
        confirmBtn = root.findViewById(R.id.debug_style_confirm)
        // Hands the inflated root, WebView and status layer to the receiver; init runs after the
        // views are looked up so the button listener is attached to the found button.
        receiver.receiveRoot(root).receiveWebView(webView).receiveStatusLayer(statusView)
        setStatusBarModel(true)
        init()
    }
}
