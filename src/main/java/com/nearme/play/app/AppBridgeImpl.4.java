package com.nearme.play.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.heytap.instant.game.web.proto.card.PictureDto;
import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.ResourceDetailDto2;
import com.nearme.play.model.data.TaskRecordDto;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.module.gameback.window.SuspendWindowManager;
import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import jalverio.DownloadToastHelper;
import gameview.GameSessionView;
import app.host.HostCallback;
import java.util.ArrayList;
import java.util.List;
import app.instance.ServiceLocator;
import log.Logger2;
import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.upgrade.UpgradeManager;

public class AppBridgeImpl implements HostCallback {
    public static String HOT_LIST_URL_FORMAT = "/gamelist/tab/hot?pageNo=%s";
    /**
     * 当前是否可展示H5广告：无升级面板、隐私弹窗及进行中的游戏，且顶部为主界面
     */
    @Override
    public boolean isActive() {
        if (UpgradeManager.getInstance().shouldShowUpgradeDialog()) {
            Logger2.debug("game_ad_h5", "show app upgrade panel");
            return false;
        }
        // Each check below returns false on its own, so the first matching condition decides the
        // result. The debug tag shows which check it was.
        if (QuickGamePrefs.isSaveIsStartH5Webview(App.getInstance2().getApplicationContext())) {
            Logger2.debug("game_ad_h5", "is oaps start game");
            return false;
        }
        if (QuickGamePrefs.isSaveIsLeaveMain(App.getInstance2().getApplicationContext())) {
            Logger2.debug("game_ad_h5", "is Leave MainActivity");
            return false;
        }
        if (PersonalPolicyManager.Companion.getPolicyDialog() != null) {
            Logger2.debug("game_ad_h5", "有个保法弹窗");
            return false;
        }
        GameSessionView gameSessionView = ServiceLocator.getInstance(GameSessionView.class);
        // The game view counts as an active game only once it has finished loading. A view that is
        // still loading does not block the ad.
        if (gameSessionView != null && !gameSessionView.isLoading()) {
            Logger2.debug("game_ad_h5", " is playing game!");
            return false;
        }
        // The top activity is checked last and must be a BaseMainActivity. A null top activity
        // also counts as not active.
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            Logger2.debug("game_ad_h5", " top activity is null");
            return false;
        }
        if (!(activity instanceof BaseMainActivity)) {
            Logger2.debug("game_ad_h5", " top activity is not MainActivity");
            return false;
        }
        return true;
    }

    @Override
    public void onResourceClick(ResourceDto resourceDto) {
        if (resourceDto == null) {
            return;
        }

        // Only banner, video and detail resources record the click context for the next card. Any
        // other ResourceDto is ignored.
        if (resourceDto instanceof BannerDto || resourceDto instanceof VideoDto2
                || resourceDto instanceof ResourceDetailDto2) {
            // The module id comes from the shared StatCache, not from the clicked resource. The
            // numeric ids are stored as strings.
            PreCardTracker.getInstance().setModuleId(StatCache.getInstance().getModuleId());
            PreCardTracker.getInstance().setPageId(String.valueOf(resourceDto.getPageId()));
            PreCardTracker.getInstance().setCardId(String.valueOf(resourceDto.getCardId()));
            PreCardTracker.getInstance().setCardPos(String.valueOf(resourceDto.getCardPos()));
            PreCardTracker.getInstance().setOdsId(resourceDto.getOdsId());
            PreCardTracker.getInstance().setSrcPosInCard(String.valueOf(resourceDto.getSrcPosInCard()));
        }
    }

    @Override
    public int getStatus2() {
        // The default is 10 when the config key is missing or empty. A value that fails to parse
        // is logged and falls back to 10. For example, "abc" gives 10 and "25" gives 25.
        String value = CommonConfigUtil.getConfig("qg_recent_play_card_max");
        int status = 10;
        if (!TextUtils.isEmpty(value)) {
            try {
                status = Integer.parseInt(value);
            } catch (Exception ex) {
                Logger2.error("CommonConfigUtil", "getRecentPlayCardMax " + ex);
            }
        }
        // This logs the raw config string, not the parsed result, so a bad value shows here next
        // to the error line.
        Logger2.debug("CommonConfigUtil", "getRecentPlayCardMax value=" + value);
        return status;
    }

    @Override
    public String getRegion() {
        return App.getInstance2().getString(R.string.quick_game_region);
    }

    @Override
    public void setEnabled(Boolean isStartH5) {
        // The manager instance can be null. In that case the flag is silently not applied.
        if (SuspendWindowManager.getInstance() != null) {
            SuspendWindowManager.getInstance().setStartH5Game(isStartH5);
        }
    }

    @Override
    public void handlePush(Context context, int setPush, DataMessage dataMessage) {
        NotificationHelper.handleDataMessage(context, setPush, dataMessage);
    }

    @Override
    public void setVisible(Boolean showLogo) {
        if (SuspendWindowManager.getInstance() != null) {
            SuspendWindowManager.getInstance().showLogo(showLogo);
        }
    }

    @Override
    public String getSessionId() {
        // This returns the hot-list path format, not a session value. Callers fill the page number
        // through %s, so "1" gives "/gamelist/tab/hot?pageNo=1".
        return HOT_LIST_URL_FORMAT;
    }

    @Override
    public void swapItems(StatAgent status1, StatAgent status2) {
        // Only the first agent is sent. The second argument is never read, and a null first agent
        // does nothing.
        if (status1 != null) {
            status1.send();
        }
    }

    /**
     * pictureDto must not be null. Only the first corner marker is copied, and any further markers
     * are dropped.
     */
    public void applyCornerMarkers(PictureDto pictureDto, BannerDto banner) {
        if (pictureDto.getCornerMarkers() != null && pictureDto.getCornerMarkers().size() > 0) {
            List<TaskRecordDto> taskRecordDtoList = new ArrayList();
            TaskRecordDto taskRecordDto = new TaskRecordDto();
            taskRecordDto.setBgColor(pictureDto.getCornerMarkers().get(0).getBgColor());
            taskRecordDto.setCornerMarkerName(pictureDto.getCornerMarkers().get(0).getCornerMarkerName());
            taskRecordDto.setCornerMarkerType(pictureDto.getCornerMarkers().get(0).getCornerMarkerType());
            taskRecordDto.setIcon(pictureDto.getCornerMarkers().get(0).getIcon());
            taskRecordDto.setLevel(pictureDto.getCornerMarkers().get(0).getLevel());
            taskRecordDto.setWordColor(pictureDto.getCornerMarkers().get(0).getWordColor());
            taskRecordDto.setUpdateTime(pictureDto.getCornerMarkers().get(0).getUpdateTime());
            taskRecordDtoList.add(taskRecordDto);
            // This replaces the banner's marker list with a new one-element list. If there are no
            // markers, the banner is left unchanged.
            banner.setCornerMarkerDtoList(taskRecordDtoList);
        }
    }

    @Override
    public void reset() {
        // 低于 Android 9 时立即执行，否则只置标记
        if (Build.VERSION.SDK_INT < 28) {
            DownloadToastHelper.getInstance().execute();
        } else {
            DownloadToastHelper.getInstance().deferred = true;
        }
    }
}
