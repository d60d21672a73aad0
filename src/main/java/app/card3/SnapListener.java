/*
 * Receives the position passed when a snap happens.
 */
package app.card3;

public interface SnapListener {
    void onSnap(int position);
}
