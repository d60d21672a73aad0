// Stand-in for the TBL web view SDK's WebPerformanceClient: the host's hook for the TBL core's performance reports.
package com.heytap.tbl.webkit;

/**
 * Given to {@link WebView#setWebPerformanceClient(WebPerformanceClient)} to hear how the core
 * performs.
 */
public class WebPerformanceClient {

    /**
     * Called when the core's web view environment is set up; the core reports to the client
     * itself, so there is nothing to do here.
     */
    static void onWebViewInit() {
    }
}
