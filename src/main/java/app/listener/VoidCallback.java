/*
 * Declares one callback method that takes no arguments.
 */
package app.listener;

/**
 * 无返回值的回调
 */
public interface VoidCallback {
    void onCallback();
}
