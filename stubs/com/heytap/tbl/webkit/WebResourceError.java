// Stand-in for the TBL web view SDK's WebResourceError: the platform WebResourceError under the TBL name.
package com.heytap.tbl.webkit;

/**
 * A load error of a TBL {@link WebView}.
 */
public abstract class WebResourceError extends android.webkit.WebResourceError {
}
