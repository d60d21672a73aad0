// Stand-in for the TBL web view SDK's history wrapper: reads the history from the platform WebBackForwardList it wraps.
package com.heytap.tbl.wrapper;

import android.webkit.WebHistoryItem;

import com.heytap.tbl.webkit.WebBackForwardList;

/**
 * The TBL form of a platform {@link android.webkit.WebBackForwardList}.
 */
public class WebBackForwardListWrapper extends WebBackForwardList {

    private final android.webkit.WebBackForwardList list;

    public WebBackForwardListWrapper(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    @Override
    public WebHistoryItem getCurrentItem() {
        return list.getCurrentItem();
    }

    @Override
    public int getCurrentIndex() {
        return list.getCurrentIndex();
    }

    @Override
    public WebHistoryItem getItemAtIndex(int index) {
        return list.getItemAtIndex(index);
    }

    @Override
    public int getSize() {
        return list.getSize();
    }

    @Override
    protected WebBackForwardList clone() {
        return this;
    }
}
