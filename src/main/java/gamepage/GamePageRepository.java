/*
 * Process-wide store of GameInfo keyed by package name. It is filled from page data or explicit
 * saves and read back by package. The two refresh methods copy player counts from those cached
 * entries into the GameInfo objects held by pages and rank lists, updating them in place. The
 * cache map is a ConcurrentHashMap, while the page, section and list containers are plain HashMap
 * and SparseArray.
 */
package gamepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.data.GameInvitationBattleResult;
import app.data.GameListResult;
import app.data.GamePage;
import app.data.GamePageElement;

import banner.CardPage;

import app.instance.ServiceRegistry;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.home.model.GameListSection;

import storage.PkgStore;

import log.Logger2;

public class GamePageRepository {

    /**
     * Created by the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static GamePageRepository instance;
    private final Map<String, GameListResult> rankLists;
    private final Map<String, GameListResult> recommendLists;

    private GameInvitationBattleResult pageData;
    private SparseArray<String> pkgNames;
    private final IPreference preferences;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why every read and write below
     * checks the package name first.
     */
    private final Map<String, GameInfo> gameInfoCache;
    /**
     * Obtained once from ServiceRegistry at construction; removeExpiredPkg tells it about removed
     * packages.
     */
    private final PkgStore matchService;

    private final SparseArray<GamePage> pages;
    private final SparseArray<CardPage> sectionLists;
    private final Map<Long, SparseArray<CardPage>> sectionListsById;
    private final Map<Long, Integer> sectionCounts;

    private GamePageRepository(Context context) {
        this.preferences = PreferenceProvider.getPreference("sp_game_page_repo");
        this.matchService = ServiceRegistry.getInstance(PkgStore.class);
        this.rankLists = new HashMap<>();
        this.recommendLists = new HashMap<>();
        this.pageData = new GameInvitationBattleResult();
        this.gameInfoCache = new ConcurrentHashMap<>();
        this.pkgNames = new SparseArray<>();
        this.pages = new SparseArray<>();
        this.sectionLists = new SparseArray<>();
        this.sectionListsById = new HashMap<>();
        this.sectionCounts = new HashMap<>();
    }

    public static GamePageRepository getInstance(Context context) {
        if (instance == null) {
            instance = new GamePageRepository(context);
        }
        return instance;
    }

    /**
     * Returns a new list each time, so callers may modify it; if copying runs out of memory, an
     * empty list is returned instead of throwing.
     */
    public List<GameInfo> getAllGameInfos() {
        try {
            return new ArrayList<>(gameInfoCache.values());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }

    /**
     * 获取缓存中所有的GameInfo对应的包名
     */
    public List<String> getAllPkgNames() {
        try {
            return new ArrayList<>(gameInfoCache.keySet());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return new ArrayList<>(0);
    }

    public GameInfo getGameInfo(String pkgName) {
        Logger2.debug("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]:pkgName" + pkgName);
        // Needed because ConcurrentHashMap.get throws NullPointerException for a null key.
        if (pkgName == null) {
            return null;
        }
        return gameInfoCache.get(pkgName);
    }

    public GameInvitationBattleResult getPageData() {
        return pageData;
    }

    /**
     * A null or empty name is a no-op. Otherwise the package is removed from PkgStore first and
     * then dropped from the local cache.
     */
    public void removeExpiredPkg(String pkgName) {
        Logger2.info("game_list", "removeExpirePkg " + pkgName);
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        matchService.removePkg(pkgName);
        Logger2.debug("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]:removeExpirePkg:" + pkgName);
        gameInfoCache.remove(pkgName);
    }

    /**
     * Last write wins: an entry with the same package name replaces the earlier one. If the put
     * runs out of memory, the error is logged and the entry is lost.
     */
    public void saveGameInfo(GameInfo gameInfo, boolean isKeepSrcKey) {
        if (gameInfo == null || TextUtils.isEmpty(gameInfo.getPkgName())) {
            return;
        }

        try {
            gameInfoCache.put(gameInfo.getPkgName(), gameInfo);
        } catch (OutOfMemoryError e) {
            Logger2.error("saveGameInfoToCache ", "oom " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void saveGameInfo(GameInfo gameInfo) {
        saveGameInfo(gameInfo, true);
    }

    public void saveGameInfos(List<GameInfo> gameInfoList, boolean isKeepSrcKey) {
        // A null or empty list stores nothing.
        if (gameInfoList == null || gameInfoList.size() == 0) {
            return;
        }

        // Unlike the single-item save, this clears each srcKey before storing unless
        // isKeepSrcKey is set. A null element throws; entries without a package name are skipped.
        for (GameInfo gameInfo : gameInfoList) {
            if (gameInfo.getPkgName() == null) {
                continue;
            }
            if (!isKeepSrcKey) {
                gameInfo.setSrcKey(null);
            }
            gameInfoCache.put(gameInfo.getPkgName(), gameInfo);
        }
    }

    /**
     * Keeps the result even when it is null. A non-null result's games are also merged into the
     * cache with their srcKey intact, so getGameInfo can find them later.
     */
    public void setPageData(GameInvitationBattleResult result) {
        this.pageData = result;
        if (result != null) {
            saveGameInfos(result.getGameList(), true);
        }
    }


    /**
     * 刷新gamepage的数据
     */
    public void refreshPageOnlineCount() {
        Logger2.debug("game_list_count", "更新page页面的在线人数");

        // SparseArray is walked by index, turning each position into its key and then fetching the
        // page.
        int size = pages.size();
        for (int i = 0; i < size; i++) {
            int key = pages.keyAt(i);
            GamePage page = pages.get(key);
            List<GamePageElement> datas = page.getElements();

            // break ends the whole loop, so pages after one with a null element list are not
            // refreshed in this call.
            if (datas == null) {
                break;
            }

            for (GamePageElement section : datas) {
                if (section instanceof GameListSection) {
                    GameListSection seig = (GameListSection) section;
                    List<GameInfo> gameInfos = seig.getGames();
                    // Updates the page's own GameInfo objects in place. A game whose package is
                    // not cached keeps its old count; for example, a cached "a" with 120 players
                    // sets 120 on every listed "a".
                    for (GameInfo game : gameInfos) {
                        GameInfo temp = gameInfoCache.get(game.getPkgName());
                        if (temp != null) {
                            game.setPlayerCount(temp.getPlayerCount());
                        }
                    }
                }
            }
        }
    }

    public void refreshRankOnlineCount() {
        Logger2.debug("game_list_count", "更新rank数据的在线人数");

        // Each rank list is refreshed from the cache by the same in-place rule the page refresh
        // uses.
        Set<String> sourceKeys = rankLists.keySet();
        for (String sourceKey : sourceKeys) {
            GameListResult data = rankLists.get(sourceKey);

            // A missing list, or a list with null games, ends the loop over the remaining source
            // keys instead of skipping to the next one.
            if (data == null) {
                break;
            }

            List<GameInfo> list = data.getGameList();

            if (list == null) {
                break;
            }

            for (GameInfo game : list) {
                // Null games and games absent from the cache are skipped without changing their
                // counts.
                if (game == null) {
                    continue;
                }
                GameInfo temp = gameInfoCache.get(game.getPkgName());

                if (temp == null) {
                    continue;
                }

                game.setPlayerCount(temp.getPlayerCount());
            }
        }
    }
}
