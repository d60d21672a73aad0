/*
 * Callback contract that reports whether loading recommended games produced new results.
 */
package com.nearme.play.card.impl.callback;

public interface OnLoadRecommendGamesCallback {

    void resultCallBack(boolean hasNew);
}
