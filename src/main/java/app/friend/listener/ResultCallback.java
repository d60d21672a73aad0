/*
 * Two-way outcome callback: onSuccess or onFailure, neither carrying data.
 */
package app.friend.listener;

public interface ResultCallback {
    void onSuccess();

    void onFailure();
}
