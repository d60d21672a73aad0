/*
 * Callback contract that reports a data change with a starting index and whether new data and
 * further data exist.
 */
package com.nearme.play.card.impl.callback;

public interface DataChangeListener {

    void onChanged(int from,  boolean hasNew,  boolean hasMore);
}
