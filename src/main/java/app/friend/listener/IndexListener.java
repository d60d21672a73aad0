/*
 * Callback told the new position when an index changes.
 */
package app.friend.listener;

public interface IndexListener {
    void onIndexChanged(int pos);

}
