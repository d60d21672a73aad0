/*
 * Callbacks for readiness, messages, game events with action and status, mic and speaker changes
 * by position, and errors.
 */
package gameview;

public interface GameEventListener {

    void onReady();

    void onMessage(String message);

    void onGameEvent(String action, String message, String status);

    void onMicStatusChanged(int position, boolean opened);

    void onSpeakerStatusChanged(int position, boolean opened);

    void onError(String error);
}
