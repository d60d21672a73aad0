/*
 * Callbacks for scroll movement, reaching the top edge, and offset changes.
 */
package buoy;

public interface ScrollListener {
    void onScrolled(int dy);

    void onEdgeChanged(boolean isAtTop);

    void onOffsetChanged(int offset);
}
