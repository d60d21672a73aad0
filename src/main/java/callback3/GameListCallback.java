/*
 * A lifecycle-bound component that implements this loads recent-play game wraps asynchronously
 * through a FutureCallback, refreshes them, updates a package's status, and exposes the current
 * list, selected ids and deletion.
 */
package callback3;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.feature.game.internal.data.entity.RecentPlayGameWrap;

import core.ComponentLifecycle;

import java.util.List;

public interface GameListCallback extends ComponentLifecycle {
    void loadGames(String onlyIf, final FutureCallback<List<RecentPlayGameWrap>> callback);
    void refresh();
    void updateStatus(String pkgName, int status);
    void deleteItems(List<String> items);
    List<String> getSelectedIds();
    List<RecentPlayGameWrap> getGameList();
}
