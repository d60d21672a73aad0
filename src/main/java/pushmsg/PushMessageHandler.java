/*
 * Routes pass-through push messages to app features. dispatchPassThrough checks whether any UI is
 * alive and then calls handlePushMessage, which parses the JSON content. A log-upload config is
 * handled first; otherwise the integer "type" field picks a branch: 1 dispatches the push and
 * sends a red-dot stat, 2 subscribes to progress loading, 6 applies remind entries to red points
 * for the signed-in user, and 7 shows a sign-in tip. Parse and lookup failures are printed and
 * swallowed.
 */
package pushmsg;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.common.RemindContentDTO;
import com.heytap.instant.game.web.proto.login.RemindInfoDTO;
import com.heytap.log.dto.TraceConfigDto;
import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.List;

import app.stat2.StatManager;

import org.json.JSONException;
import org.json.JSONObject;

import redpoint.RedPointCallback;
import redpoint.RedPointManager;
import redpoint.ServerRedPointCalculator;
import redpoint.RedPointStore;

import log.CdoLogManager;
import log.Logger2;

import account.UserService;

import app.push.PushDispatcher;

import app.util.JsonUtils;

import app.instance.ServiceLocator;

import game.contract.ProgressSource;

import schedulers.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

import signin2.SignInNotifier;

public class PushMessageHandler {

    /**
     * Null data or null content returns silently; so does unparseable JSON, which is caught before
     * any type handling.
     */
    private static void handlePushMessage(Context context, DataMessage data, boolean handleUiMsg) {
        if (data == null) {
            return;
        }
        String dataStr = data.getContent();
        if (dataStr == null) {
            return;
        }
        try {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(dataStr);
                // A message whose action is "enable_log_upload" is consumed here and never reaches
                // the type branches.
                if (handleLogUploadConfig(jsonObject)) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // A missing "type" or "params" field throws JSONException, which the outer catch
            // prints, so the message is dropped.
            int type = jsonObject.getInt("type");
            String params = jsonObject.getString("params");
            Logger2.debug("app_push", "doPushMessage,type:" + type + " params : " + params);
            // The type is saved before branching, so types without a branch, such as 3, are still
            // recorded.
            QuickGamePrefs.setPushSaveType(context, type);
            if (type == 1) {
                QuickGamePrefs.setIsPushMessage(context, "1");
                PushDispatcher.dispatch(context, data);
                // Flag 1 is PackageManager.GET_ACTIVITIES; only versionName is used, and
                // NameNotFoundException is caught below.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_RED_DOT, StatManager.getEventType(true)).add("app_version", packageInfo.versionName).add("model", Build.MODEL).add("os_version", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT).send();
            } else if (type == 2) {
                ProgressSource source = ServiceLocator.getInstance(ProgressSource.class);
                if (source != null) {
                    // Subscribes only when the default provider is enabled. Work runs on the
                    // background scheduler and the results arrive on the main thread, where both
                    // callbacks only log.
                    if (AppBusinessFacade.INSTANCE.getDefaultProvider().isEnabled()) {
                        source.observeProgress().subscribeOn(SchedulerProvider.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> onPushCfgLoaded(integer), throwable -> onPushCfgLoadFailed(throwable));
                    }
                }
            } else if (type == 6) {
                Logger2.debug("app_push", "BUSINESS_RED_POINT : " + params);
                if (TextUtils.isEmpty(params)) {
                    return;
                }
                // A missing user makes getUser or getId throw, which the generic catch absorbs.
                // Reminders are applied only when the payload uid equals the signed-in user's id.
                String userId = ServiceLocator.getInstance(UserService.class).getUser().getId();
                RemindContentDTO remindContentDTO = JsonUtils.fromJson(params, RemindContentDTO.class);
                Logger2.debug("app_push", "userId : " + userId);
                if (TextUtils.equals(userId, remindContentDTO.getUid())) {
                    for (RemindInfoDTO remindInfoDTO : remindContentDTO.getRemindInfoList()) {
                        // Each reminder gets a new calculator and RedPointStore, and all of them
                        // report through the shared redPointListener.
                        new ServerRedPointCalculator(new RedPointStore()).applyRemindInfo(remindInfoDTO, redPointListener, "fromPush");
                    }
                }
            } else if (type == 7) {
                Logger2.debug("app_push", "SIGN_IN_TIP_MESSAGE_NOTIFY : " + params);
                if (TextUtils.isEmpty(params)) {
                    return;
                }
                // params is itself a JSON string, and only its "content" field is shown as the
                // tip.
                String content = new JSONObject(params).getString("content");
                Logger2.debug("app_push", "content : " + content);
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                SignInNotifier.showTip(context, content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the action matches, even if content decodes to null and nothing is
     * uploaded. A message without "action" throws inside the try, so it returns false and goes on
     * to the type branches.
     */
    private static boolean handleLogUploadConfig(JSONObject jsonObject) {
        try {
            if ("enable_log_upload".equals(jsonObject.getString("action"))) {
                String content = jsonObject.getString("content");
                TraceConfigDto traceConfigDto = JsonUtils.fromJson(content, TraceConfigDto.class);
                if (traceConfigDto != null) {
                    CdoLogManager.uploadTrace(traceConfigDto);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // True when the activity is the base activity of one of the running tasks.
    @SuppressLint({"NewApi"})
    private static boolean isActivityOnTop(Context context, Class<?> cls) {
        // A null resolved component, meaning the activity is not declared, gives false.
        // getRunningTasks checks at most 10 tasks, and since API 21 it lists only the caller's own
        // tasks.
        ComponentName buildComponent = new Intent(context, cls).resolveActivity(context.getPackageManager());
        if (buildComponent != null) {
            List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(10);
            if (runningTasks != null && runningTasks.size() > 0) {
                for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                    ComponentName componentName = runningTaskInfo.baseActivity;
                    if (componentName != null && componentName.equals(buildComponent)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void onPushCfgLoadFailed(Throwable throwable) throws Exception {
        Logger2.error("APP_PLAY", "load app cfg with push failed");
    }

    private static void onPushCfgLoaded(Integer integer) throws Exception {
        Logger2.debug("APP_PLAY", "load app cfg with push success");
    }

    /**
     * show false removes the point. show with type NONE clears it. Otherwise the count is updated
     * and the launcher badge is set to the "/message" count when the assistant message switch is
     * on, or 0 when it is off.
     */
    private static final RedPointCallback redPointListener = new RedPointCallback() {
        @Override
        public void onChanged(String key, boolean show, int count, RedPointCalculateType redPointCalculateType) {
            if (show) {
                if (redPointCalculateType == RedPointCalculateType.NONE) {
                    RedPointManager.getInstance().clearPoint(key);
                } else {
                    RedPointManager.getInstance().updateCount(key, count, redPointCalculateType);
                    NotificationHelper.setAppBadgeCount(QuickGamePrefs.isAssistantMessageSwitch(App.getInstance2()) ? RedPointManager.getInstance().getCount("/message") : 0, App.getInstance2().getApplicationContext());
                }
            } else {
                RedPointManager.getInstance().removePoint(key);
            }
        }
    };

    /**
     * A message of the older push SDK (app, command or notification message): the hall acts only
     * on pass-through data messages, so these are only logged.
     */
    public static void handleMessage(Context context, Object message) {
        Logger2.debug("app_push", "receive push message ==>" + message);
    }

    /**
     * dataMessage must be non-null here, because toString is called before handlePushMessage's
     * null check.
     */
    public static void dispatchPassThrough(Context context, DataMessage dataMessage) {
        Logger2.debug("app_push", "接收到透传消息 ==>" + dataMessage.toString());
        // UI counts as absent only when the tracker has neither a main nor a current activity and
        // BaseMainActivity is not the base of a running task.
        boolean noActiveUi = ActivityTracker.getMainActivity() == null && ActivityTracker.getCurrentActivity() == null;
        if (noActiveUi) {
            noActiveUi = !isActivityOnTop(context, BaseMainActivity.class);
        }
        if (!noActiveUi) {
            handlePushMessage(context, dataMessage, true);
            Logger2.debug("app_push", "processMessage,appStart");
            return;
        }
        // Without UI, the message is handled with handleUiMsg false and a stat event is reported
        // with enter_id "0".
        handlePushMessage(context, dataMessage, false);
        Logger2.debug("app_push", "processMessage,pid： " + android.os.Process.myPid());
        StatManager.getInstance().createRawEvent("10007", "1066", StatManager.getEventType(true)).put("model", Build.MODEL).put("os_version", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT).put("enter_id", "0").report();
    }
}
