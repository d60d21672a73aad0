// Stand-in for the TBL web view SDK's TBLFeatureUtil: tells which TBL-only methods the loaded core has; with no core loaded, none.
package com.heytap.tbl.webkit;

class TBLFeatureUtil {

    static boolean isMethodSupportted(String method) {
        return false;
    }
}
