// Stand-in for the TBL web view SDK's WebBackForwardList: the platform WebBackForwardList under the TBL name.
package com.heytap.tbl.webkit;

/**
 * The history of a TBL {@link WebView}.
 */
public abstract class WebBackForwardList extends android.webkit.WebBackForwardList {
}
