/*
 * Builds, shows and closes the anti-addiction dialogs for one Activity. These are a statement the
 * player must accept, a daily-window dialog and a time-up dialog that end the Activity, two
 * five-second top banners for countdown reminders, a confirmation prompt and an exit choice. Each
 * dialog is built on first request and cached in a field, so later calls reuse the text and
 * buttons chosen the first time. The daily, time-up and both banner methods return early while a
 * cached statement, daily or time-up dialog is showing, so blocking dialogs are not stacked.
 * onDestroy closes everything and drops the Activity reference.
 */
package com.nearme.play.feature.zenvaRio;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.ui.AlertDialogFactory;

import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.play.view.component.UpSlideDialog;
import com.oplus.play.middleware.comp.common.util.BrandUtil;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.window.QgAlertDialog;

import adapter.AntiAddictionState;
import app.instant.GameIpcUtil;
import span.LinkClickSpan;
import app.stat2.StatManager;
import app.util.DisplayUtils;
import app.util.JsonUtils;
import app.util.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import log.Logger2;

public class ZenvaRioDialogHelper {
    /**
     * Set to null by onDestroy; dismissDialog and isActivityAlive test it before touching any
     * window.
     */
    private Activity activity;
    /**
     * Top banners made by createRemindDialog. They stay null when no window was available, so
     * creation is tried again on the next request.
     */
    private Dialog dailyRemindDialog;
    private Dialog timeUpRemindDialog;
    /**
     * The statement, daily and time-up wrappers are the ones the show methods check with isShowing
     * to keep one blocking dialog at a time.
     */
    private QgAlertDialog statementDialog;
    private QgAlertDialog dailyDialog;
    private QgAlertDialog timeUpDialog;
    private QgAlertDialog confirmDialog;
    private QgAlertDialog exitDialog;

    public ZenvaRioDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 时长倒计时提醒弹窗
     */
    private Dialog createRemindDialog(Activity act, String text) {
        // A throwaway LinearLayout parent with attachToRoot false lets the root's layout params be
        // resolved without attaching the view anywhere.
        View contentView = LayoutInflater.from(act).inflate(R.layout.layout_anti_addiction_dialog_remind, new LinearLayout(act), false);

        QgTextView qgTextView = contentView.findViewById(R.id.tv_dialog_content);
        qgTextView.setText(text);

        Dialog dialog;
        dialog = new UpSlideDialog(act);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Returning null leaves the caller's field null, so the banner is rebuilt on a later call
        // instead of being shown without window settings.
        if (window == null) {
            return null;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP gravity, y is an offset from the top edge: the banner sits 34 dp, converted to
        // pixels for this screen, below it.
        params.y = DisplayUtils.dpToPx(act.getResources(), 34f);
        window.setGravity(Gravity.TOP);
        window.setAttributes(params);
        window.setBackgroundDrawableResource(2131103157);

        return dialog;
    }

    /**
     * Dismisses only while an Activity is held and the dialog is showing; otherwise it only logs,
     * so repeated or late calls on a closed or null dialog do nothing else.
     */
    private void dismissDialog(Dialog dialog) {
        if (activity != null && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            Logger2.debug("ZenvaRioDialogHelper", "dialog dismiss error, activity is alive = " + isActivityAlive() + "dialog is null = " + (dialog == null));
        }
    }

    /**
     * Alive means held, not finishing and not destroyed; show and finish calls that go through
     * this test are skipped on an Activity that is going away.
     */
    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private void openPrivacyPolicy(String contentId, String title, ZenvaRioConfig zenvaRioConfig) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatManager.getEventType(true)).put("type", "19").put("action", "4").put("button_content", "用户隐私协议").put("content_type", "app").put("content_id", contentId).report();
        // When no config could be parsed, an empty address is passed to the privacy page.
        PrivacyWebActivity.startWithUrl(activity, 3, title, zenvaRioConfig == null ? "" : zenvaRioConfig.getPrivacyStatementAddr());
    }

    /**
     * The flag must be set before dismiss, because dismiss runs onStatementDismiss at once and
     * that reads the flag. The preference records that the statement was accepted.
     */
    private void onStatementConfirmClick(AtomicBoolean atomicBoolean, DialogInterface dialogInterface, int which) {
        if (statementDialog != null) {
            QuickGamePrefs.setZenvaRioStatementHasConfirm(activity, true);
            atomicBoolean.set(true);
            statementDialog.dismiss();
        }
    }

    /**
     * Runs on every dismissal, but forwards to the listener only after the confirm button set the
     * flag. Any other way of closing the dialog does not call onClose.
     */
    private static void onStatementDismiss(AtomicBoolean atomicBoolean, OnStatementCloseListener onStatementCloseListener, DialogInterface dialogInterface) {
        if (atomicBoolean.get() && onStatementCloseListener != null) {
            onStatementCloseListener.onClose();
        }
    }

    /**
     * The switch button clears the exit choice and starts login. It does not dismiss the dialog or
     * finish the Activity.
     */
    private static void onExitCancelClick(DialogInterface dialogInterface, int which) {
        AntiAddictionState.INSTANCE.setExitSelected(false);
        GameIpcUtil.goLogin();
    }

    /**
     * Records the exit choice, closes the dialog, then finishes the Activity if it is still alive.
     */
    private void onExitConfirmClick(final DialogInterface dialogInterface, int which) {
        AntiAddictionState.INSTANCE.setExitSelected(true);
        dismissDialog(exitDialog.getDialog());
        if (isActivityAlive()) {
            activity.finish();
        }
    }

    /**
     * Shows only when the Activity is alive, the dialog exists and it is not already showing, so a
     * second call while visible is just logged.
     */
    private void showDialog(Dialog dialog) {
        if (isActivityAlive() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        } else {
            Logger2.debug("ZenvaRioDialogHelper", "dialog show error, activity is alive = " + isActivityAlive() + "dialog is null = " + (dialog == null));
        }
    }

    public void showTimeUpRemindDialog(String gameName, String contentId, long duration, long limitTime, String messageTemplate) {
        QgAlertDialog qgAlertDialogProxy = statementDialog;
        if (qgAlertDialogProxy != null && qgAlertDialogProxy.isShowing()) {
            Logger2.debug("ZenvaRioDialogHelper", "mStatementDialog.isShowing(), do not show DailyRemindDialog");
            return;
        }
        QgAlertDialog qgAlertDialogProxy2 = dailyDialog;
        if (qgAlertDialogProxy2 != null && qgAlertDialogProxy2.isShowing()) {
            Logger2.debug("ZenvaRioDialogHelper", "mDailyDialog.isShowing(), do not show TimeUpRemindDialog");
            return;
        }
        QgAlertDialog qgAlertDialogProxy3 = timeUpDialog;
        if (qgAlertDialogProxy3 != null && qgAlertDialogProxy3.isShowing()) {
            Logger2.debug("ZenvaRioDialogHelper", "mTimeUpDialog.isShowing(), do not show TimeUpRemindDialog");
            return;
        }
        // The message is built only when the banner is first created, so later calls with new
        // durations keep the first text.
        if (timeUpRemindDialog == null) {
            String message = activity.getResources().getString(R.string.launcher_time_up_dialog_msg3);
            if (!TextUtils.isEmpty(messageTemplate)) {
                // {$s1} gets the played duration and {$s2} the limit plus 1000 ms. For example, a
                // limit of 59,000 ms becomes 60,000 ms, which formats as " 1 分钟" rather than " 0
                // 分钟".
                message = messageTemplate.replace("{$s1}", ZenvaRioTimer.getInstance().formatDurationWithPrefix(duration)).replace("{$s2}", String.valueOf(ZenvaRioTimer.getInstance().formatDurationWithPrefix(limitTime + 1000)));
            }
            timeUpRemindDialog = createRemindDialog(activity, message);
        }
        if (timeUpRemindDialog != null) {
            Logger2.debug("ZenvaRioDialogHelper", "showTimeUpRemindDialog");
            // Stores the show time in preferences and reports a show event before the banner
            // appears.
            QuickGamePrefs.setZenvaRioLastShowTimeUpRemindTime(activity, System.currentTimeMillis());
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatManager.getEventType(true)).put("type", "23").put("content_type", "app").put("content_id", contentId).report();
            showDialog(timeUpRemindDialog);
            // Closes the banner after 5000 ms on the main thread. If onDestroy has cleared the
            // Activity by then, dismissDialog only logs.
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog(timeUpRemindDialog);
                }
            }, 5000L);
        }
    }

    public void showConfirmDialog(final OnConfirmDismissListener dismissListener, final ZenvaRioManager zenvaRioManager) {
        if (confirmDialog == null) {
            String message = App.getInstance2().getResources().getString(R.string.launcher_confirm_dialog_default_hint);
            // The manager's tip text replaces the default hint only when the manager exists and
            // the text is non-empty.
            if (zenvaRioManager != null && !TextUtils.isEmpty(zenvaRioManager.getTipsContent2(1))) {
                message = zenvaRioManager.getTipsContent2(1);
            }
            // Shared by the OK button and the dismiss listener, so onConfirm fires only when the
            // dialog closes after OK, not on other dismissals.
            final AtomicBoolean confirmed = new AtomicBoolean(false);
            confirmDialog = AlertDialogFactory.INSTANCE.createBuilder(activity, App.getInstance2().getResources().getString(R.string.launcher_confirm_dialog_title), message, 0, null,
                    new AlertDialogFactory.ButtonSpec(App.getInstance2().getResources().getString(R.string.launcher_ok), (dialogInterface, i) -> {
                        if (confirmDialog != null) {
                            confirmed.set(true);
                            confirmDialog.dismiss();
                        }
                    }), null, R.style.COUIAlertDialog_BottomWarning, false).build();
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (confirmed.get() && dismissListener != null) {
                        dismissListener.onConfirm();
                    }
                }
            });
        }
        // Shown every call without the alive check or the other-dialog checks that the banner and
        // blocking dialogs use.
        confirmDialog.show();
    }

    public void showExitDialog() {
        if (exitDialog == null) {
            // The first button runs onExitCancelClick (switch account) and the second runs
            // onExitConfirmClick (exit the Activity).
            exitDialog = AlertDialogFactory.INSTANCE.createBuilder(activity, activity.getResources().getString(R.string.launcher_exit_dialog_title), activity.getResources().getString(R.string.launcher_exit_dialog_msg),
                    0, null, new AlertDialogFactory.ButtonSpec(activity.getResources().getString(R.string.launcher_exit_dialog_btn_switch_name), (dialog, which) -> onExitCancelClick(dialog, which)),
                    new AlertDialogFactory.ButtonSpec(activity.getResources().getString(R.string.launcher_exit_dialog_btn_exit_name), (dialog, which) -> onExitConfirmClick(dialog, which)),
                    R.style.COUIAlertDialog_BottomWarning, false).build();
        }
        exitDialog.show();
    }

    public void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    /**
     * All dismissals run before the Activity is set to null, because dismissDialog skips any
     * dialog once no Activity is held.
     */
    public void onDestroy() {
        Logger2.debug("ZenvaRioDialogHelper", "onDestroy");
        dismissDialog(timeUpRemindDialog);
        dismissDialog(dailyRemindDialog);
        if (timeUpDialog != null) {
            dismissDialog(timeUpDialog.getDialog());
        }
        if (dailyDialog != null) {
            dismissDialog(dailyDialog.getDialog());
        }
        if (statementDialog != null) {
            dismissDialog(statementDialog.getDialog());
        }
        if (confirmDialog != null) {
            dismissDialog(confirmDialog.getDialog());
        }
        if (exitDialog != null) {
            dismissDialog(exitDialog.getDialog());
        }
        activity = null;
    }

    public void showDailyDialog(String gameName, String startTime, String endTime, String messageTemplate) {
        QgAlertDialog qgAlertDialogProxy = statementDialog;
        if (qgAlertDialogProxy != null && qgAlertDialogProxy.isShowing()) {
            Logger2.debug("ZenvaRioDialogHelper", "mStatementDialog.isShowing(), do not show DailyDialog");
            return;
        }
        QgAlertDialog qgAlertDialogProxy2 = timeUpDialog;
        if (qgAlertDialogProxy2 != null && qgAlertDialogProxy2.isShowing()) {
            Logger2.debug("ZenvaRioDialogHelper", "mTimeUpDialog.isShowing(), do not show DailyDialog");
            return;
        }
        if (dailyDialog == null) {
            // Drops the last three characters of each time, for example "22:00:00" becomes
            // "22:00". A string shorter than three characters throws
            // StringIndexOutOfBoundsException.
            String endTimeText = endTime.substring(0, endTime.length() - 3);
            String startTimeText = startTime.substring(0, startTime.length() - 3);
            String message = App.getInstance2().getResources().getString(R.string.launcher_onlinetime_dialog_msg2);
            if (!TextUtils.isEmpty(messageTemplate)) {
                // {$s1} is the end time and {$s2} the start time, each padded with a space on both
                // sides.
                message = messageTemplate.replace("{$s1}", " " + endTimeText + " ").replace("{$s2}", " " + startTimeText + " ");
            }
            // There is only one button. It reports a click, closes the dialog and finishes the
            // Activity.
            dailyDialog = AlertDialogFactory.INSTANCE.createBuilder(activity, App.getInstance2().getResources().getString(R.string.launcher_onlinetime_dialog_title), message, 0, null, new AlertDialogFactory.ButtonSpec("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatManager.getEventType(true)).put("type", "22").put("action", "4").put("button_content", "退出").put("content_type", "app").put("content_id", gameName).report();
                    if (activity != null && dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    if (isActivityAlive()) {
                        activity.finish();
                    }
                }
            }), null, R.style.COUIAlertDialog_BottomWarning, false).build();
        }
        Logger2.debug("ZenvaRioDialogHelper", "getDailyDialog");
        // The show event is reported on every call, including calls that reuse the cached dialog.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatManager.getEventType(true)).put("type", "22").put("content_type", "app").put("content_id", gameName).report();
        dailyDialog.show();
    }

    public void showDailyRemindDialog(String gameName, String remindTime, String totalTime, long duration, String messageTemplate) {
        QgAlertDialog qgAlertDialogProxy = statementDialog;
        if (qgAlertDialogProxy != null && qgAlertDialogProxy.isShowing()) {
            Logger2.debug("ZenvaRioDialogHelper", "mStatementDialog.isShowing(), do not show DailyRemindDialog");
            return;
        }
        QgAlertDialog qgAlertDialogProxy2 = dailyDialog;
        if (qgAlertDialogProxy2 != null && qgAlertDialogProxy2.isShowing()) {
            Logger2.debug("ZenvaRioDialogHelper", "mDailyDialog.isShowing(), do not show DailyRemindDialog");
            return;
        }
        QgAlertDialog qgAlertDialogProxy3 = timeUpDialog;
        if (qgAlertDialogProxy3 != null && qgAlertDialogProxy3.isShowing()) {
            Logger2.debug("ZenvaRioDialogHelper", "mTimeUpDialog.isShowing(), do not show DailyRemindDialog");
            return;
        }
        if (dailyRemindDialog == null) {
            // The same three-character trim as the daily dialog, with the same precondition on
            // string length.
            String totalTimeText = totalTime.substring(0, totalTime.length() - 3);
            String remindTimeText = remindTime.substring(0, remindTime.length() - 3);
            String message = activity.getResources().getString(R.string.launcher_onlinetime_dialog_msg3);
            if (!TextUtils.isEmpty(messageTemplate)) {
                // {$s1} is the total time, {$s2} the remind time and {$s3} the duration plus 1000
                // ms. For example, 299,000 ms becomes 300,000 ms, which formats as "5分钟".
                message = messageTemplate.replace("{$s1}", totalTimeText).replace("{$s2}", remindTimeText).replace("{$s3}", String.valueOf(ZenvaRioTimer.getInstance().formatDuration(duration + 1000)));
            }
            dailyRemindDialog = createRemindDialog(activity, message);
        }
        if (dailyRemindDialog != null) {
            Logger2.debug("ZenvaRioDialogHelper", "showDailyRemindDialog");
            QuickGamePrefs.setZenvaRioLastShowDailyRemindTime(activity, System.currentTimeMillis());
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatManager.getEventType(true)).put("type", "20").put("content_type", "app").put("content_id", gameName).report();
            showDialog(dailyRemindDialog);
            // The same five-second automatic dismissal as the time-up banner.
            ThreadUtils.postToMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog(dailyRemindDialog);
                }
            }, 5000L);
        }
    }

    public void showStatementDialog(final String gameName, final OnStatementCloseListener closeListener) {
        if (statementDialog == null) {
            // Set only by the confirm button and read by the dismiss listener, so onClose runs
            // only after acceptance.
            final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_anti_addiction_statement_dialog, null);
            QgTextView qgTextView = contentView.findViewById(R.id.tv_dialog_content);
            String statementText = BrandUtil.getStringWithoutBrand(R.string.launcher_statement_dialog_msg);
            String privacyTitle = BrandUtil.getStringOrEmpty(R.string.task_privacy_stat_privacy_dialog_title);
            // The privacy title must occur in the statement text: if indexOf returns -1, setSpan
            // gets a negative start and throws.
            int titleStart = statementText.indexOf(privacyTitle);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(statementText);
            LinkClickSpan linkSpan = new LinkClickSpan(activity);
            // The config is read from preferences once, when the dialog is built, and captured for
            // the link click. A null result leads to an empty page address.
            final ZenvaRioConfig zenvaRioConfig = JsonUtils.fromJson(QuickGamePrefs.getZenvaRioConfigNew(App.getInstance2()), ZenvaRioConfig.class);
            linkSpan.setOnLinkClick(() -> openPrivacyPolicy(gameName, privacyTitle, zenvaRioConfig));
            spannableStringBuilder.setSpan(linkSpan, titleStart, privacyTitle.length() + titleStart, 0);
            qgTextView.setText(spannableStringBuilder);
            // Without LinkMovementMethod, touches on the text would not reach the link span's
            // click.
            qgTextView.setMovementMethod(LinkMovementMethod.getInstance());
            statementDialog = AlertDialogFactory.INSTANCE.createCustomDialog(activity, contentView, BrandUtil.getStringOrEmpty(R.string.launcher_statement_dialog_title), new AlertDialogFactory.ButtonSpec(BrandUtil.getStringOrEmpty(R.string.game_ok), (dialogInterface, which) -> onStatementConfirmClick(atomicBoolean, dialogInterface, which)),
                    new AlertDialogFactory.ButtonSpec(BrandUtil.getStringOrEmpty(R.string.launcher_statement_dialog_btn_leave_name), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatManager.getEventType(true)).put("type", "19").put("action", "1").put("button_content", BrandUtil.getStringOrEmpty(R.string.launcher_statement_dialog_btn_leave_name)).put("content_type", "app").put("content_id", gameName).report();
                            // The leave button reports its click and finishes the Activity. It
                            // never sets the flag, so onClose is not called.
                            activity.finish();
                        }
                    }), dialogInterface -> onStatementDismiss(atomicBoolean, closeListener, dialogInterface));
        }
        Logger2.debug("ZenvaRioDialogHelper", "getStatementDialog");
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatManager.getEventType(true)).put("type", "19").put("content_type", "app").put("content_id", gameName).report();
        statementDialog.show();
    }

    /**
     * Blocking dialog shown when play time runs out. When isLocked is false, a built-in message
     * replaces messageTemplate and a second button opens real-name verification.
     */
    public void showTimeUpDialog(String gameName, long duration, boolean isLocked, final ZenvaRioManager zenvaRioManager, String messageTemplate) {
        QgAlertDialog qgAlertDialogProxy = statementDialog;
        if (qgAlertDialogProxy != null && qgAlertDialogProxy.isShowing()) {
            Logger2.debug("ZenvaRioDialogHelper", "mStatementDialog.isShowing(), do not show TimeUpDialog");
            return;
        }
        QgAlertDialog qgAlertDialogProxy2 = dailyDialog;
        if (qgAlertDialogProxy2 != null && qgAlertDialogProxy2.isShowing()) {
            Logger2.debug("ZenvaRioDialogHelper", "mDailyDialog.isShowing(), do not show TimeUpDialog");
            return;
        }
        // Built once, so the isLocked value and the message of the first call fix the text and the
        // buttons for every later show.
        if (timeUpDialog == null) {
            String message = App.getInstance2().getResources().getString(R.string.launcher_no_more_time);
            if (!TextUtils.isEmpty(messageTemplate)) {
                message = messageTemplate.replace("{$s1}", ZenvaRioTimer.getInstance().formatDurationWithPrefix(duration));
            }
            // This runs after the template step, so for a player who is not locked the message
            // template is always replaced.
            if (!isLocked) {
                message = App.getInstance2().getResources().getString(R.string.launcher_time_up_tips_alert_message1, ZenvaRioTimer.getInstance().formatDurationWithPrefix(duration));
            }
            // The acknowledge button reports its click, closes the dialog and finishes the
            // Activity if it is alive.
            timeUpDialog = AlertDialogFactory.INSTANCE.createBuilder(activity, App.getInstance2().getResources().getString(R.string.launcher_onlinetime_dialog_title), message, 0, null, new AlertDialogFactory.ButtonSpec("知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatManager.getEventType(true)).put("type", "25").put("action", "4").put("button_content", "退出").put("content_type", "app").put("content_id", gameName).report();
                    if (activity != null && dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    if (isActivityAlive()) {
                        activity.finish();
                    }
                }
            }), isLocked ? null : new AlertDialogFactory.ButtonSpec(App.getInstance2().getResources().getString(R.string.launcher_time_up_tips_real_name_message), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The second button exists only when not locked. It closes this dialog and
                    // then asks the manager for real-name verification, so the manager must be
                    // non-null in that case.
                    if (activity != null && dialogInterface != null) {
                        dialogInterface.dismiss();
                        zenvaRioManager.showRealNameDialog();
                    }
                }
            }), R.style.COUIAlertDialog_BottomWarning, false).build();
        }
        Logger2.debug("ZenvaRioDialogHelper", "getTimeUpDialog");
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatManager.getEventType(true)).put("type", "25").put("content_type", "app").put("content_id", gameName).report();
        // The show event is reported on every call, even when the cached dialog is reused.
        timeUpDialog.show();
    }

    /**
     * Called once the confirmation dialog closes after its OK button was pressed.
     */
    public interface OnConfirmDismissListener {
        void onConfirm();
    }

    /**
     * Called once the statement dialog closes after the player accepted it.
     */
    public interface OnStatementCloseListener {
        void onClose();
    }
}
