/*
 * Holds the status-bar click listener that the package's receiver reads and calls.
 */
package com.calvofen.support.util;

public class ColorStatusBarResponseUtil {
    StatusBarClickListener listener;

    public interface StatusBarClickListener {
        void onStatusBarClicked();
    }
}
