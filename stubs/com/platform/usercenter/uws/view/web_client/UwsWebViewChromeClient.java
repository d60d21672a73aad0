// Stand-in for the account SDK's UwsWebViewChromeClient: the chrome client of a container page.
package com.platform.usercenter.uws.view.web_client;

import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebExtFragment;

public class UwsWebViewChromeClient extends WebChromeClient {

    public UwsWebViewChromeClient(WebExtFragment fragment) {
        super(fragment);
    }
}
