// Stand-in for the TBL web view SDK's WebChromeClient: the platform WebChromeClient under the TBL name.
package com.heytap.tbl.webkit;

/**
 * Chrome events of a TBL {@link WebView}.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
