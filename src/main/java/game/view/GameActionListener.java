/*
 * Callback interface through which a game view reports user actions such as refresh, retry, close,
 * navigation, URL opening and game selection, and reads back the current game id and package name.
 */
package game.view;

import com.nearme.play.model.data.entity.GameInfo;

public interface GameActionListener {
    void onRefresh();
    void onRetry();
    void onClose();
    void onDismiss();
    void onStart();
    void onLoadMore();
    void onNavigate(String target);
    void onOpenUrl(String url);
    void onGameSelected(GameInfo game);
    void showMessage(String message);
    String getGameId();
    String getPackageName();
}
