// Stand-in for the TBL web view SDK's DownloadListener: the platform DownloadListener under the TBL name.
package com.heytap.tbl.webkit;

/**
 * Hears the downloads a TBL {@link WebView} starts.
 */
public interface DownloadListener extends android.webkit.DownloadListener {
}
