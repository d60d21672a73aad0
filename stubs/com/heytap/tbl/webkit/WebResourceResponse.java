// Stand-in for the TBL web view SDK's WebResourceResponse: the platform WebResourceResponse under the TBL name.
package com.heytap.tbl.webkit;

import java.io.InputStream;
import java.util.Map;

/**
 * A resource response given to or by a TBL {@link WebView}.
 */
public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }

    public WebResourceResponse(String mimeType, String encoding, int statusCode,
            String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        super(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }
}
