/*
 * Loads pages of six games for a random-play feature from a list endpoint and keeps them,
 * shuffled, in gameList; fallbackList is used when the server returns nothing usable. The page
 * number is stored in preferences, advances after each page with data and goes back to 0 at the
 * last page, on empty data or on error. fetchGameList subscribes to createGameListObservable,
 * whose requestPage sends the GET request in the background. The response handler rebuilds
 * gameList, preloads its first game on the executor, then emits it. showRandomGames later drops
 * games whose package is among the pending tags and publishes up to six of them as stat context
 * JSON.
 */
package app.game.oneclick;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.gamelist.enums.RequestSceneEnum;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.InstantGameEnum;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import buoy.AbstractFloatTagManager;
import buoy.FloatTagManager;

import app.host.StatContext;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import schedulers.SchedulerProvider;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import log.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签游戏列表数据加载器
 * 负责从网络获取游戏列表数据，并管理分页逻辑
 */
public class RandomGameLoader extends AbstractFloatTagManager {
    public static final String TAG = "d";
    /**
     * Between 3 and 5 threads, with idle extras dropped after 30 s. A SynchronousQueue holds no
     * tasks, so execute is rejected with an exception when all 5 threads are busy.
     */
    private final ThreadPoolExecutor executor;
    /**
     * 当前请求页码
     */
    public int pageNo = 0;

    /**
     * 当前游戏列表
     */
    public List<GameDto> gameList = new ArrayList<>();

    /**
     * 兜底游戏列表，网络没有请求到数据时使用
     */
    public List<GameDto> fallbackList = new ArrayList<>();

    public RandomGameLoader() {
        executor = new ThreadPoolExecutor(3, 5, 30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        // Restores the persisted page number, defaulting to page 0.
        pageNo = (Integer) QuickGamePrefs.getPrefStore(BaseApp.getInstance()).getValue("one_click_game_page_no", 0);
    }

    /**
     * 加载游戏列表的回调接口
     */
    public interface LoadCallback {
        void onFinished();
    }

    public void loadGameList(GameDto gameDto, int i, String random, LoadCallback loadCallback) {
        int index = pageNo;
        fetchGameList(index, gameDto, i, random, loadCallback);
    }

    /**
     * 获取游戏列表
     *
     * @param pageNo    页码
     * @param dto       游戏DTO
     * @param page_id   列表类型
     * @param card_id   内容key
     * @param onFinish  加载完成回调
     */
    public void fetchGameList(int pageNo, GameDto dto, int page_id, String card_id, LoadCallback onFinish) {
        // The ext flag is sent only when a game with a non-empty source key is given.
        boolean isSrcKey = dto != null && !TextUtils.isEmpty(dto.getSrcKey());
        Logger2.debug(TAG, "fetchTagGameList type = " + page_id + " content = " + card_id + " isSrcKey = " + isSrcKey + " pageNo = " + pageNo);
        createGameListObservable(pageNo, dto, page_id, card_id)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(games -> {
            // The emitted list is gameList itself. When it is empty, it is refilled from the
            // fallback list and paging restarts at 0.
            if (games.size() <= 0) {
                Logger2.info(TAG, "没有数据 pageNo 设置为" + 1);
                addFallbackGames();
                resetPageNo();
            } else {
                Logger2.info(TAG, "请求到数据大小为 " + games.size());
            }
            // The callback runs on the main thread after the list has been handled.
            if (onFinish != null) {
                onFinish.onFinished();
            }
        });
    }

    /**
     * 创建游戏列表观察者
     * @param page_id   列表类型
     * @param card_id   内容key
     */
    public Observable<List<GameDto>> createGameListObservable(int pageNo, GameDto dto, int page_id, String card_id) {
        boolean isSrcKey = dto != null && !TextUtils.isEmpty(dto.getSrcKey());
        Logger2.debug(TAG, "fetchTagGameList type = " + page_id + " content = " + card_id + " isSrcKey = " + isSrcKey + " pageNo = " + pageNo);
        // The request is sent only when the observable is subscribed. The emitter is completed
        // from the response handler, not from this lambda.
        Observable<List<GameDto>> observable = Observable.create(emitter -> {
            requestPage(page_id, card_id, pageNo, isSrcKey, emitter);
        });
        return observable.subscribeOn(SchedulerProvider.background()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 网络请求获取页面数据
     */
    private void requestPage(int page_id, String card_id, final int pageNo, boolean isSrcKey, ObservableEmitter emitter) throws Exception {

        try {
            RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
            paramsBuilder.putInt("type", page_id);
            paramsBuilder.putString("contentKey", card_id);
            paramsBuilder.putInt("pageNo", pageNo);
            // A page size of 6 is what lets the handler treat fewer than 6 games as the last page.
            paramsBuilder.putInt("size", 6);
            paramsBuilder.putInt("sceneId", RequestSceneEnum.RANDOM_PLAY.getSceneId());
            if (isSrcKey) {
                paramsBuilder.putInt("ext", 1);
            }
            QgNetworkClientUtil.sendGetRequest(
                    ApiUrls.GameListUrls.getListGameUrl(),
                    paramsBuilder.build(),
                    Response.class,
                    new ResponseHandler<Response>() {
                        private static void openGame(GameDto dto) {
                            AppBusinessFacade.INSTANCE.openUrl(dto.getUrl(), dto.getPkgName());
                        }

                        @Override
                        public void onSuccess(Response data) {
                            PageDto pageDto = (PageDto) data.getData();
                            Logger2.debug(TAG, "onSuccess pageNo 设置为" + 1);

                            if (pageDto != null) {
                                // Uses the page number that was requested, so asking for page 2
                                // stores 3 for the next call.
                                setPageNo(pageNo + 1); // 存储页面参数
                                List<BaseCardDto> cardDtos = pageDto.getCardDtos();
                                if (cardDtos != null && cardDtos.size() > 0) {
                                    List<GameDto> _gameDtoList = new ArrayList<>();
                                    for (BaseCardDto cardDto : cardDtos) {
                                        // Only game cards count, each giving the first game in its
                                        // list; other card types are skipped.
                                        if (cardDto instanceof GameCardDto) {
                                            GameCardDto gameCardDto = (GameCardDto) cardDto;
                                            _gameDtoList.add(gameCardDto.getGames().get(0));
                                        }
                                    }
                                    List<GameDto> _gameDtoClone = new ArrayList<>(_gameDtoList);
                                    for (int i = 0; i < _gameDtoClone.size(); i++) {
                                        Logger2.debug(TAG, "刷新页面请求到随机玩游戏列表为 " + i + " " + _gameDtoClone.get(i).getName());
                                    }
                                    // A short page marks the end, so paging resets and fallback
                                    // games not already present by package are appended. Example:
                                    // 4 server games plus 5 fallback games, 2 of them overlapping,
                                    // gives 7.
                                    if (_gameDtoList.size() < 6) {
                                        Logger2.debug(TAG, "网络请求到的随机玩游戏数量小于 6 说明已经到了最后一页，下次请求第0页");
                                        Logger2.debug(TAG, "网络请求到的随机玩游戏数量 " + _gameDtoList.size());
                                        for (int i = 0; i < _gameDtoList.size(); i++) {
                                            Logger2.debug(TAG, "网络请求到的随机玩游戏列表 " + i + " " + _gameDtoList.get(i).getName());
                                        }
                                        resetPageNo();
                                        // 合并兜底列表，按包名去重
                                        _gameDtoClone = mergeUnique(_gameDtoClone, fallbackList);
                                        for (int i = 0; i < fallbackList.size(); i++) {
                                            Logger2.debug(TAG, "兜底随机玩游戏列表 " + i + " " + fallbackList.get(i).getName());
                                        }
                                    }
                                    // gameList is replaced in place, in a random order, so any
                                    // holder of the same list reference sees the new contents.
                                    gameList.clear();
                                    for (int i : shuffledIndices(_gameDtoClone.size())) {
                                        gameList.add(_gameDtoClone.get(i));
                                    }

                                } else {
                                    Logger2.debug(TAG, "网络没有请求到卡片游戏数据，走兜底");
                                    // A page with no cards is handled like a missing page: reset
                                    // paging and use the fallback games.
                                    resetPageNo();
                                    addFallbackGames();
                                }
                            } else {
                                Logger2.debug(TAG, "网络没有请求到page页面数据，走兜底");
                                resetPageNo();
                                addFallbackGames();
                            }
                            // 网络请求到随机玩游戏列表后，立即预加载第一个游戏
                            GameDto gameDto = gameList.isEmpty() ? null : gameList.get(0);
                            if (gameDto != null) {
                                Logger2.debug(TAG, "预加载 游戏 " + gameDto.getName());
                                // Opening the first game runs on the executor thread, not on the
                                // network callback thread.
                                RandomGameLoader.this.executor.execute(() -> openGame(gameDto));
                            }
                            // Emits the shared gameList reference, not a copy.
                            emitter.onNext(gameList);
                            emitter.onComplete();
                            for (int i = 0; i < gameList.size(); i++) {
                                Logger2.debug(TAG, "去重后网络请求到的随机玩游戏列表 " + i + " " + gameList.get(i).getName());
                            }
                        }

                        @Override
                        public void onError(ResponseError responseError) {
                            Logger2.info(TAG, "标签游戏列表请求数据失败:" + responseError);
                            // On failure, gameList keeps its previous contents and is emitted as
                            // it is; only paging is reset.
                            resetPageNo();
                            emitter.onNext(gameList);
                            emitter.onComplete();
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFallbackList(List<GameDto> fallback) {
        // The list is stored as given, not copied, and must not be null because the logging loop
        // reads its size.
        fallbackList = fallback;
        for (int i = 0; i < fallbackList.size(); i++) {
            Logger2.debug(TAG, "兜底随机玩游戏列表 " + i + " " + fallbackList.get(i).getName());
        }
    }

    public void addFallbackGames() {
        // A null or empty fallback list leaves gameList unchanged.
        if (fallbackList != null && fallbackList.size() > 0) {
            gameList.clear();
            for (int i : shuffledIndices(fallbackList.size())) {
                Logger2.debug(TAG, "添加兜底游戏 ，addTradGameDtoList i= " + i + " " + fallbackList.get(i).getName());
                gameList.add(fallbackList.get(i));
            }
        }
    }

    public void resetPageNo() {
        Logger2.debug(TAG, "resetPage");
        setPageNo(0);
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
        // The field changes at once, while the preference write happens asynchronously.
        QuickGamePrefs.getPrefStore(BaseApp.getInstance()).putAsync("one_click_game_page_no",this.pageNo);
    }

    /**
     * Returns the first game left after removing pending ones, or null if none is left. In that
     * case the stat list info and the UI flag are not touched.
     */
    public GameDto showRandomGames() {
        GameDto showGameDto = null;
        List<GameDto> _gameDtoLit = removeExposedGames();
        if (_gameDtoLit != null && _gameDtoLit.size() != 0) {
            showGameDto = _gameDtoLit.get(0);
            // 遍历随机玩游戏page页面的卡片组件，添加到xgame_list_info中
            JSONArray gameList = new JSONArray();
            // At most 6 games go into the stat list, even when more remain.
            for (int i = 0; i < _gameDtoLit.size() && i < 6; i++) {
                GameDto _gameDto = _gameDtoLit.get(i);
                Logger2.debug(TAG, "本次随机显示的游戏为 " + i + " " + _gameDto.getName());
                JSONObject gameJson = new JSONObject();
                try {
                    gameJson.put("game_pkg", _gameDto.getPkgName());
                    gameJson.put("game_name", _gameDto.getName());
                    gameJson.put("game_icon", _gameDto.getIconUrl());
                    gameList.put(gameJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 更新xgame_list_info
            try {
                JSONObject listInfoJson = new JSONObject();
                listInfoJson.put("game_list_title", "");
                listInfoJson.put("game_list", gameList);
                listInfoJson.put("game_list_type", InstantGameEnum.ONE_CLICK_GAME.getType());
                StatContext.setXgameListInfo(listInfoJson.toString());
                // The floating UI is enabled only after the list info is published.
                FloatTagManager.INSTANCE.setDisableUi(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return showGameDto;
    }

    public List<GameDto> removeExposedGames() {
        // 移除已经曝光过的游戏
        List<String> exposureGames = FloatTagManager.INSTANCE.getPendingTags();
        // Iterating over a copy lets games be removed from gameList without breaking the loop.
        // Every game whose package matches a pending tag is removed.
        List<GameDto> _gameDtoClone = new ArrayList<>(gameList);
        for (String pkg : exposureGames) {
            for (GameDto gameDto : _gameDtoClone) {
                if (gameDto.getPkgName().equals(pkg)) {
                    Logger2.info(TAG, "该曝光的游戏 " + pkg + " 被移除");
                    gameList.remove(gameDto);
                }
            }
        }
        _gameDtoClone = new ArrayList<>(gameList);
        gameList.clear();
        gameList.addAll(_gameDtoClone);
        for (int i = 0; i < gameList.size(); i++) {
            Logger2.debug(TAG, "去重后随机玩游戏列表 " + i + " " + gameList.get(i).getName());
        }
        // The caller gets a separate copy, so changing it leaves gameList unchanged.
        return _gameDtoClone;
    }

    /**
     * Returns a uniformly random permutation of 0..size-1. For size 3, diff is {1,2,0}, and the
     * result could be {2,0,1}. With size 0, the result is empty.
     */
    private static int[] shuffledIndices(int size) {
        int[] diff = new int[size];

        // The starting order is a rotation, {1, …, size-1, 0}, but it does not affect the result
        // because values are then drawn at random.
        for (int i = 0; i < size - 1; i++) {
            diff[i] = i + 1;
        }
        if (size > 0) {
            diff[size - 1] = 0;
        }

        int[] result = new int[size];
        List<Integer> diffList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            diffList.add(diff[i]);
        }

        int index = 0;
        while (diffList.size() > 0) {
            // Draws one of the remaining values with equal chance and removes it, which is
            // sampling without replacement, so every order is equally likely.
            int random = (int) (Math.random() * diffList.size());
            result[index++] = diffList.get(random);
            diffList.remove(random);
        }
        return result;
    }

    /**
     * Keeps the first game seen for each package name: all of list1 in its order, then the entries
     * of list2 whose packages are new. Example: list1 [a, b] and list2 [b, c] give [a, b, c].
     */
    public List<GameDto> mergeUnique(List<GameDto> list1, List<GameDto> list2) {
        List<GameDto> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();

        // 遍历第一个列表
        for (GameDto game : list1) {
            String pkgName = game.getPkgName();
            if (!seen.contains(pkgName)) {
                result.add(game);
                seen.add(pkgName);
            }
        }

        // 遍历第二个列表
        for (GameDto game : list2) {
            String pkgName = game.getPkgName();
            if (!seen.contains(pkgName)) {
                result.add(game);
                seen.add(pkgName);
            }
        }

        return result;
    }
}
