/*
 * Decides when to offer the recent-play home-screen widget and then either asks the launcher to
 * pin it or opens a custom dialog. attach fetches a popup strategy from the server and copies its
 * thresholds into fields. tryShow checks play time, play count and the click flag, then
 * shouldShowAppWidget applies login, added-state, interval and reject/freeze rules kept in the
 * default preferences before showAppWidget runs. requestPinAppWidget marks a pending pin request;
 * the next refresh reads whether the widget now exists and either records a rejection or clears
 * the rejection count and freeze start.
 */
package app.convert;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.heytap.instant.game.web.proto.popup.PopupStrategyReq;
import com.heytap.instant.game.web.proto.popup.strategy.RecentAddShortcutStrategyRsp;
import com.nearme.play.app.App;
import com.nearme.play.module.appwidget.AppWidgetStat;
import com.nearme.play.module.appwidget.RecentPlayAppWidget;
import com.nearme.play.module.appwidget.RecentPlayAppWidgetUtil;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.FeedbackTimeRecorder;
import com.oplus.play.middleware.comp.common.util.PendingIntentFlags;
import com.oplus.play.middleware.comp.common.util.TodayGamePlayTimesUtil;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

import account.UserSession;
import log.Logger2;
import app.net.request.ApiUrls;
import app.net.request.InstantResponse;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;

/**
 * One shared instance from getInstance; its fields carry the server strategy and any pending pin
 * request between calls.
 */
public class RecentPlayWidgetManager {

    /**
     * 1 selects the system pin request and 2 the custom dialog. 0 is the default before a strategy
     * arrives, and getPopUpWindowType then picks a type.
     */
    private int popUpWindowType;
    private boolean strategyEnabled = false;
    /**
     * Seconds that must pass since the last automatic popup. At 0, any elapsed time above zero
     * passes.
     */
    private long intervalSecondsCondition = 0L;
    /**
     * tryShow needs elapsed game seconds strictly above this value; it stays 180 until a strategy
     * replaces it.
     */
    private int minGameTime = 180;
    private String experimentId = "";
    /**
     * Rejection count at which the popup freezes; it stays 0 until a strategy sets it, so any
     * count reaches it.
     */
    private int rejectTimesCondition;
    private int playGameTimesCondition;
    private long freezeTimeCondition;
    /**
     * Set by requestPinAppWidget and consumed once by refresh, which uses pinFromUser to tell user
     * requests from automatic ones.
     */
    private boolean pinRequested = false;
    private boolean pinFromUser = false;

    public String getExperimentId() {
        return experimentId;
    }

    /**
     * Creates the instance lazily on first call, with no locking.
     */
    public static RecentPlayWidgetManager getInstance() {
        if (instance == null) {
            instance = new RecentPlayWidgetManager();
        }
        return instance;
    }

    private static RecentPlayWidgetManager instance;

    private RecentPlayWidgetManager() {
    }

    /**
     * Always clears the click flag. A pin request made since the last refresh is evaluated once.
     * For an automatic request, an added widget clears the rejection count and freeze start, and a
     * missing one counts as a rejection. A missing widget is reported as an add failure whoever
     * made the request.
     */
    public void refresh() {
        setRecentPlayGameClick(false);
        if (pinRequested) {
            pinRequested = false;
            boolean appWidgets = isAppWidgetAdded(BaseApp.getInstance());
            if (!pinFromUser) {
                if (appWidgets) {
                    Logger2.debug("recent_play_app_widget", "系统引导弹窗操作：同意");
                    resetRejectTimes();
                    setFreezeStartTime(0L);
                } else {
                    Logger2.debug("recent_play_app_widget", "系统引导弹窗操作：取消，添加拒绝次数");
                    addRejectTimes();
                }
            }
            if (!appWidgets) {
                Logger2.debug("recent_play_app_widget", "加桌失败场景上报");
                AppWidgetStat.INSTANCE.reportAddFail(getExperimentId());
            }
        }
    }

    /**
     * The request is recorded before any check, so refresh evaluates it even on the early return.
     * isAppWidgetAdded also returns true when pinning is unsupported, so that case stops here too,
     * and only user requests report through the facade.
     */
    public void requestPinAppWidget(Context context, boolean fromUser) {
        pinRequested = true;
        pinFromUser = fromUser;
        if (isAppWidgetAdded(context)) {
            if (fromUser) {
                AppBusinessFacade.INSTANCE.reportRecentPlayAddDesktop();
            }
            Logger2.debug("recent_play_app_widget", "requestPinAppWidget 已添加/不支持添加桌面插件，直接拦截");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
            ComponentName provider = new ComponentName(context, RecentPlayAppWidget.class);
            if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent pinnedWidgetCallbackIntent = new Intent("android.appwidget.action.APPWIDGET_CREATE");
                pinnedWidgetCallbackIntent.setComponent(provider);

                // 桌面插件预览布局
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                        2131493776);

                Bundle bundle = new Bundle();
                bundle.putParcelable(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW, remoteViews);
                // User requests resolve the type through getPopUpWindowType, and automatic ones
                // use the raw server type. Type 1 passes true, so below Android S the system
                // confirmation is not skipped.
                bundle.putBoolean("SKIP_CONFIRM", skipSystemPopup(context, (fromUser ? getPopUpWindowType() : popUpWindowType) == 1, fromUser));
                // With request code 0 and FLAG_UPDATE_CURRENT, repeated requests reuse one
                // broadcast PendingIntent and replace its extras.
                PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedWidgetCallbackIntent, PendingIntentFlags.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                // In the background no request is sent, but pinRequested stays true. The next
                // refresh then finds no widget, counts a rejection for an automatic request and
                // reports an add failure.
                if (!App.getInstance2().isInBackground()) {
                    try {
                        appWidgetManager.requestPinAppWidget(provider, bundle, successCallback);
                    } catch (Exception e) {
                        Logger2.error("recent_play_app_widget", "requestPinAppWidget  exception =  "+e);
                    }
                }
            }
        }
    }

    /**
     * Below Android O the pin API does not exist, so this returns false.
     */
    private boolean isPinAppWidgetSupported(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
            return appWidgetManager.isRequestPinAppWidgetSupported();
        }
        return false;
    }

    /**
     * Only clears the stored added flag: a stored true with zero widget ids becomes false. A null
     * id array leaves it unchanged, and setting it to true happens in isAppWidgetAdded.
     */
    public void updateAppWidgetAddedState(Context context) {
        IPreference preference = PreferenceProvider.getDefaultPreference();
        Object value = preference.getValue("recent_play_app_widget_add", IPreference.DataType.BOOLEAN);
        if ((Boolean) value && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(context, RecentPlayAppWidget.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(myProvider);
            if (appWidgetIds != null && appWidgetIds.length == 0) {
                preference.put("recent_play_app_widget_add", false);
            }
        }
    }

    /**
     * tryShow reads this flag; refresh and skipSystemPopup clear it.
     */
    public void setRecentPlayGameClick(boolean recentPlayGameClick) {
        IPreference preference = PreferenceProvider.getDefaultPreference();
        preference.put("recent_play_game_click", recentPlayGameClick);
    }

    public void showAppWidget(final Context context) {
        showAppWidgetWithType(context, false);
    }

    /**
     * A manual call skips shouldShowAppWidget and resolves the type through getPopUpWindowType. An
     * automatic call uses the raw server type after the checks pass. Any type other than 1 or 2
     * does nothing.
     */
    public void showAppWidgetWithType(final Context context, boolean isManual) {
        if (context == null) {
            return;
        }
        int type = popUpWindowType;
        if(isManual) {
            type = getPopUpWindowType();
        }
        else if (!shouldShowAppWidget(context)) {
            return;
        }
        Logger2.debug("recent_play_app_widget", "弹窗类型：" + (type == 1 ? "系统" : "自定义"));
        if (type == 1) { //系统
            requestPinAppWidget(context, isManual);
        } else if (type == 2) { //自定义
            // The custom dialog is shown only where pinning is supported. The game list loads
            // asynchronously, and the dialog opens in its callback with the experiment id and the
            // manual flag.
            if (!isPinAppWidgetSupported(context)) {
                return;
            }
            RecentPlayAppWidgetUtil.requestGameList(appWidgets -> {
                new RecentPlayDialog(experimentId, isManual).showRecentPlayDialog(context, appWidgets);
                return null;
            });
        }
    }

    /**
     * Returns false when there is no platform token, the widget is already added or the strategy
     * is off. Otherwise the interval and freeze rules decide the result. This check has side
     * effects: it may start the freeze clock or end a freeze and reset the count.
     */
    private boolean shouldShowAppWidget(Context context) {
        Logger2.debug("recent_play_app_widget", "isShowRecentPlayAppWidget  登录状态=" + (UserSession.getPlatformToken2() != null));
        if (UserSession.getPlatformToken2() == null) {
            Logger2.debug("recent_play_app_widget", "弹窗判断结果=false");
            return false;
        }
        boolean added = isAppWidgetAdded(context);
        Logger2.debug("recent_play_app_widget", "isShowRecentPlayAppWidget 加桌状态=" + added + ", 加桌策略=" + strategyEnabled);

        if (strategyEnabled && !added) {
            //弹窗时间间隔判断
            Object value = PreferenceProvider.getDefaultPreference()
                    .getValue("recent_play_last_time", IPreference.DataType.LONG);
            long lastTime = (Long) value;
            // Example: with an interval of 86400 and the last popup 3600 s ago, 3,600,000 ms is
            // not above 86,400,000 ms, so this returns false.
            boolean isValidIntervalDay = (System.currentTimeMillis() - lastTime) > (intervalSecondsCondition * 1000L); // 相隔X天后
            Logger2.debug("recent_play_app_widget", "isShowRecentPlayAppWidget 弹窗时间间隔=" + (System.currentTimeMillis() - lastTime) / 1000L + " | " + intervalSecondsCondition);

            if (!isValidIntervalDay) {
                Logger2.debug("recent_play_app_widget", "弹窗判断结果=false");
                return false;
            }

            //拒绝次数和冷冻时长判断
            int rejectTimes = getRejectTimes();
            boolean freeze = rejectTimes >= rejectTimesCondition;
            Logger2.debug("recent_play_app_widget", "当前弹窗拒绝次数=" + rejectTimes);
            Logger2.debug("recent_play_app_widget", "当前弹窗冷冻状态=" + freeze);
            if (freeze) { //当前是冷冻状态
                long freezeStartTime = getFreezeStartTime(); //冷冻开始时间
                // The first time a freeze is seen, it starts now and the result for this call is
                // still false.
                if (freezeStartTime == 0L) {
                    Logger2.debug("recent_play_app_widget", "当前弹窗开始冷冻");
                    setFreezeStartTime(System.currentTimeMillis()); //记录冷冻时间
                } else {
                    Logger2.debug("recent_play_app_widget", "当前弹窗在冷冻中...");
                    long nowTime = System.currentTimeMillis();
                    // Example: with a freeze time of 604800 and a start 8 days ago, 691200 ≥
                    // 604800, so the count and start time are cleared and this call returns true.
                    long freezeTime = (nowTime - freezeStartTime) / 1000L;
                    boolean isOutFreezeTime = freezeTime >= freezeTimeCondition;
                    Logger2.debug("recent_play_app_widget", "当前冷冻时间=" + freezeTime + " 最大冷冻时间=" + freezeTimeCondition);
                    if (isOutFreezeTime) { //超过冷冻时间，可以请求弹窗
                        resetRejectTimes();
                        setFreezeStartTime(0L);
                        Logger2.debug("recent_play_app_widget", "当前弹窗已解冻");
                        freeze = false;
                    }
                }
            }

            boolean result = !freeze;
            Logger2.debug("recent_play_app_widget", "弹窗判断结果=" + result);
            return result;
        }
        Logger2.debug("recent_play_app_widget", "弹窗判断结果=false");
        return false;
    }

    /**
     * On Android S and above it always returns true and writes no preferences. Below S it returns
     * the inverse of the flag and clears the click flag. When the flag is true (type 1), it
     * reports an exposure and, for automatic requests, stores the popup time that the interval
     * check reads.
     */
    private boolean skipSystemPopup(Context context, boolean showCustomAddDialog, boolean isManual) {
        boolean skipSystemConfirm = true; //Android 12及以上直接加桌，不走系统弹窗
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            skipSystemConfirm = !showCustomAddDialog;
            IPreference preference = PreferenceProvider.getDefaultPreference();
            preference.put("recent_play_game_click", false);
            if (showCustomAddDialog) {
                AppWidgetStat.INSTANCE.reportAddExpose(experimentId);
                if (!isManual) {
                    // Manual requests leave the interval window where it was.
                    preference.put("recent_play_last_time", System.currentTimeMillis());
                }
            }
        }
        Logger2.debug("recent_play_app_widget", "跳过系统弹窗=" + skipSystemConfirm);
        return skipSystemConfirm;
    }

    /**
     * Starts the freeze clock when the count reaches the threshold and none is running. A start
     * time that already exists is kept, so later rejections do not lengthen the freeze.
     */
    private void processFreezeStatus(int totalTimes) {
        boolean freeze = totalTimes >= rejectTimesCondition;
        Logger2.debug("recent_play_app_widget", "processFreezeStatus 当前弹窗拒绝次数=" + totalTimes + " | " + rejectTimesCondition);
        Logger2.debug("recent_play_app_widget", "processFreezeStatus 是否需要冷冻=" + freeze);
        if (freeze) {
            long freezeStartTime = getFreezeStartTime();
            if (freezeStartTime == 0L) {
                Logger2.debug("recent_play_app_widget", "processFreezeStatus 记录冷冻开始时间");
                setFreezeStartTime(System.currentTimeMillis());
            } else {
                Logger2.debug("recent_play_app_widget", "processFreezeStatus 弹窗冷冻中");
            }
        }
    }

    private void setFreezeStartTime(long time) {
        IPreference preference = PreferenceProvider.getDefaultPreference();
        if (preference != null) {
            preference.put("recent_play_guide_start_time", time);// 当前冷冻开始时间
        }
    }

    /**
     * A negative stored count is treated as 0, then incremented and saved. Example with threshold
     * 3: the first two rejections only count, and the third records the freeze start.
     */
    public void addRejectTimes() {
        IPreference preference = PreferenceProvider.getDefaultPreference();
        if (preference != null) {
            int totalTimes = (int) preference.getValue(
                    "recent_play_guide_reject_total_times", IPreference.DataType.INTEGER);
            totalTimes = totalTimes < 0 ? 0 : totalTimes;
            preference.put("recent_play_guide_reject_total_times", ++totalTimes);
            processFreezeStatus(totalTimes);
        }
    }

    private void resetRejectTimes() {
        IPreference preference = PreferenceProvider.getDefaultPreference();
        if (preference != null) {
            preference.put(
                    "recent_play_guide_reject_total_times", 0);
        }
    }

    private int getRejectTimes() {
        IPreference preference = PreferenceProvider.getDefaultPreference();
        int rejectTimes = 0;
        if (preference != null) {
            rejectTimes = (int) preference.getValue(
                    "recent_play_guide_reject_total_times", IPreference.DataType.INTEGER);
            rejectTimes = rejectTimes < 0 ? 0 : rejectTimes;
        }
        return rejectTimes;
    }

    /**
     * A negative stored value becomes 0, which shouldShowAppWidget treats as no freeze started.
     */
    private long getFreezeStartTime() {
        IPreference preference = PreferenceProvider.getDefaultPreference();
        long freezeStartTime = 0L;
        if (preference != null) {
            freezeStartTime = (long) preference.getValue(
                    "recent_play_guide_start_time", IPreference.DataType.LONG);
            freezeStartTime = freezeStartTime < 0 ? 0L : freezeStartTime;
        }
        return freezeStartTime;
    }

    /**
     * Returns true when pinning is unsupported, so callers treat the widget as having nothing to
     * offer. A stored true is returned without asking the system. A stored false is checked
     * against the system's widget ids on M and above and saved as true if any exist.
     */
    public boolean isAppWidgetAdded(Context context) {
        if (!isPinAppWidgetSupported(context)) {
            Logger2.debug("recent_play_app_widget", "checkAppWidgetAddSp 不支持添加桌面插件");
            return true;
        }
        IPreference preference = PreferenceProvider.getDefaultPreference();
        boolean appWidgetAdd = (boolean) preference.getValue(
                "recent_play_app_widget_add", IPreference.DataType.BOOLEAN);
        if (!appWidgetAdd && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(context, RecentPlayAppWidget.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(myProvider);
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                preference.put("recent_play_app_widget_add", true);
                appWidgetAdd = true;
            }
        }
        return appWidgetAdd;
    }

    /**
     * Keeps the server type when the strategy is on and the type is nonzero. Otherwise it picks 1
     * below Android S, or 2 on S and above when pinning is supported; when neither applies, the
     * type stays as it was.
     */
    private int getPopUpWindowType() {
        int type = popUpWindowType;
        if (!strategyEnabled || (type == 0)) {
            Logger2.debug("recent_play_app_widget", "getTaskWhichWindow 没有弹窗策略，客户端控制弹窗类型");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                type = 1;//默认系统弹窗
            } else if (isPinAppWidgetSupported(BaseApp.getInstance())) {
                type = 2;//默认自定义弹窗
            }
        }
        return type;
    }

    /**
     * Returns false when the strategy is off or the banner was closed today. Example: with
     * minGameTime 180, 200 elapsed seconds, 0 of 3 plays today and the click flag set, the time
     * condition passes and shouldShowAppWidget makes the final decision.
     */
    public boolean tryShow(Context context, ViewGroup viewGroup) {
        if (!strategyEnabled) {
            return false;
        }
        //关闭brand banner后，当天不弹窗
        if(RecentPlayBannerMgr.INSTANCE.isCloseBtnClickedToday()) {
            return false;
        }

        long gameTime = FeedbackTimeRecorder.getSharedInstance().getElapsedSeconds();
        boolean gameTimeGap = gameTime > minGameTime;

        boolean showAppWidget = false;
        boolean recentPlayGameClick = (boolean) PreferenceProvider.getDefaultPreference().getValue("recent_play_game_click", IPreference.DataType.BOOLEAN);
        if (RecentPlayCardManager.getInstance().isDirty()) { //被圈中卡片加桌
            // The dirty flag is cleared first, so it affects only one call; in that case the click
            // flag alone decides this gate.
            RecentPlayCardManager.getInstance().setDirty(false);
            showAppWidget = recentPlayGameClick;
        } else {
            boolean playTimesCondition = TodayGamePlayTimesUtil.INSTANCE.getPlayTimes() >= playGameTimesCondition;
            if ((gameTimeGap || playTimesCondition) && recentPlayGameClick) {
                showAppWidget = true;
            }
        }

        if (showAppWidget) {
            showAppWidget = shouldShowAppWidget(context);
            // Posting defers showAppWidget until the view's queue runs, and showAppWidget calls
            // shouldShowAppWidget again before showing. With a null viewGroup this returns true
            // without showing anything.
            if (showAppWidget && viewGroup != null) {
                viewGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        showAppWidget(context);
                    }
                });
            }
        }

        Logger2.debug("recent_play_app_widget", "\n" +
                "游戏返回大厅 gameTime=" + gameTime + "\n" +
                ", gameTimeGap=" + gameTimeGap + "\n" +
                ", recentPlayGameClick=" + recentPlayGameClick + "\n" +
                ", playTimes=" + TodayGamePlayTimesUtil.INSTANCE.getPlayTimes() + "|" + playGameTimesCondition + "\n" +
                ", showAppWidget=" + showAppWidget
        );
        return showAppWidget;
    }

    /**
     * Sends a strategy request with business value "all" and type 1. Only a success response whose
     * data is a RecentAddShortcutStrategyRsp enables the strategy. Every other outcome disables it
     * and leaves the earlier thresholds in the fields.
     */
    public void attach(final Context context) {
        PopupStrategyReq req = new PopupStrategyReq();
        req.setBusinessValue("all");
        req.setBusinessType(1);
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(req);
        String url = ApiUrls.GameListUrls.getPopupStrategyUrl();
        QgNetworkClientUtil.sendPostRequest(url, builder.build(), InstantResponse.class, new ResponseHandler<InstantResponse>() {
            @Override
            public void onError(ResponseError error) {
                strategyEnabled = false;
                Logger2.error("recent_play_app_widget", "-----getRecentPlayAppWidgetStrategy-----onFailure----");
            }

            @Override
            public void onSuccess(InstantResponse response) {
                if (response.isSuccess()) {
                    RecentAddShortcutStrategyRsp strategy;
                    if (response.getData() instanceof RecentAddShortcutStrategyRsp) {
                        strategy = (RecentAddShortcutStrategyRsp) response.getData();
                    } else {
                        strategy = null;
                    }
                    if (strategy != null) {
                        strategyEnabled = true;
                        experimentId = strategy.getExpItemId();
                        // The interval is replaced only when getIntervalDay is non-null, and the
                        // value comes from getIntervalSecond. Otherwise the previous value, 0 at
                        // first, stays.
                        if (strategy.getIntervalDay() != null) {
                            intervalSecondsCondition = strategy.getIntervalSecond();
                        }
                        minGameTime = strategy.getMinGameTime();
                        // These values replace the defaults that tryShow, shouldShowAppWidget and
                        // processFreezeStatus compare against.
                        popUpWindowType = strategy.getPopUpWhichWindow();
                        playGameTimesCondition = strategy.getPlayGameTimes();
                        rejectTimesCondition = strategy.getRejectTimes();
                        freezeTimeCondition = strategy.getFreezeTime();
                        Logger2.debug("recent_play_app_widget", "获取最近在玩加桌弹窗策略: " +
                                "\n intervalTimeCondition=" + intervalSecondsCondition +
                                "\n mExperimentId=" + experimentId +
                                "\n rejectTimesCondition=" + rejectTimesCondition +
                                "\n playTimesCondition= " + playGameTimesCondition +
                                "\n freezeTimeCondition= " + freezeTimeCondition +
                                "\n minGameTime=" + minGameTime +
                                "\n popUpWhichWindow=" + popUpWindowType
                        );
                    } else {
                        strategyEnabled = false;
                    }
                } else {
                    strategyEnabled = false;
                    Logger2.debug("recent_play_app_widget", "-----getRecentPlayAppWidgetStrategy---未被圈中卡片加桌---");
                }
            }
        });
    }
}
