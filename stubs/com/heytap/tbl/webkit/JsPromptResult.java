// Stand-in for the TBL web view SDK's JsPromptResult: the platform JsPromptResult under the TBL name.
package com.heytap.tbl.webkit;

/**
 * The answer to a JavaScript prompt of a TBL {@link WebView}.
 */
public class JsPromptResult extends android.webkit.JsPromptResult {

    public JsPromptResult(ResultReceiver receiver) {
        super(receiver);
    }
}
