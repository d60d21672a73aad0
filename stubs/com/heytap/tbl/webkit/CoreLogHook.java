// Stand-in for the TBL web view SDK's CoreLogHook: would hand the log hook to the TBL core, which this build does not have.
package com.heytap.tbl.webkit;

class CoreLogHook {

    /**
     * Hands the SDK's log hook to the core; there is no core, so logs stay with the SDK's logger.
     */
    static void apply() {
    }
}
