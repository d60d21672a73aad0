// Stand-in for the TBL web view SDK's StatisticClient: the host's hook for the TBL core's statistics.
package com.heytap.tbl.webkit;

/**
 * Given to a TBL {@link WebView} to take over the statistics its core reports.
 */
public class StatisticClient {
}
