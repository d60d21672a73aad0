// Stand-in for the TBL web view SDK's WebViewFactory: the entry to the TBL core's static features, which this build does not have.
package com.heytap.tbl.webkit;

class WebViewFactory {

    private static WebPerformanceClient performanceClient;

    /**
     * Prediction is a core feature; without a core there is nothing to warm up.
     */
    static void predictWithUrls(String[] suffixes, int origin) {
    }

    /**
     * Kept for the core, which reports to it once loaded.
     */
    static void setWebPerformanceClient(WebPerformanceClient client) {
        performanceClient = client;
    }

    /**
     * Preconnect prediction is a core feature; without a core there is nothing to set up.
     */
    static void startPreconnectPredictorInitialization() {
    }
}
