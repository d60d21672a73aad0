// Stand-in for the TBL web view SDK's core loader (named BindRealNameRequest where the SDK uses it): there is no TBL core in this build, so nothing loads.
package com.heytap.tbl.webkit;

/**
 * Loads the TBL core into the process. Without a core, web views use the system WebView.
 */
class BindRealNameRequest {

    /**
     * Whether the core could be set up; there is no core to set up.
     */
    static boolean initCore(boolean checkExt) {
        return false;
    }

    /**
     * Whether the class loader could be pointed at the core; there is no core to load from.
     */
    static boolean hookClassLoader() {
        return false;
    }
}
