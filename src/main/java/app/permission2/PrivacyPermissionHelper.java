/*
 * Drives the startup consent flow for one host activity. checkPrivacyAgreement reads the stored
 * consent flag and either goes straight to the permission check or shows the consent popup;
 * choosing disagree there leads, once the popup has closed, to a second retention dialog. Agreeing
 * in either dialog goes through handleAgreeAction, which stores the flag under the key from
 * getAgreeProtocolKey, enables internet access, refreshes app state and runs checkPermissions. The
 * callback given to the permission controller leads to onPermissionPass, which reports launch
 * statistics and then calls the supplied callback once app init settles. The two showing flags
 * keep at most one dialog up, and the event bus subscription made in the constructor lasts until
 * dismissDialogs, letting pause and badge events re-run the consent check when a child session
 * starts.
 */
package app.permission2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.event.FlagEvent;
import app.instance.ServiceLocator;
import app.permission.PermissionStore;
import app.permission3.PermissionDialogController;
import app.plugin.PluginHelper;
import app.stat2.OnlineTimer;
import app.stat2.StatManager;
import app.stat2.StatReporter;
import app.ui.AlertDialogFactory;
import app.util.ThreadUtils;
import account.UserService;
import account.UserSession;
import payload.BadgeInfo;
import app.feature.util.PrivacyDialogUtil;

import activity.ActivityChecker;
import android.provider.Settings;
import log.Logger2;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.nearme.play.module.personalpolicy.PersonalPolicyObserver;
import com.nearme.play.module.personalpolicy.PriorityBottomSheetDialog;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ExitGuideStat;
import com.oplus.play.middleware.comp.common.util.LaunchTimeMonitor;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.nearme.play.window.QgAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐私授权流程控制器。
 * <p>
 * 负责隐私协议弹窗、留存弹窗的展示，以及同意后的权限检查和应用启动。
 */
public class PrivacyPermissionHelper {
    /**
     * Log tag for the settings read error in checkPrivacyAgreement; the other logs use the
     * "app_permission" tag.
     */
    private final String TAG = "PermissionHelper";
    /**
     * Host activity: handleAgreeAction finishes it on exit, the retention dialog is always built
     * on it, and its intent feeds the launch reports.
     */
    private final Activity activity;
    /**
     * Runs the runtime permission check; its result callback is routed to onPermissionsMissing by
     * checkPermissions.
     */
    private final PermissionDialogController permissionChecker;
    /**
     * Dismissed and cleared by dismissDialogs, which also drops its registry entry for the current
     * activity.
     */
    private PriorityBottomSheetDialog bottomSheetDialog;

    /** 隐私协议弹窗实例 */
    private AlertDialog popupDialog;

    /** 留存弹窗实例 */
    private AlertDialog launchDialog;

    /** 隐私协议弹窗是否正在显示 */
    private boolean popupShowing = false;

    /** 留存弹窗是否正在显示，防重复 */
    private boolean launchShowing = false;

    /** 启动弹窗时使用的同意 key 是否为不带儿童后缀的 key */
    private boolean agreedBefore = false;

    /** App 切到后台且已同意协议时置为 true */
    private boolean pendingPrivacyCheck = false;

    /** 用户是否在协议弹窗点「不同意」，弹窗关闭后据此弹出留存弹窗 */
    private boolean retentionPending = false;

    /**
     * May be null, in which case notifyCallback does nothing.
     */
    private final PermissionCallback callback;

    /**
     * 构造隐私授权流程控制器。
     *
     * @param activity 宿主 Activity
     * @param callback 隐私流程全部通过后的回调
     */
    public PrivacyPermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        // Throws ClassCastException when the activity is not an AppCompatActivity, even though
        // handleAgreeAction tests the type later.
        this.permissionChecker = new PermissionDialogController((AppCompatActivity) activity);
        this.callback = callback;
        // Balanced only by dismissDialogs; until then the event bus keeps a reference to this
        // helper and its activity.
        EventBusHelper.register(this);
    }

    /**
     * Reached only through initAppAndNotify, so the callback fires only after the system-setup
     * flag is set and, on first run, after init settles.
     */
    private void notifyCallback() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * The callback fires exactly once on either branch, and waitForInit fires it whether init
     * succeeds or fails. The flag is set before waiting, so a second call while init is pending
     * notifies at once without waiting.
     */
    private void initAppAndNotify() {
        if (BaseApp.isSystemSetup()) {
            notifyCallback();
        } else {
            // The flag is read and written through BaseApp rather than a field of this helper, so
            // it is not reset when a new helper is created.
            BaseApp.setSystemSetup(true);
            App.getInstance2().waitForInit(new FutureCallback<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean aBoolean) {
                    notifyCallback();
                }

                @Override
                public void onFailure(@NonNull Throwable t) {
                    notifyCallback();
                }
            });
        }
    }

    /**
     * Single completion hook, called once the consent and permission steps are done and app init
     * has settled.
     */
    public interface PermissionCallback {
        void onComplete();
    }

    /**
     * 获取协议同意 key。
     * <p>
     * 儿童账号且会话就绪时，key 后追加用户 uid。
     */
    public static String getAgreeProtocolKey() {
        StringBuilder key = new StringBuilder("agree_protocol");
        // A null service or a null user falls back to the plain key without a suffix.
        UserService userService = ServiceLocator.getInstance(UserService.class);
        User user = userService != null ? userService.getUser() : null;
        // Example: a child user with uid 42 and a ready session gives agree_protocol/42; an adult,
        // a missing user or a session not yet ready gives plain agree_protocol, so a child's
        // consent is stored apart from the shared one.
        if (user != null && user.isChild() && UserSession.isReady()) {
            String userId = user.getUid();
            key.append("/").append(userId);
        }
        Logger2.info("app_permission", "AgreeProtocolWithChildKey: " + key);
        return key.toString();
    }

    /**
     * Returns the plain key in every case; checkPrivacyAgreement and onAppPauseEvent compare
     * against the same literal.
     */
    public static String getAgreeProtocolWithoutChildKey() {
        StringBuilder key = new StringBuilder("agree_protocol");
        Logger2.info("app_permission", "getAgreeProtocolWithoutChildKey: " + key);
        return key.toString();
    }

    /**
     * The argument is ignored and the flow continues as if the permissions passed, so missing
     * permissions never block startup.
     */
    private void onPermissionsMissing(boolean requireActivityResume) {
        Logger2.info("app_permission", "LauncherActivity 没有获取到必须的权限");
        onPermissionPass();
    }

    /**
     * These three wrappers all call showPopup with autoStartActivity true; they differ only in
     * which branch of checkPrivacyPopup schedules them.
     */
    private void showPopupDirect(Activity act) {
        showPopup(act, true);
    }

    private void showPopupDelayed(Activity act) {
        showPopup(act, true);
    }

    private void showPopupOnLaunch(Activity act) {
        showPopup(act, true);
    }

    /**
     * 儿童模式启动后重新检查隐私协议，未同意时弹出协议框。
     */
    private void checkPrivacyPopup() {
        boolean loggedIn = UserSession.isLoggedIn();
        // The popup is built on whatever activity is current at check time, not on the host
        // activity; a null activity makes showPopup return early.
        Activity act = ActivityTracker.getCurrentActivity();
        IPreference pref = PreferenceProvider.getDefaultPreference();
        // For a child user with a ready session this key carries the uid suffix, so it can be
        // unset even though the plain key was agreed at launch.
        String consentKey = getAgreeProtocolKey();

        if (loggedIn) {
            // 启动时使用的是不带儿童后缀的 key 且未切过后台：直接为当前 key 记录同意
            if (agreedBefore && !pendingPrivacyCheck) {
                // If the key is still the plain one there is no separate child key to record, so
                // nothing is written.
                if (!"agree_protocol".equals(consentKey)) {
                    pref.put(consentKey, Boolean.TRUE);
                }
            } else if (!pref.getBoolean(consentKey, false)) {
                // After a trip to the background the popup is shown at once; otherwise it is
                // posted to the main thread 300 ms later.
                if (pendingPrivacyCheck) {
                    ThreadUtils.runOnMainThread(() -> showPopupDirect(act));
                } else {
                    ThreadUtils.postToMainThreadDelayed(() -> showPopupDelayed(act), 300);
                }
            }
        } else {
            // Not logged in: the popup is shown whenever the current key is not yet agreed, with
            // no delay.
            if (!pref.getBoolean(consentKey, false)) {
                ThreadUtils.runOnMainThread(() -> showPopupOnLaunch(act));
            }
        }
    }

    /**
     * Reports the exit guide stat; scheduled 300 ms after the popup is closed with the back key.
     */
    private static void onPopupDismissed() {
        ExitGuideStat.report();
    }

    /**
     * 隐私弹窗返回键处理：退出页面并关闭弹窗。
     */
    private boolean onPopupKeyBack(Activity act, DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Action 10 finishes the host activity; the origin 0 is not used on that branch.
            handleAgreeAction(10, 0);
            // The registry is keyed by the activity's hashCode, matching the addDialog call in
            // showPopup.
            PrivacyDialogUtil.Companion.getOrCreate().removeDialog(act.hashCode());
            d.dismiss();
            // The dismiss listener still runs after this, but retentionPending is false on this
            // path, so no retention dialog follows.
            popupShowing = false;
            ThreadUtils.postToMainThreadDelayed(() -> onPopupDismissed(), 300);
            // Returning true consumes the back key so the dialog does not handle it again.
            return true;
        }
        return false;
    }

    /**
     * Builds the retention dialog on the host activity, not on the activity the popup was shown
     * on.
     */
    private void showLaunchDialogNow(boolean interceptBackPress) {
        showLaunchDialog(activity, interceptBackPress);
    }

    /**
     * 隐私弹窗关闭回调：若用户点了「不同意」，延迟 500ms 弹出留存弹窗。
     */
    private void onPopupDismiss(boolean interceptBackPress, DialogInterface dialog) {
        // interceptBackPress reaches showLaunchDialog but is not used there.
        if (retentionPending) {
            retentionPending = false;
            // Posted to the main thread 500 ms later, after the popup's dismissal has completed;
            // launchShowing is set only once the retention dialog actually shows.
            ThreadUtils.postToMainThreadDelayed(() -> showLaunchDialogNow(interceptBackPress), 500);
        }
    }

    /**
     * Changes the popup's window animation before leaving for the web page; type 1 opens the
     * agreement, and the link text itself is passed as the page argument.
     */
    private void openAgreementFromPopup(Activity act, String agreementUrl) {
        if (popupDialog != null) {
            popupDialog.getWindow().setWindowAnimations(2131886730);
        }
        PrivacyWebActivity.start(act, 1, agreementUrl);
    }

    /**
     * Same as the agreement link but with type 0, used for the privacy policy text at index 1 of
     * the link list.
     */
    private void openPrivacyFromPopup(Activity act, String policyUrl) {
        if (popupDialog != null) {
            popupDialog.getWindow().setWindowAnimations(2131886730);
        }
        PrivacyWebActivity.start(act, 0, policyUrl);
    }

    private void reportPopupAgreeDelayed() {
        reportPopupAgreeStat();
    }

    /**
     * 隐私弹窗「同意」按钮：记录同意，关闭弹窗，延迟 1s 上报埋点。
     */
    private void onPopupAgree(DialogInterface dialog, int which) {
        // Origin 2 marks consent given in the popup and 1 consent given in the retention dialog;
        // the personal policy manager caches whichever is passed.
        handleAgreeAction(1, 2);
        // Asks the dialog registry to close both its plain and its cached dialogs rather than
        // dismissing only this one.
        PrivacyDialogUtil.Companion.getOrCreate().dismissDialogs();
        PrivacyDialogUtil.Companion.getOrCreate().dismissCachedDialogs();
        // By the time the dismiss listener runs, retentionPending is still false, so agreeing
        // never opens the retention dialog.
        popupShowing = false;
        ThreadUtils.postToMainThreadDelayed(() -> reportPopupAgreeDelayed(), 1000);
    }

    /**
     * 隐私弹窗「不同意」：关闭弹窗，并标记在关闭后弹出留存弹窗。
     */
    private void onPopupDisagree(Activity act, DialogInterface dialog, int which) {
        PrivacyDialogUtil.Companion.getOrCreate().removeDialog(act.hashCode());
        // Must be set before dismiss, because the dismiss listener reads it to schedule the
        // retention dialog; swapping the two lines would skip that dialog.
        retentionPending = true;
        dialog.dismiss();
        popupShowing = false;
    }

    private void openAgreementFromLaunch(Activity act, String agreementUrl) {
        if (launchDialog != null) {
            launchDialog.getWindow().setWindowAnimations(2131886730);
        }
        PrivacyWebActivity.start(act, 1, agreementUrl);
    }

    private void openPrivacyFromLaunch(Activity act, String policyUrl) {
        if (launchDialog != null) {
            launchDialog.getWindow().setWindowAnimations(2131886730);
        }
        PrivacyWebActivity.start(act, 0, policyUrl);
    }

    private void reportRetentionAgreeDelayed() {
        reportRetentionAgreeStat();
    }

    /**
     * 留存弹窗「继续」按钮：记录同意，关闭弹窗，延迟 1s 上报埋点。
     */
    private void onLaunchAgree(DialogInterface dialog, int which) {
        // Same agree path as the popup but with origin 1; the permission check starts inside
        // handleAgreeAction.
        handleAgreeAction(1, 1);
        PrivacyDialogUtil.Companion.getOrCreate().dismissDialogs();
        PrivacyDialogUtil.Companion.getOrCreate().dismissCachedDialogs();
        launchShowing = false;
        ThreadUtils.postToMainThreadDelayed(() -> reportRetentionAgreeDelayed(), 1000);
    }

    private static void onLaunchDismissed() {
        ExitGuideStat.report();
    }

    /**
     * 留存弹窗「退出」按钮：关闭页面和弹窗，并将应用退到后台。
     */
    private void onLaunchDisagree(Activity act, DialogInterface dialog, int which) {
        // Finishes the host activity and, further down, also sends the task to the back.
        handleAgreeAction(10, 0);
        PrivacyDialogUtil.Companion.getOrCreate().dismissDialogs();
        // The retention dialog is kept in the cached map, so removeCachedDialog is used here
        // rather than removeDialog.
        PrivacyDialogUtil.Companion.getOrCreate().removeCachedDialog(act.hashCode());
        dialog.dismiss();
        launchShowing = false;
        act.moveTaskToBack(true);
        ThreadUtils.postToMainThreadDelayed(() -> onLaunchDismissed(), 300);
    }

    private static void onExitDismissed() {
        ExitGuideStat.report();
    }

    /**
     * 留存弹窗返回键处理：关闭页面和弹窗，并将应用退到后台。
     */
    private boolean onLaunchKeyBack(Activity act, DialogInterface d, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleAgreeAction(10, 0);
            // Unlike the exit button, this path drops only this activity's cached entry and does
            // not ask the registry to close its other dialogs.
            PrivacyDialogUtil.Companion.getOrCreate().removeCachedDialog(act.hashCode());
            d.dismiss();
            launchShowing = false;
            act.moveTaskToBack(true);
            ThreadUtils.postToMainThreadDelayed(() -> onExitDismissed(), 300);
            return true;
        }
        return false;
    }

    /**
     * Startup entry to the popup with autoStartActivity false; that flag only travels on to
     * onPopupDismiss.
     */
    private void showPopupAfterLaunch() {
        showPopup(activity, false);
    }

    /**
     * @param agreeAction 1 表示同意，10 表示退出
     * @param agreeFrom   同意来源
     */
    private void handleAgreeAction(int agreeAction, int agreeFrom) {
        if (agreeAction == 1) {
            // Computed at agree time, so a child user with a ready session stores consent under
            // the uid-suffixed key.
            String consent = getAgreeProtocolKey();
            PreferenceProvider.getDefaultPreference().put(consent, Boolean.TRUE);
            // Consent enables internet access and refreshes the app delegate before any permission
            // check starts.
            PermissionStore.getInstance().setInternetPermission(true);
            BaseApp.getInstance().getDelegate().refresh();
            PluginHelper.setTestMode(true);
            PersonalPolicyManager.INSTANCE.cacheUserPolicyInfo(agreeFrom);
            // Also starts the permission check, so callers that call checkPermissions themselves
            // afterwards run it twice.
            if (activity instanceof AppCompatActivity) {
                checkPermissions(true);
            }
        } else if (agreeAction == 10) {
            // Any action other than 1 or 10 does nothing.
            activity.finish();
        }
    }

    /**
     * Sent through the application context once permissions pass, with an action and no extras.
     */
    private void sendAssistantBroadcast() {
        Intent assistantIntent = new Intent();
        assistantIntent.setAction("com.oplus.play.assistant_screen");
        App.getInstance2().sendBroadcast(assistantIntent);
    }

    /**
     * 展示隐私留存弹窗。
     */
    private void showLaunchDialog(Activity act, boolean interceptBackPress) {
        // Sets launchShowing when the dialog is shown, which blocks showPopup until one of the
        // launch handlers clears it. If the activity is no longer alive the dialog is never shown.
        if (act == null) {
            return;
        }
        // The two link texts match the SpanTextBuilder listeners by index: the first opens the
        // agreement (type 1), the second the privacy policy (type 0).
        List<String> linkSpanTextList = new ArrayList<>();
        // Same two link resources as the popup; only the message, button and title resources
        // differ between the two dialogs.
        String link1 = act.getResources().getString(2131820956);
        linkSpanTextList.add(link1);
        String link2 = act.getResources().getString(2131820957);
        linkSpanTextList.add(link2);

        List<SpanTextBuilder.SpanClickListener> spanClickListenerList = new ArrayList<>();
        spanClickListenerList.add(() -> openAgreementFromLaunch(act, link1));
        spanClickListenerList.add(() -> openPrivacyFromLaunch(act, link2));

        SpannableStringBuilder message = SpanTextBuilder.build(act,
                act.getResources().getString(2131820954),
                linkSpanTextList, spanClickListenerList);

        AlertDialogFactory.ButtonSpec confirm = new AlertDialogFactory.ButtonSpec(
                act.getResources().getString(2131821088),
                (dlg, btn) -> onLaunchAgree(dlg, btn),
                true);
        AlertDialogFactory.ButtonSpec cancel = new AlertDialogFactory.ButtonSpec(
                act.getResources().getString(2131821087),
                (dlg, btn) -> onLaunchDisagree(act, dlg, btn));

        // The key listener routes back presses to onLaunchKeyBack, which consumes them and returns
        // false for every other key.
        QgAlertDialog alertDialog = AlertDialogFactory.INSTANCE.createKeyProxy(
                act,
                act.getResources().getString(2131821085),
                message,
                20,
                confirm,
                cancel,
                (dlg, keyCode, event) -> onLaunchKeyBack(act, dlg, keyCode, event));
        // Stored before the alive check, so dismissDialogs and the link handlers can reach the
        // dialog even if it was never shown.
        launchDialog = alertDialog.getDialog();

        if (ActivityChecker.isAlive(act)) {
            launchShowing = true;
            // Registered in the cached map, which is why the retention handlers and dismissDialogs
            // remove it with removeCachedDialog.
            PrivacyDialogUtil.Companion.getOrCreate().addCachedDialog(act.hashCode(), launchDialog);
            alertDialog.show();
        }

        // Runs even when the dialog was not shown; it makes the link spans in the message
        // clickable.
        TextView msgTv = alertDialog.getDialog().findViewById(android.R.id.message);
        if (msgTv != null) {
            msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 权限检查流程结束后启动应用。
     */
    private void startAppFlow() {
        Logger2.info("app_permission", "LauncherActivity 权限检查流程结束，开始启动应用");

        // Turns back on the session that PermissionLauncher.start disabled.
        SessionInfoHolder.INSTANCE.setEnabled(true);
        // Last step of the flow: the completion callback fires through initAppAndNotify.
        initAppAndNotify();
    }

    /**
     * 权限检查通过后的处理：发送广播、上报启动信息，再启动应用。
     */
    private void onPermissionPass() {
        // Order: assistant broadcast, then launch stats with the source permission_pass_justnow,
        // then the app start.
        sendAssistantBroadcast();
        handleLaunchIntent("permission_pass_justnow");
        startAppFlow();
    }

    /**
     * 执行权限检查流程。
     */
    public void checkPermissions(boolean requireActivityResume) {
        Logger2.info("app_permission", "LauncherActivity 开始检查权限");
        // Whatever the controller reports is passed to onPermissionsMissing, which continues into
        // onPermissionPass.
        permissionChecker.checkPermissions(noAccessPermission -> onPermissionsMissing(noAccessPermission), requireActivityResume);
    }

    /**
     * 初始化统计并上报启动来源。
     */
    public void handleLaunchIntent(String fromSource) {
        // Safe to call more than once because initialization is guarded, but each call reports the
        // trigger again and starts the online timer again.
        if (!StatManager.getInstance().isInitialized()) {
            StatManager.getInstance().initialize();
        }
        // A non-empty traceId marks a push launch and wins over the referrer.
        if (TextUtils.isEmpty(StatReporter.traceId)) {
            // Example: with traceId empty, the enter id is set from the referrer and the enter
            // mode is left unchanged; with traceId set, the mode becomes push and the id the
            // traceId.
            AppBusinessFacade.INSTANCE.getDataProvider().setEnterId(StatReporter.referrer);
        } else {
            AppBusinessFacade.INSTANCE.getDataProvider().setEnterMode("push");
            AppBusinessFacade.INSTANCE.getDataProvider().setEnterId(StatReporter.traceId);
        }
        // A null activity sends a null intent to both reports instead of failing.
        StatReporter.reportTrigger(activity != null ? activity.getIntent() : null, fromSource);
        StatReporter.reportLaunchOnce(activity != null ? activity.getIntent() : null, fromSource);
        OnlineTimer.start();
    }

    /**
     * 关闭所有弹窗并注销事件订阅。
     */
    public void dismissDialogs() {
        // Each dialog is removed from the registry by the current activity's hashCode, which
        // matches only if that activity is the one the dialog was added for.
        if (bottomSheetDialog != null) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                PrivacyDialogUtil.Companion.getOrCreate().removeDialog(activity.hashCode());
            }
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
        if (popupDialog != null) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                PrivacyDialogUtil.Companion.getOrCreate().removeDialog(activity.hashCode());
            }
            popupDialog.dismiss();
            popupDialog = null;
        }
        if (launchDialog != null) {
            Activity activity = ActivityTracker.getCurrentActivity();
            if (activity != null) {
                PrivacyDialogUtil.Companion.getOrCreate().removeCachedDialog(activity.hashCode());
            }
            launchDialog.dismiss();
            launchDialog = null;
        }
        // The dialog fields are nulled above, so a second call skips them; after this the helper
        // no longer receives pause or badge events.
        EventBusHelper.unregister(this);
    }

    /**
     * Click event for the popup's agree button; the retention version below differs only in
     * cont_desc.
     */
    public void reportPopupAgreeStat() {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("cont_type", "popup")
                .put("cont_desc", "notice_popup")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "agree")
                .upload();
    }

    public void reportRetentionAgreeStat() {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("cont_type", "popup")
                .put("cont_desc", "notice_retention")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "agree")
                .upload();
    }

    /**
     * Returns without doing anything while either dialog is showing or the activity is null, so at
     * most one privacy dialog is up at a time. Setting retentionPending to false clears any
     * leftover disagree state.
     */
    public void showPopup(Activity activity, boolean autoStartActivity) {
        if (popupShowing || launchShowing || activity == null) return;

        // Only a BaseMainActivity root layout gets the card background colour; other activities
        // are left unchanged.
        if (activity instanceof BaseMainActivity) {
            ViewGroup rootLayout = ((BaseMainActivity) activity).getRootLayout();
            if (rootLayout != null) {
                // The TypedArray is recycled once the color is read.
                TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[]{R.attr.couiColorBackgroundWithCard});
                // Transparent is the fallback when the theme does not define the attribute.
                rootLayout.setBackgroundColor(typedArray.getColor(0, Color.TRANSPARENT));
                typedArray.recycle();
            }
        }

        retentionPending = false;

        List<String> linkSpanTextList = new ArrayList<>();
        String link1Text = activity.getResources().getString(2131820956);
        linkSpanTextList.add(link1Text);
        String link2Text = activity.getResources().getString(2131820957);
        linkSpanTextList.add(link2Text);

        List<SpanTextBuilder.SpanClickListener> spanClickListenerList = new ArrayList<>();
        spanClickListenerList.add(() -> openAgreementFromPopup(activity, link1Text));
        spanClickListenerList.add(() -> openPrivacyFromPopup(activity, link2Text));

        SpannableStringBuilder message = SpanTextBuilder.build(activity,
                activity.getResources().getString(2131820955),
                linkSpanTextList, spanClickListenerList);

        // The confirm button leads to onPopupAgree and the cancel button to onPopupDisagree, which
        // arms the retention dialog.
        AlertDialogFactory.ButtonSpec confirm = new AlertDialogFactory.ButtonSpec(
                activity.getResources().getString(2131821084),
                (dlg, btn) -> onPopupAgree(dlg, btn),
                true);
        AlertDialogFactory.ButtonSpec cancel = new AlertDialogFactory.ButtonSpec(
                activity.getResources().getString(2131821086),
                (dlg, btn) -> onPopupDisagree(activity, dlg, btn));

        QgAlertDialog proxy = AlertDialogFactory.INSTANCE.createKeyProxy(
                activity,
                activity.getResources().getString(2131821089),
                message,
                20,
                confirm,
                cancel,
                (dlg, keyCode, event) -> onPopupKeyBack(activity, dlg, keyCode, event));
        // Stored before the alive check, so dismissDialogs and the link handlers can reach it even
        // if it was never shown.
        popupDialog = proxy.getDialog();

        // The dismiss listener is attached only when the activity is alive. Otherwise popupShowing
        // stays false so a later showPopup call can still show the popup.
        if (ActivityChecker.isAlive(activity)) {
            popupShowing = true;
            PrivacyDialogUtil.Companion.getOrCreate().addDialog(activity.hashCode(), popupDialog);
            // autoStartActivity reaches onPopupDismiss as its interceptBackPress argument.
            popupDialog.setOnDismissListener(dialog -> onPopupDismiss(autoStartActivity, dialog));
            proxy.show();
        }

        // Done after show so the message view exists; without it the link spans in the message
        // would not react to taps.
        TextView msgTv = proxy.getDialog().findViewById(android.R.id.message);
        if (msgTv != null) {
            msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 启动阶段检查协议同意状态。
     * <p>
     * 已同意则直接检查权限；系统设置中标记已同意则记录同意后检查权限；
     * 否则弹出隐私协议弹窗。
     */
    public void checkPrivacyAgreement() {
        IPreference mPref = PreferenceProvider.getDefaultPreference();
        String agreeProtocolKey = getAgreeProtocolKey();
        boolean isAgreed = mPref.getBoolean(agreeProtocolKey, false);
        if (!isAgreed) {
            try {
                // A global setting value of 1 counts as consent given elsewhere; -1 is the default
                // when the setting is missing, so a missing setting never counts.
                if (1 == Settings.Global.getInt(App.getInstance2().getContentResolver(), "com_oplus_play_service", -1)) {
                    // handleAgreeAction already calls checkPermissions when the activity is an
                    // AppCompatActivity, so this call runs only otherwise.
                    handleAgreeAction(1, 2);
                    if (!(activity instanceof AppCompatActivity)) {
                        checkPermissions(true);
                    }
                    // Reset to 0 so the setting grants consent only once.
                    Settings.Global.putInt(App.getInstance2().getContentResolver(), "com_oplus_play_service", 0);
                    return;
                }
            } catch (Exception e) {
                // A failed read or write falls through to the popup branch below, since isAgreed
                // is still false.
                Logger2.error(TAG, "showPrivacy read from setting error:" + e);
            }
        }
        if (!isAgreed) {
            // True only when the key has no uid suffix; checkPrivacyPopup later uses it to record
            // consent under the child key without asking again.
            agreedBefore = "agree_protocol".equals(agreeProtocolKey);
            // Launch timing is disabled whenever the popup path is taken.
            LaunchTimeMonitor.INSTANCE.setDisabled(true);
            ThreadUtils.runOnMainThread(() -> showPopupAfterLaunch());
        } else {
            // Already agreed: no dialog, straight to the permission check, which in the end calls
            // the completion callback.
            checkPermissions(true);
        }
    }

    /**
     * App 切到后台时，若已同意协议则标记 pendingPrivacyCheck。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent flagEvent) {
        // Checks only the plain key, so a consent stored under a child key does not set the flag.
        if (flagEvent.getValue() && PreferenceProvider.getDefaultPreference().getBoolean("agree_protocol", false)) {
            // Once set it stays true for this helper, so later child checks in checkPrivacyPopup
            // no longer take the silent path and show the popup at once.
            pendingPrivacyCheck = true;
        }
    }

    /**
     * 收到类型为 7 的事件时，在儿童模式启动后重新检查隐私协议。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(BadgeInfo badgeInfo) {
        // A badge count of 7 is the signal that the child session started. The listener is
        // replaced each time, so only the latest helper receives the check.
        if (7 == badgeInfo.getBadgeCount()) {
            PersonalPolicyManager personalPolicyManager = PersonalPolicyManager.INSTANCE;
            personalPolicyManager.getObserver().setListener(() -> checkPrivacyPopup());
            // Fires ChildStarted on the shared observer right after installing the listener that
            // runs checkPrivacyPopup.
            personalPolicyManager.getObserver().notifyEvent(PersonalPolicyObserver.Event.ChildStarted);
        }
    }
}
