/*
 * Callback for a boolean hand-pause state, with a do-nothing default implementation.
 */
package player.callback;

public interface HandPauseListener {

    void onHandPause(boolean isHandPause);

    class EmptyHandPauseListener implements HandPauseListener {

        @Override
        public void onHandPause(boolean isHandPause) {

        }
    }
}
