package gamedata;

import android.annotation.SuppressLint;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.instance.ServiceLocator;
import cpevent.CpGameListEvent;
import game.view.GameDataSource;
import log.Logger2;

/**
 * Game data of the CP test page: loads the tested game's info by its package and keeps it with
 * the program's games, so a battle start finds it.
 */
public class GameDataService {

    private static final String TAG = "GameDataService";
    private static GameDataService instance;

    public static synchronized GameDataService getInstance() {
        if (instance == null) {
            instance = new GameDataService();
        }
        return instance;
    }

    /**
     * Posts a CpGameListEvent when the lookup ends: 0 with the game saved, 1 when the server has
     * no such game, 2 on an error. The lookup is by package, so the app key and secret of the
     * CP's test login are not sent with it.
     */
    @SuppressLint("CheckResult")
    public void init(String pkgName, String appKey, String appSecret) {
        Logger2.info(TAG, "init " + pkgName);
        ServiceLocator.getInstance(GameDataSource.class).observeGames(pkgName)
                .take(1)
                .subscribe(gameInfo -> {
                    if (gameInfo != null) {
                        saveGameInfo(gameInfo);
                        EventBusHelper.post(new CpGameListEvent(0));
                    } else {
                        EventBusHelper.post(new CpGameListEvent(1));
                    }
                }, e -> {
                    Logger2.error(TAG, "init error=" + e.getMessage());
                    EventBusHelper.post(new CpGameListEvent(2));
                });
    }

    public void saveGameInfo(GameInfo info) {
        ServiceLocator.getInstance(GameDataSource.class).saveGame(info);
    }
}
