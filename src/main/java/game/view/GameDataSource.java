/*
 * Declares the data behind game screens. It offers an Observable of games per category and local
 * edits to the game set: filter flags, removal, bulk update, per-package progress and saving.
 * Paged requests for tags, categories, banners, search, detail and pages answer through a
 * FutureCallback of CardPage together with a PageState. Most of these requests hold the callback
 * in a WeakReference, so a pending request does not by itself keep the caller's callback
 * reachable. Extending ComponentLifecycle ties implementations to that lifecycle.
 */
package game.view;

import com.nearme.play.model.data.entity.GameInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import app.data.GameInvitationBattleResult;
import banner.CardPage;
import banner.PageState;
import com.google.common.util.concurrent.FutureCallback;
import core.ComponentLifecycle;
import io.reactivex.Observable;

/**
 * Data source for game lists, cards and categories; paged results are delivered as CardPage
 * through FutureCallback callbacks.
 */
public interface GameDataSource extends ComponentLifecycle {
    Observable<GameInfo> observeGames(String category);
    void setFilter(int flag, boolean enable);
    void removeGame(GameInfo no);
    void updateGames(List<GameInfo> games);
    void updateProgress(String pkg, int progress);
    void requestGameTags(int refactor, String mirror, String name, int mode, int magnet, WeakReference<FutureCallback<CardPage>> weaky, PageState state);
    void requestGameCategory(int page, String id, String title, String category, int pageSize, int heyCall, WeakReference<FutureCallback<CardPage>> weaky, PageState state);
    void requestGameBanner(String id, int type, int heyCall, String title, WeakReference<FutureCallback<CardPage>> weaky, PageState state);
    void requestGameSearch(String mirror, String id, int magnet, int heyCall, WeakReference<FutureCallback<CardPage>> weaky, PageState state);
    void requestGameDetail(String type, int pageIndex, int totalPages, String nextPageId, WeakReference<FutureCallback<CardPage>> weaky, PageState state, boolean showLoading, String note);
    /**
     * Unlike the other page requests, takes the callback directly rather than through a
     * WeakReference, so the request keeps the callback reachable until it is done with it.
     */
    void requestGameList(int page, String id, String title, int type, int heyCall, FutureCallback<CardPage> callback, PageState state);
    void requestGamePage(int pageIndex, int totalPages, WeakReference<FutureCallback<CardPage>> weaky, PageState state, boolean showLoading);
    void updateOnlineCounts();
    /**
     * Results come back as a GameInvitationBattleResult through the given callback, not as a
     * CardPage.
     */
    void loadCategories(FutureCallback<GameInvitationBattleResult> listener);
    void loadRecommendations(FutureCallback<GameInvitationBattleResult> listener);
    /**
     * Looks up a single game by its package name.
     */
    GameInfo getGameByPackage(String pkg);
    void saveGame(GameInfo game);
}
