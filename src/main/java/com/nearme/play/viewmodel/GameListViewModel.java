/*
 * Supplies the game card list for one location by converting GameListBody data from the game
 * business into card items posted to LiveData. The list comes from loadGameList, from inventory
 * events for the same location, or from cached online-user counts. Requests for fresh counts are
 * limited to one per 10 seconds.
 */
package com.nearme.play.viewmodel;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;

import com.nearme.play.event.GameInventoryEvent;
import com.nearme.play.model.business.BusinessFactory;
import com.nearme.play.model.business.GameBusiness;
import com.nearme.play.model.data.entity.list.GameListBody;
import log.Logger2;
import com.nearme.play.view.adapter.card.item.GameCardItem;
import com.nearme.play.view.convert.GameListConverter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListViewModel extends BasePrepareGameViewModel {

    private GameBusiness gameListRepository;
    /**
     * Time of the last online-users request in ms; the starting value of 0 lets the first call
     * through.
     */
    private long lastOnlineUsersRequestTime = 0;
    private final MutableLiveData<List<GameCardItem>> gameListLiveData;
    /**
     * The list this instance serves; inventory events for any other location are ignored.
     */
    private int location = 1;
    private final MutableLiveData<Boolean> refreshFlagLiveData;

    public GameListViewModel(Application application) {
        super(application);
        initRepository();
        gameListLiveData = new MutableLiveData<>();
        gameListLiveData.setValue(null);
        refreshFlagLiveData = new MutableLiveData<>();
        refreshFlagLiveData.setValue(false);
        // Registered here and unregistered in onCleared, so inherited download events and
        // inventory events reach this instance for its whole life.
        registerEventBus();
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void loadGameList() {
        Logger2.debug("game_list_page", "开始请求gameList ");
        GameListBody body = gameListRepository.getGameList(location);
        Logger2.debug("game_list_page", "gameList本地数据：" + body);
        if (body != null) {
            // postValue lets this run off the main thread, and a null body leaves the current list
            // unchanged.
            gameListLiveData.postValue(GameListConverter.convert(body, location));
        }
    }

    public void refreshOnlineUsers() {
        // markOnlineUsersRead is called whether or not a cached body was found.
        if (gameListRepository.hasOnlineUsersUpdate(location)) {
            GameListBody body = gameListRepository.getCachedOnlineUsers(location);
            if (body != null) {
                Logger2.debug("game_list_count", "读取了内存的在线人数,Location:" + location);
                gameListLiveData.postValue(GameListConverter.convert(body, location));
            }
            gameListRepository.markOnlineUsersRead(location, false);
        } else {
            Logger2.debug("game_list_count", "在线人数没有更新，不需要刷新数据");
        }
    }

    public MutableLiveData<List<GameCardItem>> getGameListLiveData() {
        return gameListLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGameInventoryArrived(GameInventoryEvent event) {
        // Events with a non-zero error code are ignored as well, which keeps the last list.
        if (event.getLocation() != location) {
            return;
        }
        if (event.getErrorCode() == 0) {
            Logger2.debug("GameListFragment", "onEventGameInventoryArrived");
            GameListBody body = event.getBody();
            gameListLiveData.postValue(GameListConverter.convert(body, location));
        }
    }

    private void initRepository() {
        gameListRepository = BusinessFactory.getBusiness(GameBusiness.class);
    }

    public void updateOnlineUsersIfNecessary() {
        long currentTimeMillis = System.currentTimeMillis();
        // For example, with calls at t, t + 5 s and t + 12 s, the second is skipped without
        // updating the timestamp and the third is sent.
        if (currentTimeMillis - lastOnlineUsersRequestTime < 10 * 1000) {
            Logger2.debug("game_list", "updateOnlineUsersIfNecessary: 请求时间间隔小于10s，请求取消。");
            return;
        }
        lastOnlineUsersRequestTime = currentTimeMillis;
        gameListRepository.requestOnlineUsers();
    }
}
