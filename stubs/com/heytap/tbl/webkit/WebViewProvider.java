// Stand-in for the TBL web view SDK's WebViewProvider: the calls a TBL core's web view implementation takes beyond the platform's.
package com.heytap.tbl.webkit;

/**
 * The TBL core's side of a {@link WebView}.
 */
public interface WebViewProvider {

    void setFlingFriction(float friction);

    void updateForceDarkAllowed();

    void setStatisticClient(StatisticClient client);
}
