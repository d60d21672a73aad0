/*
 * Callbacks for card visibility changes and for scroll start and end, with the state passed as an
 * int.
 */
package app.card3;

public interface CardAnimationListener {

    void onVisibilityChanged(Boolean invisible);

    void onStartScroll(int newState);

    void onEndScroll(int newState);
}
