/*
 * Session panel contract built on the init/release2 lifecycle. It offers title and status-text
 * accessors, a camp name setter, show, dismiss and refresh, the camp list and room detail, loading
 * and visibility queries, message sending and clearing the selection.
 */
package gameview;

import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GameRoom;

import core.ComponentLifecycle;

import java.util.List;

public interface GameSessionView extends ComponentLifecycle {

    boolean isEnabled();

    void setTitle(String title);

    String getTitle();

    void setStatusText(String statusText);

    String getStatusText();

    void setCampName(String campName);

    List<GameCamp> getCamps();

    void dismiss();

    void show();

    void refresh();

    GameRoom getGameDetail();

    boolean isLoading();

    boolean isVisible();

    void sendMessage(String message);

    void clearSelection();
}
