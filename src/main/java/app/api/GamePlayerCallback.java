/*
 * Registers an action that receives a string with a recent-game list, and passes a user id.
 */
package app.api;

import com.oplus.play.feature.game.internal.data.entity.RecentPlayGameWrap;

import java.util.List;

import functional.Action2;

public interface GamePlayerCallback {
    void onPlayerMap(Action2<String, List<RecentPlayGameWrap>> action);

    void onPlayerId(String uid);
}
