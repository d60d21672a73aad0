// Stand-in for the TBL web view SDK's WebResourceRequest: the platform WebResourceRequest under the TBL name.
package com.heytap.tbl.webkit;

/**
 * A resource request of a TBL {@link WebView}.
 */
public interface WebResourceRequest extends android.webkit.WebResourceRequest {
}
