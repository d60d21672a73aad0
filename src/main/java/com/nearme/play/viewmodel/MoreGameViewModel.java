/*
 * Loads ranked game lists for the more-games screen and captures the title carried by match-start
 * events. loadRankList forwards the request to GameInfoBusiness and publishes the outcome into a
 * LiveData that the caller supplies, so each screen owns its list holder. The priority-1
 * subscriber takes EnterMatchEvent before lower-priority subscribers and stops its delivery to
 * them.
 */
package com.nearme.play.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import androidx.lifecycle.MutableLiveData;

import com.base.app.data.callback.DataCallback;
import com.nearme.play.event.EnterMatchEvent;
import com.nearme.play.statistics.AppSetupManager;
import com.nearme.play.statistics.StatisticsManager;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.GameInfoBusiness;
import com.nearme.play.model.data.entity.GameInfo;
import log.Logger2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreGameViewModel extends BasePrepareGameViewModel {

    private GameInfoBusiness rankRepo;

    private final MutableLiveData<String> titleData = new MutableLiveData<>();

    public MoreGameViewModel(Application application) {
        super(application);
        rankRepo = BusinessManager.getBusiness(GameInfoBusiness.class);
        registerEventBus();
    }

    public MutableLiveData<String> getTitleData() {
        return titleData;
    }

    @SuppressLint("CheckResult")
    public void loadRankList(int mode, int gameId, final MutableLiveData<List<GameInfo>> rankListData) {
        Logger2.log("game_list", "开始请求榜单数据");
        rankRepo.requestRankList(mode, gameId, new DataCallback<List<GameInfo>>() {
            @Override
            public void onSuccess(List<GameInfo> t) {
                // On success the list is published and a statistics event is sent with the current
                // page and module ids; postValue works from whichever thread the callback runs on.
                rankListData.postValue(t);
                StatisticsManager.getInstance()
                        .createEvent("1002", "301", StatisticsManager.buildCommonParams(true))
                        .put("page_id", AppSetupManager.getInstance().getPageId())
                        .put("module_id", AppSetupManager.getInstance().getModuleId())
                        .send();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger2.log("game_list", "榜单数据请求失败: " + throwable);
                // A failure publishes null, so observers must treat a null list as a failed load
                // rather than an empty one.
                rankListData.postValue(null);
            }
        });
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onEventStartMatching(EnterMatchEvent event) {
        titleData.postValue(event.getData());
        // EventBus allows cancelling only from a POSTING-mode handler, which is why this one uses
        // it; lower-priority subscribers, such as MainActivityViewModel's matching handler, never
        // see the event.
        EventBus.getDefault().cancelEventDelivery(event);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregisterEventBus();
    }
}
