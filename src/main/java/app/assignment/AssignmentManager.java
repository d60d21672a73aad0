/*
 * Reports user-task events to a task-event endpoint through one process-wide singleton:
 * notification permission turned on, a recent-play item added to the desktop, and a visit to
 * another user's homepage. Each trigger builds a small JSON payload and registers a LoginListener.
 * Only when that listener receives a login token does it call report, which wraps the payload with
 * the platform token and business type into a POST request. The outcome goes to an optional
 * callback. The notification report also stores its outcome in preferences, so
 * checkNotificationPermission keeps sending it until one succeeds.
 */
package app.assignment;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.heytap.instant.game.web.proto.userTask.UserTaskEventReportDto;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import callback.CardVisitor;

import app.net.request.ApiUrls;
import app.net.request.InstantResponse;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import app.request.RequestUrlBuilder;

import app.resid.ToastStrings;

import org.json.JSONException;
import org.json.JSONObject;

import account.AccountHelper;
import account.UserSession;

import signin2.SignInNotifier;

import login.LoginListener;

import app.util3.ToastHelper;

import log.Logger2;

@SuppressLint("CheckResult")
public class AssignmentManager {
    /**
     * Business type passed by every trigger method here; the public report overloads take their
     * own bizType argument, which shadows this field.
     */
    private final String bizType = "INSTANTGAME";
    /**
     * Process name for the add-to-desktop event sent by reportRecentPlayAddDesktop.
     */
    private final String desktopProcess = "RECENT_PLAY_ADD_DESKTOP";
    private static AssignmentManager sInstance;


    private AssignmentManager() {

    }

    /**
     * Lazily creates the single instance; synchronized so two concurrent first calls cannot each
     * build one.
     */
    public static synchronized AssignmentManager getInstance() {
        if (sInstance == null) {
            sInstance = new AssignmentManager();
        }
        return sInstance;
    }

    /**
     * Treats a null context as notifications disabled rather than failing.
     */
    private Boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();

    }

    /**
     * 上报通知权限打开一次
     */
    private void reportNotifySwitch() {
        try {
            JSONObject params = new JSONObject();
            params.put("STATUS", "1");
            // The request needs the account token, so sending waits for onLoggedIn. On the other
            // two outcomes nothing is sent and the stored success flag stays as it was.
            AccountHelper.registerListener(new LoginListener() {
                @Override
                public void onLoggedIn(String token) {
                    report(bizType, "OPEN_NOTIF_PERM", params.toString(), token, (isSuccess) -> {
                        // Stores true or false, so a failed report leaves the flag false and a
                        // later checkNotificationPermission call sends it again.
                        QuickGamePrefs.setTaskReportNotifySwitchSuccess(BaseApp.getInstance(), isSuccess);
                        return null;
                    });
                }

                @Override
                public void onGetLoginStatusFailed() {
                    Logger2.debug("AssignmentManager", "reportNotifySwitch onGetLoginStatusFailed");
                }

                @Override
                public void onUnLogin() {
                    Logger2.debug("AssignmentManager", "reportNotifySwitch onUnLogin");
                }
            });
        } catch (JSONException e) {
            Logger2.error("AssignmentManager", "reportNotifySwitch error" + e.getMessage());
        }
    }


    /**
     * Form with no callback: the caller never learns the outcome, which is only logged, plus a
     * toast on network error.
     */
    public void report(String bizType, String process, String behaviorData, String token) {
        report(bizType, process, behaviorData, token, null);
    }

    /**
     * Combines the platform token from UserSession with the given account token, then posts
     * asynchronously. The callback, when given, gets false on a network error or a null response,
     * otherwise the response's own isSuccess flag. Its Integer return value is ignored.
     */
    public void report(String bizType, String process, String behaviorData, String token, CardVisitor<Boolean, Integer> callback) {
        Logger2.debug("AssignmentManager", "report process=" + process + ", data=" + behaviorData);
        UserTaskEventReportDto req = new UserTaskEventReportDto();
        req.setToken(UserSession.getPlatformToken2());
        req.setBizType(bizType);
        req.setProcess(process);
        req.setBehaviorData(behaviorData);
        req.setAccountToken(token);
        Logger2.debug("AssignmentManager", "report req=" + req);

        // The DTO travels as the params tag rather than as separate fields.
        RequestUrlBuilder.ParamsBuilder params = new RequestUrlBuilder.ParamsBuilder().setTag(req);
        QgNetworkClientUtil.sendPostRequest(ApiUrls.VoucherHistoryUrls.getTaskEventReportUrl(), params.build(),
                InstantResponse.class, new ResponseHandler<InstantResponse>() {
                    @Override
                    public void onError(ResponseError responseError) {
                        Logger2.error("AssignmentManager", "report error" + responseError);
                        ToastHelper.getInstance(BaseApp.getInstance()).showShortRes(ToastStrings.networkError);
                        if (callback != null) {
                            callback.invoke(false);
                        }
                    }

                    @Override
                    public void onSuccess(InstantResponse instantResponse) {
                        // A null body counts as failure but, unlike onError, shows no toast.
                        if (instantResponse == null) {
                            if (callback != null) {
                                callback.invoke(false);
                            }
                            Logger2.error("AssignmentManager", "report response null");
                            return;
                        }
                        Logger2.debug("AssignmentManager", "report code=" + instantResponse.getCode() + ", msg=" + instantResponse.getMsg() + ", ret=" + instantResponse.getData());
                        if (callback != null) {
                            callback.invoke(instantResponse.isSuccess());
                        }

                    }
                });
    }

    /**
     * 将游戏添加到桌面时间上报
     */
    public void reportRecentPlayAddDesktop() {
        // The payload is always STATUS=1. A successful report notifies SignInNotifier; a failed
        // report or a missing login is dropped silently.
        try {
            Logger2.debug("AssignmentManager", "reportAddRecentPlayAppWidgetEvent------------");
            JSONObject params = new JSONObject();
            params.put("STATUS", "1");
            AccountHelper.registerListener(new LoginListener() {
                @Override
                public void onUnLogin() {

                }

                @Override
                public void onLoggedIn(String token) {

                    report(bizType, desktopProcess, params.toString(), token, (isSuccess) -> {
                        if (isSuccess) {
                            SignInNotifier.onTaskReported();
                        }
                        return null;
                    });
                }

                @Override
                public void onGetLoginStatusFailed() {

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reports only when all four hold: a non-null context, privacy agreement accepted, no earlier
     * successful report stored, and notifications currently enabled. The stored flag makes a
     * successful report a one-time event.
     */
    public void checkNotificationPermission(Context context) {
        Logger2.debug("AssignmentManager", "checkNotificationPermission " +
                "是否同意用户须知 ：" + BaseApp.getInstance().isPrivacyAgreed()
                + " 是否上报过 ：" + QuickGamePrefs.isTaskReportNotifySwitchSuccess(context)
                + " 通知权限状态 ：" + isNotificationEnabled(context));
        if (context != null && BaseApp.getInstance().isPrivacyAgreed()
                && !QuickGamePrefs.isTaskReportNotifySwitchSuccess(context)
                && isNotificationEnabled(context)) {
            reportNotifySwitch();
        }

    }

    /**
     * Sends the visited user's OID with no callback. The process string below goes out exactly as
     * written.
     */
    public void reportVisitOthersHomepage(String OID) {
        try {
            JSONObject params = new JSONObject();
            params.put("OID", OID);
            AccountHelper.registerListener(new LoginListener() {
                @Override
                public void onUnLogin() {

                }

                @Override
                public void onLoggedIn(String token) {
                    report(bizType, "VISIST_OTHERS_HOMPAGE", params.toString(), token);
                }

                @Override
                public void onGetLoginStatusFailed() {

                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
