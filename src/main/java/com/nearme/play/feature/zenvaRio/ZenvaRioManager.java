/*
 * Enforces play-time limits and real-name checks for one game shown in an activity.
 * startAntiControl either waits for a sign-in event behind an exit dialog or runs queryStrategy.
 * queryStrategy loads the server config into config and currentTime, and checkRealName then sets a
 * state: ADULT, an age band, TIME_CONTROL_NOT_REAL_NAME or NOT_REAL_NAME. judgeState acts on that
 * state by showing the real-name dialog, a one-time statement dialog or the time check. The time
 * check compares stored play time and the server-based clock against currentRule, shows each
 * reminder once per day, and reschedules itself on the main thread. Pause, resume and
 * ZenvaRioTimer broadcasts advance the clock and trigger new checks, and stopTimer(true) tears
 * everything down.
 */
package com.nearme.play.feature.zenvaRio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import account.AccountHelper;

import app.context.QgipcManager;

import com.heytap.game.instant.platform.proto.response.PreventAddictionRsp;
import com.heytap.game.instant.platform.proto.response.PreventAddictionTipsRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.account.auth.AuthResult;
import com.nearme.play.account.auth.RealNameManager;
import com.nearme.play.account.auth.RealNameTask;
import com.nearme.play.app.App;
import com.nearme.play.common.event.CheckAccountAuthEvent;
import com.nearme.play.feature.zenvaRio.table.GameProviderUtil;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.play.module.others.web.H5WebActivity;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.transaction.TransactionEndUIListener;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.BrandUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import log.Logger2;

import request.BaseRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payload.BadgeInfo;

import app.net.request.ResponseHandler;

import app.stat2.StatManager;

import app.util.JsonUtils;
import app.util.ThreadUtils;

/**
 * Drives the play-time limits and real-name checks for one game shown in the given activity. It
 * keeps a local server-based clock (currentTime), picks one time rule for the user's age, and
 * re-checks on a main-thread timer and on broadcasts from ZenvaRioTimer.
 */
public class ZenvaRioManager {
    /**
     * Null until a strategy response parses; startTimer, stopTimer, savePlayTime, checkRealName
     * and judgeState do nothing useful while it is null.
     */
    private ZenvaRioConfig config;
    /**
     * Shared ZenvaRioTimer singleton; the constructor registers this manager's receiver on it, so
     * its broadcasts land in ZenvaRioReceiver.
     */
    private final ZenvaRioTimer playTimeManager;
    /**
     * Set to null by stopTimer(true), after which judgeState returns before showing anything.
     */
    private ZenvaRioDialogHelper dialogHelper;
    private final Activity activity;
    /**
     * Empty until startAntiControl sets it; startTimer does nothing while it is empty.
     */
    private String pkgName = "";
    private String contentId = "";
    /**
     * Taken from config.getGameType() or getPayType(). Value 0 suppresses the NOT_REAL_NAME
     * dialog, 1 makes the gate's exit button quit the game, and 2 makes it start time control.
     */
    private int realNameStatus = 0;
    private boolean hasRealName;
    /**
     * True until the first checkRealName callback finishes; it gates the early NOT_REAL_NAME
     * branch, the country confirm dialog and recording of the pause time.
     */
    private boolean firstCheck = true;
    /**
     * Fallback for the device id in resolveDeviceId when no client id is available.
     */
    private String token;
    private RealNameResultListener realNameListener;
    private RealNameManager.AuthCallback realNameDialogListener;
    private RealNameManager.AuthCallback ageGateListener;
    /**
     * HH:mm:ss formatter created lazily by isDailyLimit; runTimeControlCheck uses it without
     * creating it, so isDailyLimit must run first.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Epoch milliseconds seeded from the server time in the config. Resume adds the paused span
     * and each auto-save broadcast adds 60,000 ms, and every time-of-day check reads this value.
     */
    private long currentTime;
    private final String userId;
    /**
     * Starts as the client id; resolveDeviceId refills it from the client id or the token when it
     * is empty.
     */
    private String deviceId;
    /**
     * Counts queryStrategy retries after errors; at 3, no further attempt is made and the failure
     * is reported.
     */
    private int retryCount;
    /**
     * First rule matching the user's age; loadTimeRule leaves the previous value in place when
     * nothing matches.
     */
    ZenvaRioConfig.TimeDuration currentRule;

    private void openTarget(String url) {
        // Deep links go through the router; any other non-empty URL opens in the web page
        // activity.
        if (isDeepLink(url)) {
            JumpRouter.jumpWithTrace(App.getInstance2(), url, "");
            return;
        }
        Intent intent = new Intent(App.getInstance2(), H5WebActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
            // Required because the activity is started from the application context, which has no
            // task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getInstance2().startActivity(intent);
        }
    }

    private void afterRealNameCheck(boolean adult, int age,  boolean isCountry) {
        // The country confirm dialog appears only on the first check, only once per install, and
        // only when the server asks for it. Otherwise the result is applied at once. Example:
        // firstCheck true, pref false, isCountry true leads to the dialog; any other combination
        // applies directly.
        if (firstCheck && !QuickGamePrefs.isShowAntiCountryDialog(App.getInstance2().getApplicationContext()) && isCountry &&dialogHelper != null) {
            // The flag is set before the dialog shows, so it is never offered again even if the
            // user never confirms; in that case applyRealNameResult waits for onConfirm.
            QuickGamePrefs.setShowAntiCountryDialog(App.getInstance2().getApplicationContext(),true);
            dialogHelper.showConfirmDialog(new ZenvaRioDialogHelper.OnConfirmDismissListener() {
                @Override
                public void onConfirm() {
                    applyRealNameResult(adult,age);
                }
            },this);
        }else {
            applyRealNameResult(adult,age);
        }
    }


    /**
     * 处理回调
     * @param adult 是否成人
     * @param age 用户年龄
     */
    private void applyRealNameResult(boolean adult,int age){
        if (config == null) {
            return;
        }

        // An adult gets the ADULT state only; no rule is loaded and no timer is started.
        if (adult) {
            Logger2.debug(TAG, "checkRealName change State to ADULT");
            config.setState(ZenvaRioConfig.State.ADULT);
        } else {
            Logger2.debug(TAG, "checkRealName change State to UNDERAGE");
            app.zenvario.ZenvaRioStats.INSTANCE.reportTimeControlCheck(config.isTimeControlEnabled());
            // When time control is off, a minor's state is left unchanged.
            if (config.isTimeControlEnabled()) {
                //加载规则
                loadTimeRule(age);
                Logger2.debug(TAG, "onGetConfig; control on time");
                //是否全局控制
                if (config.isGlobalControl()) {
                    config.setSingleGameControl(false);
                    Logger2.debug(TAG, "all game time control");
                } else {
                    config.setSingleGameControl(true);
                    Logger2.debug(TAG, "single game time control");
                }
                // The age band decides the state even when adult is false. Example: age 17 gives
                // AGE_16_18, while age 18 gives ADULT, and judgeState then does nothing.
                ZenvaRioConfig.State state = stateForAge(age);
                // The state is set before startTimer, since getRuleLimit switches on it to find
                // the limit.
                config.setState(state);
                startTimer();
                judgeState();
            }
        }
    }


    /**
     * Applies time control to a user with no verified real name, using the rules that match age 0.
     * It returns false when time control is off, so checkRealName can fall back to NOT_REAL_NAME.
     */
    private boolean enableTimeControl() {
        app.zenvario.ZenvaRioStats.INSTANCE.reportTimeControlCheck(config.isTimeControlEnabled());
        if (config.isTimeControlEnabled()) {
            //是否全局控制
            if (config.isGlobalControl()) {
                config.setSingleGameControl(false);
                Logger2.debug(TAG, "all game time control");
            } else {
                config.setSingleGameControl(true);
                Logger2.debug(TAG, "single game time control");
            }
            config.setState(ZenvaRioConfig.State.TIME_CONTROL_NOT_REAL_NAME);

            //加载规则
            loadTimeRule(0);
            startTimer();
            judgeState();
            return true;
        }
        return false;
    }

    private void runTimeControlCheck(ZenvaRioConfig.State state) {
        // Type 1 flags today's forbid-window reminder and type 2 flags the play-limit reminder;
        // the keys come from buildTipsKey.
        boolean hasTipsShown1 = hasTipsShownToday(activity, 1);
        boolean hasTipsShown2 = hasTipsShownToday(activity, 2);
        Date currentDate = new Date(currentTime);
        // The server-based clock is reduced to a time of day, such as "14:30:00".
        String currentDateString = timeFormat.format(currentDate);
        if (currentRule == null) {
            return;
        }
        long todayTimeLine;
        try {
            // Both strings parse against the same base date, so their difference is the
            // milliseconds since midnight. Example: 14:30:00 gives 52,200,000. The value is passed
            // to queryTimeTotal, just as getRemainTime passes getMillisOfDay().
            long currentTimeInMillisecond = timeFormat.parse(currentDateString).getTime();
            long zeroTimeInMillisecond = timeFormat.parse("00:00:00").getTime();
            todayTimeLine = currentTimeInMillisecond - zeroTimeInMillisecond;
        } catch (ParseException e) {
            e.printStackTrace();
            // fall back to a full day
            todayTimeLine = 86400000L;
        }
        String pkgName = null;
        // A null package sums play time across all games, which is how global control is applied.
        if (config.isSingleGameControl()) {
            pkgName = this.pkgName;
        }
        long totalTime = GameProviderUtil.queryTimeTotal(activity, pkgName, todayTimeLine);
        Logger2.debug(TAG, String.format(Locale.CHINA, "user has played %.1f min", (float) totalTime / (60 * 1000L)));
        int tipsTime = config.getRemindTimeMillis();
        long clockMillisecond = 0;
        boolean isInRange = false;
        try {
            // clockMillisecond is the time until the forbid window starts. Example: start 22:00:00
            // and now 21:50:00 give 600,000, which is in range if the reminder window is at least
            // that long. A start that has already passed wraps to the next day: start 00:10:00 and
            // now 23:55:00 give -85,500,000 + 86,400,000 = 900,000.
            long starTime = timeFormat.parse(currentRule.forbidStartTime).getTime();
            long currentTimeInMillisecond = timeFormat.parse(currentDateString).getTime();
            clockMillisecond = starTime - currentTimeInMillisecond;
            // A gap longer than the reminder window stays positive and unwrapped; a parse failure
            // leaves it at 0 with isInRange false.
            if (clockMillisecond <= tipsTime) {
                if (clockMillisecond >= 0 && !hasTipsShown1) {
                    isInRange = true;
                } else {
                    clockMillisecond += 86400000L;
                    if (clockMillisecond <= tipsTime && !hasTipsShown1) {
                        isInRange = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasTipsToShow2 = false;
        long timeToComplete = 0;
        long timeRuleLimit;
        if (config.isHoliday()) {
            Logger2.debug(TAG, "today is set holiday");
            // timeToComplete is the allowance left today. Example: a 3,600,000 limit with
            // 3,000,000 played leaves 600,000.
            timeToComplete = currentRule.holidayTime - totalTime;
            Logger2.debug(TAG, String.format(Locale.CHINA, "game leave %.1f min", (float) timeToComplete / (60 * 1000L)));
            if (timeToComplete <= 0) {
                //超时
                if (state == ZenvaRioConfig.State.AGE_0_7 || state == ZenvaRioConfig.State.AGE_8_15
                        || state == ZenvaRioConfig.State.AGE_16_18) {
                    // At or past the limit, the time-up dialog is posted, marked as real-named for
                    // the age bands and not for TIME_CONTROL_NOT_REAL_NAME, and no further check
                    // is scheduled. In any other state this branch continues to the reminders.
                    postAgeLimitDialog(contentId, currentRule.holidayTime, true);
                    return;
                } else if (state == ZenvaRioConfig.State.TIME_CONTROL_NOT_REAL_NAME) {
                    postAgeLimitDialog(contentId, currentRule.holidayTime, false);
                    return;
                }
            }
            timeRuleLimit = currentRule.holidayTime;
            // With 600,000 left and a 900,000 reminder window, this is true unless the play-limit
            // reminder was already shown today.
            hasTipsToShow2 = timeToComplete <= tipsTime && !hasTipsShown2;
        } else {
            Logger2.debug(TAG, "today is set workday");
            timeToComplete = currentRule.workdayTime - totalTime;
            Logger2.debug(TAG, String.format(Locale.CHINA, "game leave %.1f min", (float) timeToComplete / (60 * 1000L)));
            if (timeToComplete <= 0) {
                //超时
                if (state == ZenvaRioConfig.State.AGE_0_7 || state == ZenvaRioConfig.State.AGE_8_15
                        || state == ZenvaRioConfig.State.AGE_16_18) {
                    postAgeLimitDialog(contentId, currentRule.workdayTime, true);
                } else if (state == ZenvaRioConfig.State.TIME_CONTROL_NOT_REAL_NAME) {
                    postAgeLimitDialog(contentId, currentRule.workdayTime, false);
                }
                // The workday branch returns in every state once the limit is reached, so nothing
                // is rescheduled from here.
                return;
            }
            timeRuleLimit = currentRule.workdayTime;
            hasTipsToShow2 = timeToComplete <= tipsTime && !hasTipsShown2;
        }

        long nextDelay;
        // When both reminders are due, the one whose moment comes first is shown. The other type
        // is then marked as shown, so it does not appear later today. Example: 600,000 left and
        // the window 300,000 away leads to the window reminder.
        if (isInRange && hasTipsToShow2) {
            if (timeToComplete > clockMillisecond) {
                postTimeRuleDialog(contentId, currentRule.forbidStartTime, currentRule.forbidEndTime, clockMillisecond);
                markTipsShownToday(activity, 2);
            } else {
                postRuleEndDialog(this.pkgName, contentId, timeRuleLimit, timeToComplete);
                markTipsShownToday(activity, 1);
            }
        } else if (hasTipsToShow2 && !hasTipsShown1) {
            postRuleEndDialog(this.pkgName, contentId, timeRuleLimit, timeToComplete);
        } else if (isInRange && !hasTipsShown2) {
            postTimeRuleDialog(contentId, currentRule.forbidStartTime, currentRule.forbidEndTime, clockMillisecond);
        }

        // The next check runs at the sooner of the window start or the limit, clamped to between 5
        // s and 5 min. Example: min(82,800,000, 1,200,000) gives 1,200,000, which clamps to
        // 300,000; a 3,000 gap rises to 5,000.
        nextDelay = Math.min(clockMillisecond, timeToComplete);
        nextDelay = Math.max(5000L, nextDelay);
        nextDelay = Math.min(300000L, nextDelay);

        scheduleCheck(nextDelay);
    }

    private void cancelTimer() {

        Logger2.debug(TAG, "down timer clear");
        // Removes any pending timerTask post; scheduleCheck calls this before posting again so
        // checks do not stack.
        ThreadUtils.removeCallbacks(timerTask);
    }


    /**
     * 删除失效数据
     */
    private void deleteInvalidData() {
        Logger2.debug(TAG, "doDeleteInvalidData");
        // Called after a successful child authentication, just before the real-name check runs
        // again, so play time is counted from a fresh record set.
        GameProviderUtil.deleteOldLaunchTime(App.getInstance2().getApplicationContext(), 0L);
    }

    /**
     * 清除过期的数据
     */
    private void clearExpiredData() {
        // 5,184,000,000 ms is 60 × 86,400,000, the 60-day threshold.
        GameProviderUtil.deleteOldLaunchTime(App.getInstance2().getApplicationContext(), 5184000000L);
    }

    /**
     * 根据年龄选择状态
     *
     * @param age 用户年龄
     * @return 对应年龄段的状态
     */
    private ZenvaRioConfig.State stateForAge(int age) {
        // Bands are half-open: 7 gives AGE_0_7, 8 gives AGE_8_15, 17 gives AGE_16_18 and 18 gives
        // ADULT; negative ages fall into AGE_0_7.
        if (age < 8) {
            return ZenvaRioConfig.State.AGE_0_7;
        } else if (age < 16) {
            return ZenvaRioConfig.State.AGE_8_15;
        } else if (age < 18) {
            return ZenvaRioConfig.State.AGE_16_18;
        }
        return ZenvaRioConfig.State.ADULT;
    }

    /**
     * 开始流程
     */
    private void queryStrategy() {
        // When the default provider is disabled, nothing runs and the manager stays without a
        // config.
        if (AppBusinessFacade.INSTANCE.getDefaultProvider().isEnabled()) {
            ZenvaRioBusiness.queryConfigByPackage(pkgName, new ResponseHandler<Response>() {
                @Override
                public void onError(ResponseError responseError) {
                    Logger2.error(TAG, "queryZenvaRioStrategy " + (responseError == null ? "ResponseError null" : responseError.toString()));
                    // An error is retried up to three times, for four requests in total, and the
                    // stats report the retry count after the last failure.
                    if (retryCount < 3) {
                        ZenvaRioManager.this.queryStrategy();
                        retryCount++;
                    } else {
                        app.zenvario.ZenvaRioStats.INSTANCE.reportGetConfig(false, false, false, "", "", retryCount);
                    }
                }

                @Override
                public void onSuccess(Response response) {
                    if (response == null) {
                        Logger2.error(TAG, "queryZenvaRioStrategy response null");
                        app.zenvario.ZenvaRioStats.INSTANCE.reportGetConfig(false, false, false,"","", retryCount);
                        return;
                    }
                    String code = response.getCode();
                    String msg = response.getMsg();
                    // Any payload that is not a PreventAddictionRsp counts as no data and is
                    // reported as such.
                    PreventAddictionRsp ret = response.getData() instanceof PreventAddictionRsp ? (PreventAddictionRsp) response.getData() : null;
                    Logger2.debug(TAG, " queryUserInfoRsp code=" + code
                            + ", msg=" + msg
                            + ", ret=" + ret);

                    if (null != ret) {
                        boolean parseSuccess = true;
                        try {
                            // If parsing throws, config keeps its earlier value, possibly null,
                            // and checkRealName returns early when it is null.
                            config = ZenvaRioBusiness.buildZenvaRioConfig(ret);
                            realNameStatus = config.getGameType();
                            currentTime = config.getServerTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                            parseSuccess = false;
                        }
                        app.zenvario.ZenvaRioStats.INSTANCE.reportGetConfig(true,true, parseSuccess,code, msg, retryCount);
                        final RealNameManager.AuthBridge bridge = RealNameManager.getInstance().getAuthBridge();
                        // Replaces the global bridge each time a strategy is loaded. Token,
                        // request, encrypt and base url calls go to the previous bridge, and
                        // package, status and uid come from this manager.
                        RealNameManager.getInstance().setAuthBridge(new RealNameManager.AuthBridge() {
                            @Override
                            public String getToken() {
                                return bridge.getToken();
                            }

                            @Override
                            public String getPkgName() {
                                return pkgName;
                            }

                            @Override
                            public int getRealNameStatus() {
                                return realNameStatus;
                            }

                            @Override
                            public void sendRequest(BaseRequest request, TransactionEndUIListener listener) {
                                bridge.sendRequest(request, listener);
                            }

                            @Override
                            public String encrypt(String s) {
                                return bridge.encrypt(s);
                            }

                            @Override
                            public String getBaseUrl() {
                                return bridge.getBaseUrl();
                            }

                            @Override
                            public String getUid() {
                                return TextUtils.isEmpty(userId) ? "" : userId;
                            }
                        });
                        // Runs the real-name check with the bridge in place, since RealNameManager
                        // reads the package, status and uid through it.
                        checkRealName();
                    } else {
                        app.zenvario.ZenvaRioStats.INSTANCE.reportGetConfig(true, false, false,code, msg, retryCount);
                    }

                }

            });
        }
    }

    private static final String TAG = "ZenvaRioManager";

    private String getPkgNameExtra(Intent intent) {
        return intent.hasExtra("pkg_name") ?
                intent.getStringExtra("pkg_name") : "";
    }

    /**
     * check the device id, if not exist, get it from Account service
     * @return device id
     */
    private String resolveDeviceId() {
        // The cached id comes first. When it is empty and the IPC channel is down, the token is
        // used. If the result is still empty, the client id is fetched and cached, with the token
        // as fallback. The result can still be null or empty; startAntiControl treats only null as
        // missing sign-in.
        String deviceId = this.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            if (!QgipcManager.isChannelAlive()) {
                deviceId = token;
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            this.deviceId = AccountHelper.getClientId();
            if (this.deviceId == null) {
                this.deviceId = token;
            }
            deviceId = this.deviceId;
        }
        return deviceId;
    }

    /**
     * Returns today's allowance in ms for controlled states, 0 when no rule is loaded, and -1 for
     * ADULT, NOT_REAL_NAME and other states. With -1, getRemainTime is negative, so startTimer
     * starts no timer and savePlayTime saves nothing. The caller must make sure config is
     * non-null.
     */
    private long getRuleLimit() {
        switch (config.getState()) {
            case TIME_CONTROL_NOT_REAL_NAME:
            case AGE_0_7:
            case AGE_8_15:
            case AGE_16_18:
                if (currentRule == null) {
                    return 0;
                }
                if (config.isHoliday()) {
                    return currentRule.holidayTime;
                } else {
                    return currentRule.workdayTime;
                }
        }
        return -1;
    }

    private String buildTipsKey(int type) {
        // This local shadows the currentTime field, so the key follows the device calendar, not
        // the server clock.
        Calendar currentTime = Calendar.getInstance();
        // The key has the form year#month#day#user#type, with a zero-based month, so each flag
        // resets when the local date changes and is kept per user.
        return String.format(Locale.getDefault(), "%d#%d#%d#%s#%d",
                currentTime.get(Calendar.YEAR),
                currentTime.get(Calendar.MONTH),
                currentTime.get(Calendar.DAY_OF_MONTH),userId,type);
    }

    /**
     * Returns null for a null list; otherwise it returns the matching rules in their original
     * order, possibly none. loadTimeRule uses only the first.
     */
    private List<ZenvaRioConfig.TimeDuration> filterRulesByAge(int age,List<ZenvaRioConfig.TimeDuration> timeDuration){
        Logger2.debug(TAG, "getUserTimeRules;age =" + age);
        List<ZenvaRioConfig.TimeDuration> userTimeRules ;
        if (timeDuration != null) {
            userTimeRules = new ArrayList<>();
            for (ZenvaRioConfig.TimeDuration tr : timeDuration) {
                if (tr.matchesAge(age)) {
                    Logger2.debug(TAG, "getUserTimeRules;timeDuration= " + tr);
                    userTimeRules.add(tr);
                }
            }
        } else {
            Logger2.debug(TAG, "getUserTimeRules;return null");
            userTimeRules = null;
        }
        return userTimeRules;
    }

    /**
     * On the hall's start: fetches the platform-wide anti-addiction policy and stores it.
     */
    public static void checkZenvaRio() {
        ZenvaRioBusiness.queryZenvaRioStrategy();
    }

    /**
     * Receives true when the age gate is exited with a status other than 1, or the gate's
     * authentication outcome combined with isChildren.
     */
    public interface RealNameResultListener {
        void onRealNameResult(boolean result);
    }


    /**
     * The receiver is registered on the shared ZenvaRioTimer singleton and unregistered only
     * by stopTimer(true). Expired launch data older than 60 days is purged on each construction.
     */
    public ZenvaRioManager(Activity activity) {
        this.activity = activity;
        playTimeManager = ZenvaRioTimer.getInstance();
        // The receiver is an inner class, so the singleton timer keeps this manager alive until
        // stopTimer(true) unregisters it.
        playTimeManager.registerReceiver(new ZenvaRioReceiver());
        dialogHelper = new ZenvaRioDialogHelper(activity);
        deviceId = AccountHelper.getClientId();
        userId = AccountHelper.getClientSecret();
        // The callbacks must exist before any real-name dialog can be shown.
        initListeners();
        clearExpiredData();
    }

    /**
     * In the forbid window, the daily dialog with tip 4 is shown and nothing is rescheduled;
     * outside it, the full time check runs.
     */
    private void handleTimeControl(final ZenvaRioConfig.State state) {
        Logger2.debug(TAG, "handleTimeControl CurrentUserTimeRules = " + currentRule);
        if (currentRule == null) {
            return;
        }

        // This log call already runs isDailyLimit(), which creates timeFormat before
        // runTimeControlCheck needs it.
        Logger2.debug(TAG, "handleTimeControl isDailyLimit = " + isDailyLimit());
        if (isDailyLimit() && dialogHelper != null) {
            String tips = getTipsContent2(4);
            dialogHelper.showDailyDialog(contentId, currentRule.forbidStartTime, currentRule.forbidEndTime, tips);
        } else {
            runTimeControlCheck(state);
        }
    }

    private void initListeners() {
        // Callbacks for showRealNameDialog: exiting always quits the game, and the listener is
        // never notified.
        realNameDialogListener = new RealNameManager.AuthCallback() {

            @Override
            // 实名认证 弹窗 点击回调
            public void onCommonLinkClick(int dialogIndex, View view, int index, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onCommonLinkClick" + dialogIndex);

                //跳转到游戏隐私政策
                String title = BrandUtil.getStringOrEmpty(2131820956);
                // Opened in a new task because the application context starts it.
                PrivacyWebActivity.startInNewTask(App.getInstance2(), 1,
                        title, null);
            }

            // 实名认证 弹窗 文案点击回调
            @Override
            public void onRichTextTagAClick(int dialogIndex, View view, String https, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onRichTextTagAClick" + https);
                openTarget(https);
            }

            //实名认证 弹窗 显示回调
            @Override
            public void onDialogShow(int eventId, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onRealNameDialogShow");

                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW,
                        StatManager.getEventType(true))
                        .put("type", "18")
                        .put("content_type", "app")
                        .put("content_id", contentId)
                        .report();

            }

            //实名认证 弹窗 退出按钮点击回调
            @Override
            public void onExitBtnClick(int eventId, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onExitBtnClick");
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK,
                        StatManager.getEventType(true))
                        .put("type", "18")
                        .put("action", "4")
                        .put("button_content", "退出")
                        .put("content_type", "app")
                        .put("content_id", contentId)
                        .report();
                // 发送消息 退出游戏
                EventBusHelper.post(new CheckAccountAuthEvent());
            }

            //实名认证 弹窗 实名认证结果回调
            @Override
            public void onAuthResult(boolean result, String errorCode, String errorOrigin, boolean isChildren,
                             boolean perfect, int age, boolean isCountryNeedConfirm, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onAuthResult " + result + " - " + errorCode + " - " + errorOrigin + " - " + isChildren);
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_RESULT,
                        StatManager.getEventType(true))
                        .put("type", "18")
                        .put("action", "4")
                        .put("button_content", "提交")
                        .put("content_type", "app")
                        .put("content_id", contentId)
                        .put("is_success", result ? "1" : "0")
                        .report();
                // Only a successful result with isChildren true clears the stored launch records
                // and runs the real-name check again, which sets the state anew.
                if (result && isChildren) {
                    deleteInvalidData();
                    checkRealName();
                }
            }

            // 实名认证 弹窗 确认按钮点击回调
            @Override
            public void onAuthBtnClick(int eventId, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onAuthBtnClick");
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK,
                        StatManager.getEventType(true))
                        .put("type", "18")
                        .put("action", "4")
                        .put("button_content", "提交")
                        .put("content_type", "app")
                        .put("content_id", contentId)
                        .report();
            }

            @Override

            public void onNeedShowDialog(boolean needShow, int countryEnum, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onNeedShowDialog " + needShow);
            }
        };
        // Callbacks for showRealNameDialogIfNeed: exiting and the auth result depend on
        // realNameStatus and also notify realNameListener.
        ageGateListener = new RealNameManager.AuthCallback() {

            @Override
            // 实名认证 弹窗 点击回调
            public void onCommonLinkClick(int dialogIndex, View view, int index, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onCommonLinkClick" + dialogIndex);

                //跳转到游戏隐私政策
                String title = BrandUtil.getStringOrEmpty(2131820956);
                PrivacyWebActivity.startInNewTask(App.getInstance2(), 1,
                        title, null);
            }

            // 实名认证 弹窗 文案点击回调
            @Override
            public void onRichTextTagAClick(int dialogIndex, View view, String https, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onRichTextTagAClick" + https);
                openTarget(https);
            }

            //实名认证 弹窗 显示回调
            @Override
            public void onDialogShow(int eventId, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onRealNameDialogShow");

                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW,
                        StatManager.getEventType(true))
                        .put("type", "18")
                        .put("content_type", "app")
                        .put("content_id", contentId)
                        .report();

            }

            @Override
            //实名认证 弹窗 退出按钮点击回调
            public void onExitBtnClick(int eventId, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onExitBtnClick");
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK,
                        StatManager.getEventType(true))
                        .put("type", "18")
                        .put("action", "4")
                        .put("button_content", realNameStatus == 1 ? "退出" : "跳过")
                        .put("content_type", "app")
                        .put("content_id", contentId)
                        .report();
                //跳过
                if (realNameStatus == 2) {
                    // 开启管控
                    enableTimeControl();
                }
                // 发送消息 退出游戏
                if (realNameStatus == 1) {
                    // Status 1 quits the game; every other status, including 2 after time control
                    // starts, reports true to the listener so play continues.
                    EventBusHelper.post(new CheckAccountAuthEvent());
                } else {
                    if (realNameListener != null) {
                        realNameListener.onRealNameResult(true);
                    }
                }
            }

            @Override
            //实名认证 弹窗 实名认证结果回调
            public void onAuthResult(boolean result, String errorCode, String errorOrigin, boolean isChildren,
                             boolean perfect, int age, boolean isCountryNeedConfirm, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onAuthResult " + result + " - " + errorCode + " - " + errorOrigin + " - " + isChildren);
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_RESULT,
                        StatManager.getEventType(true))
                        .put("type", "18")
                        .put("action", "4")
                        .put("button_content", "提交")
                        .put("content_type", "app")
                        .put("content_id", contentId)
                        .put("is_success", result ? "1" : "0")
                        .report();
                if (result && isChildren) {
                    deleteInvalidData();
                    checkRealName();
                }
                if (realNameListener != null) {
                    // The listener hears true only when authentication succeeded and isChildren is
                    // true.
                    realNameListener.onRealNameResult(result && isChildren);
                }
            }

            @Override
            // 实名认证 弹窗 确认按钮点击回调
            public void onAuthBtnClick(int eventId, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onAuthBtnClick");
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK,
                        StatManager.getEventType(true))
                        .put("type", "18")
                        .put("action", "4")
                        .put("button_content", "提交")
                        .put("content_type", "app")
                        .put("content_id", contentId)
                        .report();
            }

            @Override
            public void onNeedShowDialog(boolean needShow, int countryEnum, AuthResult realNameAuthResult) {
                Logger2.debug(TAG, "onNeedShowDialog " + needShow);
            }
        };
    }

    /**
     * True when the server-based clock falls inside the current rule's forbid window; false when
     * no rule is loaded.
     */
    private boolean isDailyLimit() {
        if (currentRule == null) {
            return false;
        }
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        }
        Date currentDate = new Date(currentTime);
        String currentDateStr = timeFormat.format(currentDate);
        Logger2.debug(TAG, "isDailyLimit: " + currentDate + "  currentDateString =  " + currentDateStr);
        return currentRule.isInForbidTime(timeFormat, currentDateStr);
    }

    private boolean isDeepLink(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("oap://qg") || url.startsWith("oaps://qg"));
    }

    private void showTimeRuleDialog(String contentId, String ruleStart, String ruleEnd, long leftTime, String tips) {
        // These run later on the main thread, so a finished activity gets no dialog.
        if (!ActivityStateUtil.isActivityAlive(activity)) {
            return;
        }
        dialogHelper.showDailyRemindDialog(contentId, ruleStart, ruleEnd, leftTime, tips);
        // Marks type 1, the forbid-window reminder, only once the dialog is actually shown.
        markTipsShownToday(activity, 1);
    }

    /**
     * Sets no flag, so each later check that finds the limit reached shows it again.
     */
    private void showAgeLimitDialog(String contentId, long limitTime, boolean isHasRealName) {
        if (!ActivityStateUtil.isActivityAlive(activity)) {
            return;
        }
        String tips = getTipsContent2(7);
        dialogHelper.showTimeUpDialog(contentId, limitTime, isHasRealName, this, tips);
    }

    private void showRuleEndDialog(String pkgName, String contentId, long limitTime, long leftTime) {
        if (!ActivityStateUtil.isActivityAlive(activity)) {
            return;
        }
        String tips = getTipsContent2(5);
        dialogHelper.showTimeUpRemindDialog(pkgName, contentId, limitTime, leftTime, tips);
        markTipsShownToday(activity, 2);
    }


    private String formatTime(long millis) {
        Date date = new Date(millis);
        // Uses the device's default zone and locale, unlike timeFormat.
        SimpleDateFormat outputTime = new SimpleDateFormat("HH:mm:ss");
        return outputTime.format(date);
    }

    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {

            // The state is read when the task runs, not when it was posted.
            if (config == null) {
                Logger2.debug(TAG, "config ==== null return");
                return;
            }
            ZenvaRioConfig.State state = config.getState();

            handleTimeControl(state);
        }
    };

    private void startCheckTimer(long delayTime) {
        Logger2.debug(TAG, "start timer Runnable = " + delayTime);
        // Adds a post without removing a pending one; scheduleCheck cancels first, but
        // onGameResume calls this directly.
        ThreadUtils.postToMainThreadDelayed(timerTask, delayTime);
    }

    private void scheduleCheck(long time) {
        Logger2.debug(TAG, String.format(Locale.CHINA, "scheduleCheckTimeLimit, delay=%.1f s", (float) time / 1000));
        cancelTimer();
        startCheckTimer(time);
    }

    private void loadTimeRule(int age) {
        // When nothing matches, currentRule keeps its old value. If that is null,
        // handleTimeControl returns and getRuleLimit gives 0.
        List<ZenvaRioConfig.TimeDuration> currentUserTimeRules = filterRulesByAge(age, config.getTimeDurations());
        if (currentUserTimeRules != null && currentUserTimeRules.size() > 0) {
            currentRule = currentUserTimeRules.get(0);
            Logger2.debug(TAG, "has rules ,size=" + currentUserTimeRules.size());
        }
    }

    private void postTimeRuleDialog(String contentId, String ruleStart, String ruleEnd, long leftTime) {
        // Tip type 2 is looked up on the calling thread; the other post methods look up their tip
        // inside the show method.
        String tips = getTipsContent2(2);
        ThreadUtils.runOnMainThread(() -> showTimeRuleDialog(contentId, ruleStart, ruleEnd, leftTime, tips));
    }

    private void postAgeLimitDialog(String contentId, long limitTime, boolean isHasRealName) {
        ThreadUtils.runOnMainThread(() -> showAgeLimitDialog(contentId, limitTime, isHasRealName));
    }

    private void postRuleEndDialog(String pkgName, String contentId, long limitTime, long leftTime) {
        ThreadUtils.runOnMainThread(() -> showRuleEndDialog(pkgName, contentId, limitTime, leftTime));
    }

    /**
     * Arms the shared timer to fire when the reminder window begins, or at the limit when already
     * inside it. Example: a 3,600,000 limit with 1,200,000 played leaves 2,400,000; with a 600,000
     * window the timer is set to 1,800,000. An adult's remaining time is negative, so no timer
     * starts.
     */
    public void startTimer() {
        Logger2.debug(TAG, "startTimer, mPkgName " + pkgName);
        if (config == null) {
            return;
        }
        if (!TextUtils.isEmpty(pkgName)) {
            long remainTime = getRemainTime(pkgName, getRuleLimit());
            if (remainTime > 0 && !isDailyLimit()) {
                if (remainTime <= config.getRemindTimeMillis()) {
                    playTimeManager.startTimer(pkgName, remainTime);
                } else {
                    playTimeManager.startTimer(pkgName, remainTime - config.getRemindTimeMillis());
                }
            } else {
                Logger2.debug(TAG, "isDailyLimit and remainTime = " + remainTime);
            }
            judgeState();
        }
    }

    public void addCurrentTime(long times) {

        // Zero or negative spans are ignored, so the clock never moves back.
        if (times <= 0) {
            return;
        }
        Logger2.debug(TAG, "addCurrentTime add start : " + times + " mCurrentTime : " + currentTime);
        currentTime += times;
        Logger2.debug(TAG, "addCurrentTime add end : " + times + " mCurrentTime : " + currentTime);
    }

    public void stopTimer(boolean isDestroy) {
        Logger2.debug(TAG, "stopTimer, mPkgName " + pkgName + " isDestroy " + isDestroy);
        if (config != null) {
            long remainTime = getRemainTime(pkgName, getRuleLimit());
            // Time is saved only while play is still allowed; otherwise the timer stops without
            // saving.
            if (remainTime > 0 && !isDailyLimit()) {
                playTimeManager.stopTimer(pkgName, true);
            } else {
                Logger2.debug(TAG, "not play time, stop Timer without save date");
                playTimeManager.stopTimer(pkgName, false);
            }
        }
        // After this, dialogHelper is null and the receiver is gone, so the manager cannot show
        // dialogs again.
        if (isDestroy) {
            EventBusHelper.unregister(this);
            if (dialogHelper != null) {
                dialogHelper.onDestroy();
                dialogHelper = null;
            }
            ZenvaRioTimer.getInstance().unregisterReceiver();
        }
    }

    public void setRealNameListener(RealNameResultListener realNameListener) {
        this.realNameListener = realNameListener;
    }


    public void updateRealNameStatus(boolean isNeedReal) {
        if (config == null) {
            return;
        }
        // Switches the status between the pay type and the game type; it does nothing before a
        // config exists.
        this.realNameStatus = isNeedReal ? config.getPayType() : config.getGameType();
    }

    public void checkRealName() {
        if (config == null) {
            return;
        }
        String deviceId = resolveDeviceId();
        Logger2.debug(TAG, "checkRealName token = " + deviceId);
        RealNameManager.getInstance().checkRealName(activity, deviceId, new RealNameTask.RealNameCallback() {
            @Override
            public void onResult(boolean request, int code, String codeString, String msg, boolean verify, boolean isChildren, int age, boolean isCountryNeedConfirm) {
                Logger2.debug(TAG, "checkRealName onResponse success " + request + ", hasRealName " + verify + ", isAdult " + isChildren + ",isCountry " + isCountryNeedConfirm + ",httpcode " + code + ",errCode " + codeString);
                hasRealName = verify;
                // On the first check, an unverified user with a nonzero status goes straight to
                // NOT_REAL_NAME and its dialog, with no time control.
                if (firstCheck && !hasRealName && realNameStatus != 0) {
                    app.zenvario.ZenvaRioStats.INSTANCE.reportRealNameCheck(request, false, isChildren, codeString,msg, true);
                    firstCheck = false;
                    config.setState(ZenvaRioConfig.State.NOT_REAL_NAME);
                    judgeState();
                    return;
                }
                app.zenvario.ZenvaRioStats.INSTANCE.reportRealNameCheck(request, verify, isChildren, codeString,msg, firstCheck);
                // A verified user is handled by age. An unverified user gets time control; if it
                // is off, the state becomes NOT_REAL_NAME, and the dialog shows only when the
                // status is nonzero. Example: status 0, unverified, control on leads to
                // TIME_CONTROL_NOT_REAL_NAME.
                if (request && verify) {
                    afterRealNameCheck(isChildren,age,isCountryNeedConfirm);
                } else {
                    if (!enableTimeControl()) {
                        config.setState(ZenvaRioConfig.State.NOT_REAL_NAME);
                        if (realNameStatus != 0) {
                            judgeState();
                        }
                    }
                }
                // Cleared only after afterRealNameCheck has read it, so the country dialog can
                // still show on this first pass.
                firstCheck = false;
            }
        });
    }


    public ZenvaRioConfig getConfig() {
        return config;
    }

    public long getControlStartTime() {
        // Controlled states count play from the device's time of day; any other state passes -1.
        // The caller must make sure config is non-null.
        switch (config.getState()) {
            case TIME_CONTROL_NOT_REAL_NAME:
            case AGE_0_7:
            case AGE_8_15:
            case AGE_16_18:
                return getMillisOfDay();
        }
        return -1;
    }

    public long getRemainTime(String pkgName, long limitTime) {
        // Example: a 3,600,000 limit with 1,000,000 played gives 2,600,000; a -1 limit always
        // gives a negative result.
        long playTime = GameProviderUtil.queryTimeTotal(activity, pkgName, getControlStartTime());
        long remainTime = limitTime - playTime;
        Logger2.debug(TAG, "getRemainTime query play time " + playTime + ", remain time " + remainTime);
        return remainTime;
    }

    /**
     * 获得现在是当天的第几毫秒
     */
    public long getMillisOfDay() {
        // Example: 01:02:03 gives (3,600 + 120 + 3) × 1,000 = 3,723,000.
        String clockTime = formatTime(System.currentTimeMillis());
        String[] time = clockTime.split(":");
        long hour = Integer.valueOf(time[0]);
        long minute = Integer.valueOf(time[1]);
        long second = Integer.valueOf(time[2]);
        long result = (hour * 3600 + minute * 60 + second) * 1000;
        return result;
    }

    public String getTipsContent2(int secondType) {
        List<PreventAddictionTipsRsp> playControlTips = new ArrayList<>();
        // When the live config has no tips, the config JSON stored in prefs is used instead; this
        // local shadows the field.
        if (config == null || config.getPreventAddictionTips() == null || config.getPreventAddictionTips().size() <= 0) {
            String zenvaRioConfigNew = QuickGamePrefs.getZenvaRioConfigNew(App.getInstance2());
            ZenvaRioConfig config = JsonUtils.fromJson(zenvaRioConfigNew, ZenvaRioConfig.class);
            if (config != null && config.getPreventAddictionTips() != null && config.getPreventAddictionTips().size() > 0) {
                playControlTips.addAll(config.getPreventAddictionTips());
            }
        }else {
            playControlTips.addAll(config.getPreventAddictionTips());
        }
        String result = "";
        if (playControlTips.size() > 0) {
            // The loop does not stop at a match, so the last tip with type 1 and the given second
            // type wins; the result is "" when none matches.
            for (int i = 0; i < playControlTips.size(); i++) {
                //找提示语二级类型是这个的一级类型是1的提示语
                if (playControlTips.get(i).getTipsType() == 1 && playControlTips.get(i).getTipsSecondType() == secondType) {
                    result = playControlTips.get(i).getTipsContent();
                }
            }
        }
        return result;
    }

    public boolean hasTipsShownToday(Context context, int secondType) {
        String key = buildTipsKey(secondType);
        // An unset key reads as false, so a new day starts with no reminders shown.
        boolean result = (boolean) QuickGamePrefs.getPrefStore(context).getValue(key,false);
        Logger2.debug(TAG, "hasTipsShowToday key=" + key + ", res=" + result);
        return result;
    }


    public boolean hasRealName() {
        return hasRealName;
    }

    public void judgeState() {
        Logger2.debug(TAG, "judgeState begin");
        // Play time is saved on every call, before any state is handled; savePlayTime returns
        // early without a config.
        savePlayTime(pkgName);
        if (activity == null || dialogHelper == null || config == null) {
            Logger2.error(TAG, "mActivity == null || mDialogHelper == null");
            return;
        }

        ZenvaRioConfig.State state = config.getState();
        switch (state) {

            case NOT_REAL_NAME:
                showRealNameDialogIfNeed();
                break;
            case TIME_CONTROL_NOT_REAL_NAME:
            case AGE_0_7:
            case AGE_8_15:
            case AGE_16_18:
                // 弹出声明弹框
                if (QuickGamePrefs.isZenvaRioStatementHasConfirm(activity) || state == ZenvaRioConfig.State.TIME_CONTROL_NOT_REAL_NAME) {
                    handleTimeControl(state);
                    break;
                }
                dialogHelper.showStatementDialog(contentId, new ZenvaRioDialogHelper.OnStatementCloseListener() {
                    @Override
                    public void onClose() {
                        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK,
                                StatManager.getEventType(true))
                                .put("type", "19")
                                .put("action", "2")
                                .put("button_content", BrandUtil.getStringOrEmpty(2131820739))
                                .put("content_type", "app")
                                .put("content_id", contentId)
                                .report();
                        // Closing re-runs judgeState, which shows the statement again if it is
                        // still not recorded as confirmed.
                        judgeState();
                    }
                });
                break;
            case ADULT:
                break;
            default:
                break;
        }
    }


    /**
     * Wall-clock time of the last pause after the first check; it stays 0 if the pause came before
     * the first check.
     */
    private long mPauseTime = 0;

    public void onGamePause() {
        Logger2.debug(TAG, "game pause");
        cancelTimer();
        // Before the first real-name result the clock is not adjusted for the pause.
        if (!firstCheck) {
            mPauseTime = System.currentTimeMillis();
        }
        Logger2.debug(TAG, "onGamePause mPauseTime : " + mPauseTime);
    }

    public void onGameResume() {

        if (mPauseTime > 0) {
            Logger2.debug(TAG, "onGameResume mPauseTime : " + mPauseTime);
            // Moves the server-based clock forward by the wall time spent paused, so the
            // forbid-window checks stay current.
            addCurrentTime(System.currentTimeMillis() - mPauseTime);
        }
        startTimer();
        // A check is queued 300 ms later without cancelling one that may already be pending.
        startCheckTimer(300);
    }

    public void clearPlayRecord() {
        GameProviderUtil.insertGameLaunchRecord(App.getInstance2().getApplicationContext(), pkgName);
    }

    public void savePlayTime(String pkgName) {
        if (config == null) {
            return;
        }
        // The remaining time is based on this manager's package, while the save goes to the given
        // package, which the receiver takes from the intent extra.
        long remainTime = getRemainTime(this.pkgName, getRuleLimit());
        if (remainTime > 0 && !isDailyLimit()) {
            Logger2.debug(TAG, "play time, save play time");
            playTimeManager.savePlayTime(pkgName);
        } else {
            Logger2.debug(TAG, "not play time, not save play time");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(BadgeInfo event) {
        // Only a badge count of 7 is acted on. It closes the exit dialog, unregisters so this runs
        // once, and starts the strategy query.
        if (event.getBadgeCount() == 7) {
            dialogHelper.dismissExitDialog();
            EventBusHelper.unregister(this);
            queryStrategy();
        }
    }


    public class ZenvaRioReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Saves play time for the extra's package, or for "" when the extra is absent, and
            // re-arms auto-save for this manager's package.
            if ("com.nearme.play.feature.zenvaRio.anti_addiction_action_auto_save".equals(intent.getAction())) {
                Logger2.debug(TAG, "Timer onReceive Auto save");
                String pkgName = getPkgNameExtra(intent);
                savePlayTime(pkgName);
                playTimeManager.startAutoSaveTimer(ZenvaRioManager.this.pkgName);
                // Each auto-save advances the local clock by one minute before the state is
                // re-checked.
                currentTime += 60 * 1000;
                judgeState();
            } else if ("com.nearme.play.feature.zenvaRio.anti_addiction_action_time_up".equals(intent.getAction())) {
                Logger2.debug(TAG, "Timer onReceive Times up");
                judgeState();
            }
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void markTipsShownToday(Context context, int secondType) {
        String key = buildTipsKey(secondType);
        // The write is asynchronous; the key comes from buildTipsKey, so it applies to today's
        // date only.
        QuickGamePrefs.getPrefStore(context).putAsync(key, true);
        Logger2.debug(TAG, "setTipsShowToday key=" + key);
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void showRealNameDialog() {
        // Nothing happens while another real-name dialog is showing.
        if (RealNameManager.getInstance().isDialogShowing()) {
            return;
        }
        AuthResult authResult = new AuthResult();
        authResult.setTitle(App.getInstance2().getResources().getString(2131821979));
        authResult.setContent(getTipsContent2(8));
        Logger2.debug(TAG, "showRealNameDialog: " + getTipsContent2(8));
        // Always uses dialog type 1 and realNameDialogListener, whose exit button quits the game.
        RealNameManager.getInstance().showRealNameDialog(activity, authResult, 1, resolveDeviceId(),realNameDialogListener);
    }

    public void showRealNameDialogIfNeed() {
        if (RealNameManager.getInstance().isDialogShowing()) {
            return;
        }
        AuthResult authResult = new AuthResult();
        authResult.setTitle(App.getInstance2().getResources().getString(2131821979));
        authResult.setContent(getTipsContent2(8));
        Logger2.debug(TAG, "showRealNameDialogIfNeed: " + getTipsContent2(8));
        // Uses realNameStatus as the dialog type and ageGateListener, so exiting depends on the
        // status.
        RealNameManager.getInstance().showRealNameDialog(activity, authResult, realNameStatus, resolveDeviceId(),ageGateListener);
    }

    public void startAntiControl(String pkgName, String contentId) {
        Logger2.debug(TAG, "startAntiControl");
        // Set before anything else, because the query and the timers use the package name.
        this.pkgName = pkgName;
        app.zenvario.ZenvaRioStats.INSTANCE.start(pkgName, contentId);
        // Only a null id counts as missing; an empty string goes on to the query.
        boolean missToken = resolveDeviceId() == null;
        app.zenvario.ZenvaRioStats.INSTANCE.reportLoginCheck(!missToken);
        if (missToken) {
            // Registers for the BadgeInfo event that later dismisses the dialog and queries the
            // strategy.
            EventBusHelper.register(this);
            // The exit dialog offers to sign in (its switch button) or to leave; the login event
            // dismisses it and queries the strategy.
            dialogHelper.showExitDialog();
        } else {
            queryStrategy();
        }
    }
}
