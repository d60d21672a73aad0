/*
 * Callback contract for a card's full-screen state, selected index and visibility changes.
 */
package app.video.card;

public interface ItemStateListener {
    void onStateChanged(boolean isFullScreen, int cardResPos);

    void onIndexSelected(int resPos);

    void onVisibilityChanged(int resPos, boolean visible);

}
