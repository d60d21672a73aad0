/*
 * Keeps the game list for one page type, filled first from a cached protobuf page file and later
 * from game-page events on the event bus. Both sources go through buildListAndNotify, which
 * converts the page into BaseGameData items, replaces the shared gameItems list under its lock,
 * records the page version and asks the subclass to announce the update. Subclasses supply the
 * page type, which selects both the cache file and the events accepted, and must register with the
 * event bus for the subscriber methods to run.
 */
package app.home;

import android.content.Context;

import app.convert.GamePageWrapper;
import app.convert.ProtoConverter;
import app.convert.ProtoUtils;
import app.data.GamePage;
import app.event.GameInventoryArrivedEvent;
import app.event.GamePageErrorEvent;
import app.game.load.BaseGameData;
import app.instance.ServiceLocator;
import app.permission2.GameListConverter;
import app.stat2.TaggedValue;
import app.util.ThreadUtils;
import app.util3.AppContext;
import com.heytap.instant.game.web.proto.gamelist.rsp.PageRsp;
import core.ComponentLifecycle;
import game.view.GameDataSource;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseGameListManager implements ComponentLifecycle {
    public static String TAG = "home_tab:BaseMgr:";
    private boolean cacheLoaded = false;
    protected String listId;
    protected long lastRefreshTime = 0;
    protected long lastCacheTime = 0;
    protected boolean displayed = false;
    protected final List<BaseGameData> pendingItems = new ArrayList<>();
    protected final List<BaseGameData> gameItems = new ArrayList<>();
    protected GameDataSource dataManager = ServiceLocator.getInstance(GameDataSource.class);

    /**
     * Reads the whole cache file for a location into memory, parses it as a PageRsp and converts
     * it; for location 2 the file is page_2.dat in the app cache directory, and a missing file
     * gives null.
     */
    public static GamePage loadGamePageFromFile(int location) {
        Logger2.info(TAG, "loadGamePageFromFile");
        // 游戏列表缓存文件，按照location类型区别
        File file = new File(AppContext.getInstance().getCacheDir(), "page_" + location + ".dat");
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            fileInputStream.read(buffer);
            PageRsp pageRsp = ProtoUtils.parseProto(buffer, PageRsp.class);
            GamePage page = ProtoConverter.toPageData(pageRsp);
            Logger2.info(TAG, "loadGamePageFromFile success");
            return page;
        } catch (Throwable t) {
            Logger2.error(TAG, "loadGamePageFromFile error, " + t.getMessage());
            t.printStackTrace();
            return null;
        }
    }

    protected abstract int getPageType();

    protected abstract void notifyListUpdated(String from);

    /**
     * Only the false case touches the data source, turning the filter for this page type off; true
     * just records that a list is on display.
     */
    public void setLoading(boolean displayed) {
        this.displayed = displayed;
        if (!displayed) {
            this.dataManager.setFilter(getPageType(), false);
        }
    }

    protected void loadCache() {
        TaggedValue<GamePage> page = TaggedValue.of(loadGamePageFromFile(getPageType()), "");
        buildListAndNotify(page, "loadCache");
        // Set even when the file is missing or fails to load, so it records that a load was tried,
        // not that data arrived.
        cacheLoaded = true;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void release2() {
        ThreadUtils.executeWork(new Runnable() {
            @Override
            public void run() {
                loadCache();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGamePageError(GamePageErrorEvent event) {
        Logger2.info(TAG + getClass().getSimpleName(), "加载游戏列表失败:" + event);
    }

    /**
     * Delivered on a background thread while loadCache may run on a worker thread, which is why
     * the replace step in buildListAndNotify holds the gameItems lock.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onGetGamePageResp(GameInventoryArrivedEvent event) {
        if (event == null || event.getErrorCode() != 0) {
            Logger2.error(TAG, "onGamePageResp ERROR! event=" + event);
        } else if (event.getLocation() == getPageType()) {
            buildListAndNotify(event.getItems(), "onGamePageResp");
        }
    }

    /**
     * A null page does nothing. For a page of three items tagged "hot", each item's name becomes
     * "hot", gameItems is replaced by those three, listId takes the page version and the subclass
     * is notified with the given source.
     */
    protected void buildListAndNotify(TaggedValue<GamePage> page, String from) {
        GamePage gamePage = page.getValue();
        Logger2.info(TAG + getClass().getSimpleName(), "makeGameListCacheAndNotify from=" + from
                + ", gamePage=" + gamePage);
        if (gamePage != null) {
            GamePageWrapper.wrapGamePage(gamePage);
            List gameList = GameListConverter.convertItems(gamePage);
            for (BaseGameData item : (List<BaseGameData>) gameList) {
                item.setName(page.getTag());
            }
            Logger2.info("TopicTest", "GameBaseDisplayData List==>" + gameList);

            // An empty converted list keeps the previous items and sends no notification, so an
            // empty page does not blank a list already shown.
            if (!gameList.isEmpty()) {
                synchronized (this.gameItems) {
                    gameItems.clear();
                    gameItems.addAll(gameList);
                }
                this.listId = gamePage.getPageVersion();
                setLoading(true);
                notifyListUpdated(from);
            } else {
                Logger2.error(TAG, "makeGameListCacheAndNotify list empty, from=" + from);
            }
        }
    }
}
