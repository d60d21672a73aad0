/*
 * Room view contract built on the init/release2 lifecycle, with release declared here alongside
 * the inherited release2. It covers mic and speaker state by position, room state, readiness and
 * lock queries, event reporting and string lookup. fetchStatus delivers an integer through a
 * callback rather than returning it.
 */
package gameview;

import core.ComponentLifecycle;
import functional.Action1;
import io.reactivex.Observable;

public interface GameRoomView extends ComponentLifecycle {

    void setMicStatus(int position, boolean opened);

    void setSpeakerStatus(int position, boolean opened);

    void fetchStatus(Action1<Integer> callback);

    int getState();

    void setRoomState(int state);

    void exit();

    void refreshView();

    boolean isMuted();

    void setReady(Boolean ready);

    /**
     * setup returns an Observable of Boolean instead of completing synchronously.
     */
    Observable<Boolean> setup();

    int getMaxPlayers();

    void release();

    void reportEvent(String eventType, String gameKey, String payload);

    String getResourceString(String key);

    Boolean isLocked();

    interface ResultListener {
        void onResult(String result);
    }
}
