/*
 * Coordinates a start-up mask ad and a returning-user guide dialog. requestMaskAd fetches the ad
 * list, filters it through MaskHelper and passes it to showMaskAd, which stores one entry in
 * QuickGamePrefs and then either posts a PushMessageInfo or first downloads a type 2 page.
 * handleAdH5, run on the main thread, later reads those preferences back and decides whether to
 * open AdH5Activity, and it does nothing until setUpdatedFromServer(true) has been called. Flags
 * on the singleton order the dialog and the mask, so whichever of checkReturnUserData and
 * handleAdH5 runs second can open the dialog.
 */
package app.ad.h5;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.util.ThreadUtils;
import app.event.ToggleEvent;
import app.instance.ServiceLocator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.heytap.game.instant.platform.proto.response.MaskFloatAdRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.app.App;
import com.nearme.play.module.others.ad.AdH5Activity;
import com.nearme.play.view.UpgradeActivity;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.module.data.ad.MaskContentDto;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.MaskHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import gameview.GameSessionView;

import mask.CardMaskContent;

import payload.PushMessageInfo;

import log.Logger2;

import invite.BattleInviteUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdH5Manager {
    private static AdH5Manager iInstance;

    /**
     * Refreshed from preferences on each handleAdH5 pass that gets past the stored result-code
     * check.
     */
    private String jumpUrl;
    private final Context mContext;
    //是否应该显示
    public static boolean ready = false;
    //服务器是否更新
    private static boolean isUpdateSuccess = false;
    /**
     * Target directory for the downloaded page; getAdH5Url appends ad.html to it, and
     * AdH5DownloadTask creates it before downloading.
     */
    public static final String adH5Dir = CacheDirectory.getFilesDir() + "/adH5";
    private final ReturnUserGuideMgr returnUserGuide = new ReturnUserGuideMgr();
    /**
     * hasShowMask is set once handleAdH5 passes its final gate, even when nothing opens; after
     * that, later handleAdH5 passes open no mask and checkReturnUserData opens no dialog.
     * hasReturnUserData holds the last prepareData result.
     */
    private boolean hasShowMask = false, hasReturnUserData = false;
    /**
     * Set on entry to showReturnUserTipDialog even when that method returns without showing
     * anything, so handleAdH5 will not try the dialog again.
     */
    private boolean guideShown = false;
    /**
     * Becomes true on the first handleAdH5 call; until then checkReturnUserData only stores its
     * result and leaves the showing to handleAdH5.
     */
    private boolean adH5Checked = false;
    private Object mLock = new Object();


    public static synchronized AdH5Manager getInstance() {
        if (iInstance == null) {
            iInstance = new AdH5Manager();
        }
        return iInstance;
    }

    @SuppressLint("JavascriptInterface")
    public AdH5Manager() {
        // The application context, used for every preference read in handleAdH5.
        mContext = App.getInstance2();
    }

    /**
     * Besides allowing masks, this stores the H5 flag 1. handleAdH5 needs that flag to open a
     * downloaded type 2 page unless rateType is 1, and resets it to 0 after opening, so each
     * enable allows one such open.
     */
    public static void enableAdH5() {
        ready = true;
        QuickGamePrefs.setSaveIsH5(App.getInstance2(), 1);
    }

    public static void requestMaskAd() {
        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getMaskAdListUrl(), paramsBuilder.build(), Response.class, new ResponseHandler<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                Logger2.info("game_ad_h5", "success =  " + retCode + " retMsg = " + retMsg + " rsp = " + response.getData());
                // If the response carries no data, the else branch clears the cached mask state
                // instead of filtering.
                MaskFloatAdRsp rsp = (MaskFloatAdRsp) response.getData();
                List<MaskContentDto> maskFloatList = new ArrayList<>();
                CardMaskContent content = null;
                if (rsp != null) {
                    //更新遮罩数据，进行过滤
                    content = MaskHelper.getFloatAdInfo(rsp.getFloatAdInfoList(), getSession().getTraceId());
                    //同时刷新列表数据
                    maskFloatList.addAll(MaskHelper.refreshMaskList(rsp.getFloatAdInfoList(), getSession().getTraceId()));
                } else {
                    //清除sp数据
                    MaskHelper.resetCacheIfAllShown();
                }
                // When rsp is null the list is empty, so showMaskAd stores and posts nothing.
                showMaskAd(retCode, retMsg, getSession().getTraceId(), maskFloatList);
                //回归用户逻辑
                if (content != null) {
                    // The returning-user check runs only when MaskHelper produced content from a
                    // non-null response, and it goes through the singleton.
                    AdH5Manager.getInstance().checkReturnUserData(content);
                }
            }

            @Override
            public void onError(ResponseError e) {
                Logger2.error("game_ad_h5", "error =  " + e.toString());
            }
        });
    }


    /**
     * Handles only the first entry that is not yet shown and is of mask type, then returns, so any
     * later entries wait for the next call. Its fields are written to QuickGamePrefs, where
     * handleAdH5 reads them back.
     */
    public static void showMaskAd(String retCode, String retMsg, String traceId, List<MaskContentDto> maskFloatList) {
        BaseApp baseApp = BaseApp.getInstance();
        if (maskFloatList != null && maskFloatList.size() > 0) {
            Logger2.info("game_ad_h5", "---当前MaskFloatList=" + maskFloatList);
            for (int i = 0; i < maskFloatList.size(); i++) {
                MaskContentDto dto = maskFloatList.get(i);
                if (!dto.getShow() && dto.isMaskType()) {
                    Logger2.info("game_ad_h5", "---当前显示蒙版ContentId =" + dto.getContentId());
                    //只显示蒙版类型的弹窗
                    boolean hasRetCode = "2000".equals(retCode);
                    long startTime = dto.getStartTime();
                    long endTime = dto.getEndTime();
                    String showUrl = dto.getShowUrl();
                    String jumpUrl = dto.getJumpUrl();
                    int type = dto.getType();
                    String odsId = String.valueOf(dto.getOdsId());
                    String entIrId = dto.getEntranceId();
                    long contentId = dto.getContentId();
                    //广告实验id
                    String experimentId = dto.getExperimentId();
                    //展现率类型
                    int rateType = dto.getShowRateType();
                    //上次展现时间
                    long lastShowTime = dto.getLastShowTime();
                    QuickGamePrefs.setAdH5StartTime(baseApp, startTime);
                    QuickGamePrefs.setAdEndTime(baseApp, endTime);
                    QuickGamePrefs.getAdH5ShowUrl(baseApp);
                    QuickGamePrefs.setAdH5ShowUrl(baseApp, showUrl);
                    QuickGamePrefs.setAdH5JumpUrl(baseApp, jumpUrl);
                    QuickGamePrefs.setAdH5TraceId(baseApp, traceId);
                    QuickGamePrefs.setAdH5Type(baseApp, type);
                    QuickGamePrefs.setAdH5RetCode(baseApp, retCode);
                    QuickGamePrefs.setAdH5OdsId(baseApp, odsId);
                    QuickGamePrefs.setAdH5EntranceId(baseApp, entIrId);
                    QuickGamePrefs.setAdH5ContentId(baseApp, contentId);
                    QuickGamePrefs.setAdH5ExperimentId(baseApp, experimentId);
                    QuickGamePrefs.setAdH5ShowRateType(baseApp, rateType);
                    QuickGamePrefs.setAdH5LastShowTime(baseApp, lastShowTime);
                    // H5 类型且尚未下载：先下载，下载完成后再上报
                    if (type == 2 && !QuickGamePrefs.isAdH5IsDownload(baseApp)) {
                        String adH5Url = getInstance().getAdH5Url();
                        // dto serves both as the item to download and as the data for the later
                        // event, and the download target is always the ad.html path from
                        // getAdH5Url.
                        ThreadUtils.executeWork(new AdH5DownloadTask(dto, adH5Url, baseApp, retCode, retMsg, dto, hasRetCode));
                        // Returning here hands the PushMessageInfo over to
                        // AdH5DownloadCallback.onSuccess, so no event is posted if the download
                        // fails.
                        return;
                    }
                    Logger2.info("game_ad_h5", " retCode = " + retCode + " retMsg =" + retMsg + " type = " + type + " startTime = " + startTime + " endTime = " + endTime + " show url = " + showUrl + " jumpUrl = " + jumpUrl + " Ods = " + odsId + " rsp " + dto);
                    EventBusHelper.post(new PushMessageInfo(hasRetCode, startTime, endTime, showUrl, jumpUrl, type, odsId, contentId));
                    return;
                }
            }

        }
    }


    public static void setUpdatedFromServer(boolean updated) {
        isUpdateSuccess = updated;
    }

    /**
     * Marks guideShown before any check. It then shows the guide through the main activity's
     * fragment manager, unless there is no main activity, the upgrade screen is in front, or a
     * battle invite dialog is visible.
     */
    private void showReturnUserTipDialog() {
        Logger2.info("ReturnUserGuideMgr", "showReturnUserTipDialog");
        guideShown = true;
        if (returnUserGuide != null) {
            FragmentActivity mainActivity = ActivityTracker.getMainActivity();
            if (mainActivity == null) {
                return;
            }
            //处于升级页面
            if (ActivityTracker.getCurrentActivity() instanceof UpgradeActivity) {
                return;
            }
            if (BattleInviteUtil.isInviteDialogShowing()) {
                Logger2.info("ReturnUserGuideMgr", "showReturnUserTipDialog[有对战邀约弹窗, 屏蔽开屏弹窗]");
                return;
            }
            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            returnUserGuide.showGuideDialog(mainActivity, fragmentManager);
        }
    }


    public void addShowCache() {
        Logger2.info("ReturnUserGuideMgr", "addShowCache v=" + (returnUserGuide == null));
        if (returnUserGuide == null) {
            return;
        }
        returnUserGuide.refreshGuideState();
    }

    /**
     * Stores whether prepareData accepted the content, and opens the dialog here only if
     * handleAdH5 has already run and no mask was shown; otherwise a later handleAdH5 pass may open
     * it.
     */
    public void checkReturnUserData(CardMaskContent content) {
        hasReturnUserData = returnUserGuide.prepareData(content);
        Logger2.info("ReturnUserGuideMgr", "checkReturnUserData hasShowMask=" + hasShowMask);
        if (adH5Checked && hasReturnUserData && !hasShowMask) {
            Logger2.info("ReturnUserGuideMgr", "checkReturnUserData hasShowMask2=" + hasShowMask);
            showReturnUserTipDialog();
        }
    }


    public void closeReturnUserTipDialog() {
        Logger2.info("ReturnUserGuideMgr", "closeReturnUserTipDialog");
        if (returnUserGuide == null) {
            return;
        }
        Logger2.info("ReturnUserGuideMgr", "dismissGuideDialog 1");
        returnUserGuide.dismissGuideDialog();

    }

    /**
     * Returns a local file path under adH5Dir, which showMaskAd uses as the download target.
     */
    public String getAdH5Url() {
        return adH5Dir + "/" + "ad.html";
    }

    public void handleAdH5() {
        // Set before the enable check, so checkReturnUserData can open its dialog even when mask
        // ads are disabled.
        adH5Checked = true;
        Logger2.info("ReturnUserGuideMgr", "handleAdH5 hasReturnUserData=" + hasReturnUserData);
        if (!AppBusinessFacade.INSTANCE.getDataProvider().isAdH5Enabled()) {
            Logger2.info("game_ad_h5", "needShowAdH5 false");
            return;
        }
        boolean success = isUpdateSuccess;
        BaseMainActivity mainActivity = ActivityTracker.getMainActivity();
        if (success) {
            Logger2.info("ReturnUserGuideMgr", "handleAdH5 hasReturnUserData2=" + hasReturnUserData);
            // A returning user gets the guide dialog instead of the mask on this pass, and the
            // mask checks below are skipped.
            if (hasReturnUserData) {
                if (!guideShown) {
                    showReturnUserTipDialog();
                }
                return;
            }

            if (returnUserGuide.isExpired()) {
                Logger2.info("ReturnUserGuideMgr", "开屏显示记录缓存过期后，当次app启动不显示蒙版");
                return;
            }

            if (returnUserGuide.isDialogShowing()) {
                return;
            }
            // The loading state is only logged and does not affect the decision.
            boolean idle = ServiceLocator.getInstance(GameSessionView.class).isLoading();
            Logger2.info("game_ad_h5", "is Idle = " + idle);
            long curTime = System.currentTimeMillis();
            String retCode = QuickGamePrefs.getAdH5RetCode(mContext);
            // Nothing is shown until showMaskAd has stored a result code.
            if (TextUtils.isEmpty(retCode)) {
                return;
            }
            long lastShowTime = QuickGamePrefs.getAdH5LastShowTime(mContext);
            long startTime = QuickGamePrefs.getAdH5StartTime(mContext);
            long endTime = QuickGamePrefs.getAdEndTime(mContext);
            String showUrl = QuickGamePrefs.getAdH5ShowUrl(mContext);
            jumpUrl = QuickGamePrefs.getAdH5JumpUrl(mContext);
            QuickGamePrefs.getAdH5PicPath(mContext);
            int type = QuickGamePrefs.getAdH5Type(mContext);
            String experiId = QuickGamePrefs.getAdH5ExperimentId(mContext);
            int rateType = QuickGamePrefs.getAdH5ShowRateType(mContext);
            if (TextUtils.isEmpty(showUrl)) {
                Logger2.error("game_ad_h5", "handle Ad H5 showUrl null");
                return;
            }
            Logger2.info("game_ad_h5", "showUrl = " + showUrl);
            Bundle bundle = new Bundle();
            bundle.putString("show_url", showUrl);
            bundle.putString("jump_url", jumpUrl);
            bundle.putInt("type", type);
            bundle.putString("experiment_id", experiId);
            long validTime = endTime - startTime;
            if (!"2000".equals(retCode)) {
                Logger2.error("game_ad_h5", "handle Ad H5 retCode erroe = " + retCode);
                return;
            }
            // With startTime 1000, endTime 5000 and curTime 3000, time is 2000 and validTime is
            // 4000, so the ad is in range. A curTime before startTime gives a negative time, and
            // one after endTime gives a time above validTime.
            long time = curTime - startTime;
            if (time < 0 || time > validTime) {
                Logger2.error("game_ad_h5", "AD H5 is out of time curTime =" + curTime + " startTime = " + startTime + " endTime =" + endTime + " validTime = " + validTime + " time = " + time);
                return;
            }
            // The last show time is formatted here and parsed back by isSameDay at second
            // precision. rateType 1 lifts the once-per-day limit, and the ToggleEvent is posted
            // only when that limit blocks the mask.
            String lasShowDateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastShowTime));
            if (isSameDay(lasShowDateStr) && rateType != 1) {
                EventBusHelper.post(new ToggleEvent(true));
                Logger2.error("game_ad_h5", "AD H5 is already showed ,  lastShowDateStr = " + lasShowDateStr);
                return;
            }
            Logger2.info("game_ad_h5", " is  ready = " + ready + " is leave main activity : " + QuickGamePrefs.isSaveIsLeaveMain(mContext));
            // A mask opens only if this instance has not shown one yet, ready is set, and the
            // stored leave-main flag is off.
            if (!hasShowMask && ready && !QuickGamePrefs.isSaveIsLeaveMain(mContext)) {
                // Type 1 opens directly. Type 2 also needs the downloaded page plus either the H5
                // flag from enableAdH5 or rateType 1.
                if (type == 1) {
                    AdH5Activity.start(mainActivity, bundle);
                } else if (type == 2) {
                    if (QuickGamePrefs.isAdH5IsDownload(mContext)) {
                        if (QuickGamePrefs.getSaveIsH5(mContext) == 1 || rateType == 1) {
                            AdH5Activity.start(mainActivity, bundle);
                            QuickGamePrefs.setSaveIsH5(mContext, 0);
                        }
                    }
                }
                // Set even when a type 2 entry opened nothing, so no later pass tries again.
                hasShowMask = true;
            } else {
                Logger2.error("game_ad_h5", " is not ready  ");
            }

        } else {
            Logger2.info("game_ad_h5", " not update from svr");
        }
    }

    /**
     * Compares the year and day of year of the parsed string with the current time in the default
     * calendar. A string that fails to parse is caught and counts as a different day.
     */
    public boolean isSameDay(String date1) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            Date date = new Date(System.currentTimeMillis());
            calendar.setTime(date);
            Calendar targetCalendar = Calendar.getInstance();
            Date newDate1 = formatter.parse(date1);
            targetCalendar.setTime(newDate1);

            return targetCalendar.get(Calendar.YEAR)
                    == calendar.get(Calendar.YEAR)
                    && (targetCalendar.get(Calendar.DAY_OF_YEAR)
                    - calendar.get(Calendar.DAY_OF_YEAR)) == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Posts handleAdH5 to the main thread after delayMillis, so its activity and dialog work runs
     * there.
     */
    public void scheduleHandleAdH5(long delayMillis) {
        ThreadUtils.postToMainThreadDelayed(this::handleAdH5, delayMillis);
    }


}
