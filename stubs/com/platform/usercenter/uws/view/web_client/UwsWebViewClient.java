// Stand-in for the account SDK's UwsWebViewClient: the web view client of a container page.
package com.platform.usercenter.uws.view.web_client;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.fragment.WebViewClient;

public class UwsWebViewClient extends WebViewClient {

    public UwsWebViewClient(WebExtFragment fragment) {
        super(fragment);
    }
}
