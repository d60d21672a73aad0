// Stand-in for the TBL web view SDK's WebViewPreloader: the TBL core is not in this build, so a pre-init fails.
package com.heytap.tbl.webkit;

class WebViewPreloader {

    /**
     * Pre-initialises a core web view; without a core it reports failure at once.
     */
    static void preInit(StartupCallback callback, boolean checkExt) {
        callback.onFailure();
    }
}
