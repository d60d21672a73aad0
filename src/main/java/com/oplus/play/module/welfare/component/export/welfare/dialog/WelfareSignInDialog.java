/*
 * Shows a seven-cell sign-in calendar dialog that starts a sign-in through RiskControlManager each
 * time it is shown, and renders the result it receives back as the listener. initView builds the
 * cells from the CurrentTurnSignInDto given at construction. onSignInSuccess animates the cell
 * whose date matches the returned sign-in, while onResult handles failures, including a captcha
 * round that re-shows this dialog and retries with a token. A reminder switch drives a chain of
 * follow-up dialogs and RedDotManager calls, whose completions reach the optional Callback.
 * dismiss is overridden so that closing may offer to turn the reminder on, based on
 * shouldShowOpenNotifyDialog's check of config, prefs and the remindChecked and remindClosedByUser
 * flags.
 */
package com.oplus.play.module.welfare.component.export.welfare.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;

import util.DensityUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.dx.mobile.captcha.DXCaptchaEvent;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInAwardConfigItemDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.risk.RiskControlProvingDialog;
import com.nearme.play.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.view.component.QgNearSwitch;
import com.nearme.play.window.QgAlertDialog;
import com.oplus.play.module.welfare.R;

import toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import common.AppConfig;
import common.AppContextProvider;
import common.AssignmentPrefs;
import common.DateFormatHelper;
import common.ToastUtils;

import report.SignInReport;

import reddot.RedDotManager;

import signin.RiskControlManager;

import dialog.SimpleDialogBuilder;

import priority.PriorityWindowHelper;

import risk.RiskControlFeature;

/**
 * Acts as its own RiskControlManager.ResultListener, so every sign-in started from onShow or
 * onCaptchaEvent reports back into onSignInSuccess or onResult on this instance.
 */
public class WelfareSignInDialog extends QgAlertDialog implements RiskControlManager.ResultListener {
    private final Context context;
    private RelativeLayout signInContainer;
    private QgTextView titleView;
    private QgNearSwitch signInSwitch;
    /**
     * Must be non-null, because initView, onSignInSuccess and shouldShowOpenNotifyDialog
     * dereference it without a check.
     */
    private CurrentTurnSignInDto currentTurnSignIn = null;
    /**
     * Cleared at the first matching cell in onSignInSuccess, so a repeated success on the same
     * instance does not replay the animation.
     */
    private boolean canPlayAnimation = true; //签到动画只播放一次
    private Callback callback;
    /**
     * Only passed as a string to SignInReport. It stays 1 unless setSignInSource is called before
     * the sign-in result arrives.
     */
    private int signInSource = 1;
    /**
     * Read through isAwardShown. It is set to true as soon as the award loop passes the
     * already-signed check, even if no cell date matches.
     */
    private boolean awardShown = false; //本次签到成功标识
    /**
     * Written only by shouldShowOpenNotifyDialog, as the continuous sign-in count plus one.
     */
    private long signInDay = 0; //今日是连续签到的第几天
    /**
     * Mirrors the switch. It is set in initView, updated by the switch listener, and sent with
     * every sign-in report.
     */
    private boolean remindChecked; //签到提醒开关状态
    /**
     * Set before dismiss in showCloseRemindDialog, so the dismiss override does not immediately
     * offer to turn the reminder back on.
     */
    private boolean remindClosedByUser = false; //用户手动关闭签到提醒
    /**
     * Set by onCaptchaEvent just before show, so that onShow skips its own sign-in. The captcha
     * path then signs in itself with the token.
     */
    private boolean skipSignInOnShow = false; //验证码通过后重新显示时不重复签到

    /**
     * Invoked from the RedDotManager completion hooks after the reminder is opened or closed.
     * Nothing is called if no callback was set.
     */
    public interface Callback {
        void onAction();
    }


    /**
     * The view is not built here. initView runs from onCreate, so titleView and signInContainer
     * stay null until the dialog is first shown.
     */
    public WelfareSignInDialog(Context context, CurrentTurnSignInDto currentTurnSignInDto) {
        super(context);
        this.context = context;
        this.currentTurnSignIn = currentTurnSignInDto;
        this.setPriorityWindowHelper(new PriorityWindowHelper());
    }

    /**
     * Ignores null or not-signed results. Otherwise it sets the success title and stores the
     * current time as "yyyy-MM-dd HH:mm:ss" in AssignmentPrefs, stopping there if award configs
     * are absent.
     */
    @Override
    public void onSignInSuccess(SignInDto signInDto) {
        if (signInDto != null && signInDto.isSignIn()) {
            List<SignInAwardConfigItemDto> awardConfigs = currentTurnSignIn.getAwardConfigs();
            List<SignInDto> signIns = currentTurnSignIn.getSignIns();
            titleView.setText(context.getResources().getString(R.string.welfare_sign_in_dialog_header_success_text));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String retTime = simpleDateFormat.format(new Date());
            AssignmentPrefs.setSignInTime(context, retTime);
            if (awardConfigs == null) {
                return;
            }
            // The reported day is the continuous sign-in count plus one; for example, 2 prior days
            // reports "3".
            SignInReport.reportSignIn("yes", String.valueOf(signInDto.getAwardCount()), String.valueOf(currentTurnSignIn.getContinuousSignInTimes() + 1), String.valueOf(signInSource), remindChecked);
            for (int i = 0; i < awardConfigs.size(); i++) {
                // If the last stored sign-in already carries this date and is signed in, the whole
                // method returns, so awardShown stays false and nothing animates. The check does
                // not depend on i, so it is decided on the first pass.
                if (signIns != null && signIns.size() > 0 && signIns.get(signIns.size() - 1).getSigninDate().equals(signInDto.getSigninDate()) && signIns.get(signIns.size() - 1).isSignIn()) {
                    return;
                }
                awardShown = true;
                // Only the cell whose config date equals the returned sign-in date animates. Award
                // index i must map to child i of signInContainer, matching the layout built in
                // initView.
                if (!TextUtils.isEmpty(awardConfigs.get(i).getDate()) && !TextUtils.isEmpty(signInDto.getSigninDate()) && awardConfigs.get(i).getDate().equals(signInDto.getSigninDate())) {
                    if (canPlayAnimation) {
                        canPlayAnimation = false;
                        View view = signInContainer.getChildAt(i);
                        final QgImageView icon = view.findViewById(R.id.sign_in_icon);
                        LottieAnimationView lottieAnimationView = view.findViewById(R.id.sign_item_lottie);
                        icon.setVisibility(View.GONE);
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        lottieAnimationView.o();
                        final QgTextView signInNum = view.findViewById(R.id.sign_in_num);
                        final QgTextView signInDate = view.findViewById(R.id.sign_in_date);
                        // Drives updateSignedInItem from 0 to 1 over 500 ms. The PathInterpolator
                        // is applied only on API 21 and up; older devices keep the default
                        // interpolator.
                        ValueAnimator alphaAnimation = ValueAnimator.ofFloat(0.0f, 1.0f);
                        alphaAnimation.addUpdateListener(valueAnimator -> updateSignedInItem(valueAnimator, signInNum, signInDate, icon));
                        alphaAnimation.setDuration(500);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            alphaAnimation.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
                        }
                        alphaAnimation.start();
                    }
                }
            }
        }

    }

    /**
     * Codes 5404 and 5405 get special handling, and any other code, including null, takes the
     * plain failure path. Every failure branch sets the failure title, reports "no" with empty
     * award and day fields, and clears the stored sign-in time.
     */
    @Override
    public void onResult(String errorCode) {
        if (!TextUtils.isEmpty(errorCode) && "5404".equals(errorCode)) {
            // For 5404 the dialog is dismissed first, which can trigger the open-reminder prompt
            // through the dismiss override. The captcha dialog appears only when the
            // RiskControlFeature component reports captcha enabled; otherwise nothing more
            // happens.
            dismiss();
            if (BaseApp.getInstance().getComponentManager().getComponent(RiskControlFeature.class).isCaptchaEnabled()) {
                // The captcha dialog is attached to the current activity from AppContextProvider,
                // not to this dialog's context.
                RiskControlProvingDialog mRiskControlProvingDialog = new RiskControlProvingDialog(AppContextProvider.getInstance().getCurrentActivity(), BaseApp.getInstance().getRiskControlConfig());
                mRiskControlProvingDialog.setCaptchaListener((view, dxCaptchaEvent, map) -> onCaptchaEvent(mRiskControlProvingDialog, view, dxCaptchaEvent, map));

                mRiskControlProvingDialog.show();
                // Closing the captcha dialog, including after a success, clears the stored sign-in
                // time.
                mRiskControlProvingDialog.setOnDismissListener(this::onRiskDialogDismiss);

            }
        } else if ("5405".equals(errorCode)) {
            // 5405 adds a toast on top of the same failure handling as the default branch.
            ToastManager.getInstance(context).show(context.getResources().getString(R.string.dialog_high_risk_tips));
            titleView.setText(context.getResources().getString(R.string.welfare_sign_in_dialog_header_fail_text));
            SignInReport.reportSignIn("no", "", "", String.valueOf(signInSource), remindChecked);
            AssignmentPrefs.setSignInTime(context, "");
        } else {
            titleView.setText(context.getResources().getString(R.string.welfare_sign_in_dialog_header_fail_text));
            SignInReport.reportSignIn("no", "", "", String.valueOf(signInSource), remindChecked);
            AssignmentPrefs.setSignInTime(context, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs here, so the layout exists before onShow starts the sign-in and the result
        // callbacks touch titleView.
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onShow() {
        super.onShow();
        // Each show starts a new sign-in without a token, except the single re-show after a passed
        // captcha, which resets the flag and returns.
        if (skipSignInOnShow) {
            skipSignInOnShow = false;
            return;
        }
        RiskControlManager.getInstance().signIn(this, null);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so the open-reminder dialog appears once this one is gone.
        // Internal calls from the close-reminder, settings and 5404 paths go through the same
        // check.
        if (shouldShowOpenNotifyDialog()) {
            showOpenRemindDialog();
        }
    }

    public void setSignInSource(int signInSource) {
        this.signInSource = signInSource;
    }

    @SuppressLint("StringFormatMatches")
    private void initView() {
        // Binds the views and fills the seven cells. The description shows the sign-in count when
        // any exist; for example, 3 sign-ins passes 3 to the format string.
        View view = LayoutInflater.from(context).inflate(R.layout.welfare_sign_in_dialog, null);
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.CENTER);
        }
        signInContainer = view.findViewById(R.id.sign_in_container);
        titleView = view.findViewById(R.id.dialog_title);
        QgTextView sign_in_desc = view.findViewById(R.id.sign_in_desc);
        signInSwitch = view.findViewById(R.id.sign_in_switch);
        ImageView sign_in_close = view.findViewById(R.id.sign_in_close);
        List<SignInDto> signIns = currentTurnSignIn.getSignIns();
        List<SignInAwardConfigItemDto> awardConfigs = currentTurnSignIn.getAwardConfigs();
        sign_in_close.setOnClickListener(this::onCloseClick);
        if (signIns != null && signIns.size() > 0) {
            sign_in_desc.setText(context.getResources().getString(R.string.welfare_sign_in_text, signIns.size()));
        } else {
            sign_in_desc.setText(context.getResources().getString(R.string.welfare_sign_in_default_text));
        }
        if (currentTurnSignIn.getSubscriptRemind() != null) {
            // The server's subscription state is applied only when present; otherwise the layout's
            // default switch state stands, and remindChecked copies whichever results.
            signInSwitch.setChecked(currentTurnSignIn.getSubscriptRemind());
        }
        remindChecked = signInSwitch.isChecked();
        signInSwitch.setBarUnCheckedColor(context.getResources().getColor(R.color.welfare_sign_in_dialog_receive_success_bg_color));
        remindClosedByUser = false;
        // The listener is attached after setChecked, so setting the initial state does not open
        // any reminder dialog.
        signInSwitch.setOnCheckedChangeListener(this::onSwitchCheckedChanged);
        // Cells are filled only when exactly seven configs arrive. The container must hold at
        // least seven children, because getChildAt(i) is not null-checked.
        if (awardConfigs != null && awardConfigs.size() == 7) {
            for (int i = 0; i < awardConfigs.size(); i++) {
                SignInAwardConfigItemDto itemAward = awardConfigs.get(i);
                if (itemAward != null) {
                    boolean isShow = false;
                    if (signIns != null && signIns.size() > 0) {
                        // Cells are marked signed in by position, not by date. With 3 sign-ins,
                        // cells 0 to 2 get the signed style.
                        if (i < signIns.size()) {
                            isShow = true;
                        }
                    }
                    View sign_in_item = signInContainer.getChildAt(i);
                    RelativeLayout sign_in_item_container = sign_in_item.findViewById(R.id.sign_item_container);
                    View sign_in_mantle_bg = sign_in_item.findViewById(R.id.sign_in_mantle_bg);
                    QgTextView sign_in_date = sign_in_item.findViewById(R.id.sign_in_date);
                    QgTextView sign_in_num = sign_in_item.findViewById(R.id.sign_in_num);
                    QgImageView sign_in_icon = sign_in_item.findViewById(R.id.sign_in_icon);
                    LottieAnimationView sign_item_lottie = sign_in_item.findViewById(R.id.sign_item_lottie);
                    sign_item_lottie.setAnimation("welfare_sign_in_animator.json");
                    if (!TextUtils.isEmpty(itemAward.getDate())) {
                        // The date must split on "/" into at least three parts, and the second and
                        // third are passed to the date format, so "a/b/c" gives b and c. Shorter
                        // values leave the cell's date text unset.
                        String[] s = itemAward.getDate().split("/");
                        if (s.length >= 3) {
                            sign_in_date.setText(context.getResources().getString(R.string.welfare_sign_in_dialog_date, s[1], s[2]));
                        }
                    }
                    if (itemAward.getAmount() != null) {
                        sign_in_num.setText("+" + itemAward.getAmount());
                    }
                    if (isShow) {
                        sign_in_mantle_bg.setVisibility(View.VISIBLE);
                        sign_in_item_container.setBackgroundResource(R.drawable.welfare_sign_in_success_item_bg);
                        sign_in_date.setTextColor(context.getResources().getColor(R.color.qgWhite));
                        sign_in_num.setTextColor(context.getResources().getColor(R.color.qgWhite));
                        sign_in_icon.setImageResource(R.drawable.already_signed_in);
                    } else {
                        sign_in_mantle_bg.setVisibility(View.GONE);
                        sign_in_item_container.setBackgroundResource(R.drawable.welfare_sign_in_item_bg);
                        sign_in_date.setTextColor(context.getResources().getColor(R.color.welfare_sign_in_dialog_date_text_color));
                        sign_in_num.setTextColor(context.getResources().getColor(R.color.welfare_sign_in_everyday_date_text_color));
                        sign_in_icon.setImageResource(R.drawable.sign_in_icon);
                    }
                }
            }
        }
    }

    /**
     * 签到后开启弹窗开关设置
     */
    private void showOpenRemindDialog() {
        if (context == null) {
            return;
        }
        // Recording the time here makes shouldShowOpenNotifyDialog refuse the prompt for the rest
        // of the day that DateFormatHelper reports as "today".
        AssignmentPrefs.setOpenNotifyDialogTime(context, System.currentTimeMillis());
        SimpleDialogBuilder.showDialog(context, context.getResources().getString(R.string.welfare_open_sign_in_notify_dialog), null,
                new SimpleDialogBuilder.ConfirmButton(context.getResources().getString(R.string.welfare_open_sign_in_notify_dialog_negative_button),
                        this::onOpenRemindConfirmed),
                new SimpleDialogBuilder.ConfirmButton(context.getResources().getString(R.string.welfare_open_sign_in_notify_dialog_positive_button),
                        WelfareSignInDialog::onOpenRemindCancelled));
    }

    /**
     * 关闭签到提醒按钮
     */
    private void showCloseRemindDialog() {
        if (context == null) {
            return;
        }
        remindClosedByUser = true;
        // dismiss runs the open-reminder check after remindClosedByUser is set, so that check
        // fails and only the close confirmation appears.
        dismiss();
        SimpleDialogBuilder.showDialog(context, context.getResources().getString(R.string.welfare_sign_in_notify_close_dialog), null,
                new SimpleDialogBuilder.ConfirmButton(context.getResources().getString(R.string.welfare_sign_in_notify_close_dialog_positive_button),
                        WelfareSignInDialog::onCloseRemindCancelled),
                new SimpleDialogBuilder.ConfirmButton(context.getResources().getString(R.string.welfare_sign_in_notify_close_dialog_negative_button),
                        this::onCloseRemindConfirmed));
    }

    /**
     * 打开系统的通知开关
     */
    private void showNotifySettingDialog() {
        if (context == null) {
            return;
        }
        // remindChecked is already true from onSwitchCheckedChanged at this point, so the dismiss
        // override does not also open the reminder prompt.
        dismiss();
        SimpleDialogBuilder.showDialog(context, context.getResources().getString(R.string.welfare_sign_in_notify_setting_dialog_title),
                context.getResources().getString(R.string.welfare_sign_in_notify_setting_dialog_desc),
                new SimpleDialogBuilder.ConfirmButton(context.getResources().getString(R.string.welfare_sign_in_notify_setting_dialog_open), this::onNotifySettingConfirmed),
                new SimpleDialogBuilder.ConfirmButton(context.getResources().getString(R.string.welfare_sign_in_notify_setting_dialog_close), WelfareSignInDialog::onNotifySettingCancelled));
    }

    private void onNotifySettingConfirmed(DialogInterface dialog, int which) {
        openNotificationSettings();
        dialog.dismiss();
    }

    /**
     * On API 26 and up this opens the app notification settings for this package; below that, the
     * intent carries only the package and uid extras. If starting it throws, it falls back to the
     * app details settings page, and that second start is outside the try.
     */
    private void openNotificationSettings() {
        try {
            Intent localIntent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, BaseApp.getInstance().getPackageName());
                localIntent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            } else {
                localIntent.putExtra("app_package", BaseApp.getInstance().getPackageName());
                localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent localIntent = new Intent();
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", BaseApp.getInstance().getPackageName(), null));
            context.startActivity(localIntent);
        }
    }

    private static void onNotifySettingCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * When the switch was off, setChecked(true) runs onSwitchCheckedChanged, which requests the
     * reminder or shows the settings dialog. The direct setSignInRemind call covers a switch that
     * was already on, and also runs when notifications are off.
     */
    private void onOpenRemindConfirmed(DialogInterface dialog, int which) {
        if (signInSwitch != null) {
            boolean wasChecked = signInSwitch.isChecked();
            signInSwitch.setChecked(true);
            if (wasChecked || !areNotificationsEnabled()) {
                RedDotManager.getInstance().setSignInRemind(1, this::onRemindOpenedFromDialog);
            }
        }
        dialog.dismiss();
    }

    /**
     * Completion hook for RedDotManager; it only forwards to the optional callback.
     */
    private void onRemindOpenedFromDialog() {
        if (callback != null) {
            callback.onAction();
        }
    }

    private static void onOpenRemindCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }


    private void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // remindChecked is updated first, so the dismiss calls inside the follow-up dialogs see
        // the new state. Turning on with notifications blocked goes to the settings dialog without
        // setting the reminder, while turning off always goes to the confirmation dialog.
        remindChecked = isChecked;
        if (isChecked) {
            if (!areNotificationsEnabled()) {
                showNotifySettingDialog();
            } else {
                ToastUtils.show(R.string.welfare_sign_in_dialog_switch_open_tip);
                RedDotManager.getInstance().setSignInRemind(1, this::onRemindOpened);
            }
        } else {
            showCloseRemindDialog();
        }
    }


    private void onRemindOpened() {
        if (callback != null) {
            callback.onAction();
        }
    }

    private void onCloseRemindConfirmed(DialogInterface dialog, int which) {
        // The toast and the mode-3 reminder request happen only when the switch view exists, but
        // the confirmation dialog is dismissed either way.
        if (signInSwitch != null) {
            signInSwitch.setChecked(false);
            ToastUtils.show(R.string.welfare_sign_in_dialog_switch_close_tip);
            RedDotManager.getInstance().setSignInRemind(3, this::onRemindClosed);
        }
        dialog.dismiss();
    }

    private static void onCloseRemindCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onRemindClosed() {
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Blends the amount and date text colors toward white as the fraction moves from 0 to 1. On
     * the frame where the fraction is exactly 1.0f, the end value, it shows the signed-in icon
     * again and clears the sign-in red dots.
     */
    private static void updateSignedInItem(ValueAnimator valueAnimator, QgTextView sign_in_title, QgTextView sign_in_desc, final QgImageView icon) {
        float fraction = (float) valueAnimator.getAnimatedValue();
        sign_in_title.setTextColor(DensityUtils.blendColor(fraction, 0xfffd8326, 0xffffffff));
        sign_in_desc.setTextColor(DensityUtils.blendColor(fraction, 0x8c000000, 0xffffffff));
        if (fraction == 1.0f) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.already_signed_in);
            RedDotManager.getInstance().removeRedDot("/welfare/sign_in");
            String mModelKey = String.valueOf(15);
            RedDotManager.getInstance().removeModuleRedDot(mModelKey);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The dialog argument is unused; any close of the captcha dialog clears the stored sign-in
     * time.
     */
    private void onRiskDialogDismiss(final DialogInterface dialog1) {
        AssignmentPrefs.setSignInTime(context, "");
    }

    private void onCaptchaEvent(RiskControlProvingDialog mRiskControlProvingDialog, WebView view, DXCaptchaEvent dxCaptchaEvent, Map map) {
        // Only success is handled. The order is: dismiss the captcha, set the skip flag, show this
        // dialog, then sign in with the token, so one sign-in runs instead of two.
        switch (dxCaptchaEvent) {
            case DXCAPTCHA_SUCCESS:
                String token = (String) map.get("token");
                mRiskControlProvingDialog.dismiss();
                skipSignInOnShow = true;
                this.show();
                ToastManager.getInstance(context).show(context.getResources().getString(R.string.dialog_risk_success));
                RiskControlManager.getInstance().signIn(this, token);
                break;
            default:
                break;
        }
    }


    /**
     * Returns a boxed Boolean that is false when there is no context.
     */
    private Boolean areNotificationsEnabled() {
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Also stores signInDay as a side effect. Example: with the threshold at 3 and 2 prior
     * continuous days, signInDay is 3 and matches. With subscription open, the switch off, the
     * reminder not closed by the user and no stored prompt time, it returns true. A threshold of 0
     * always yields false.
     */
    public boolean shouldShowOpenNotifyDialog() {
        boolean isOpenSubscription = AppConfig.isSignInSubscriptionOpen();
        int continuousSignInTimes = AppConfig.getOpenNotifySignInTimes();
        long openNotifyLong = AssignmentPrefs.getOpenNotifyDialogTime(context);
        signInDay = currentTurnSignIn.getContinuousSignInTimes() + 1;
        // True only when the day matches the threshold and a prompt time exists that
        // DateFormatHelper does not call "today". A stored time of 0 forces it true just below.
        boolean isOverThreeOneYear = (continuousSignInTimes == signInDay) && (openNotifyLong != 0) && !TextUtils.equals(DateFormatHelper.formatRelativeDate(openNotifyLong), "today");
        if (openNotifyLong == 0) {
            isOverThreeOneYear = true;
        }
        boolean isSubscriptionOpen = signInDay != 0 && isOpenSubscription && continuousSignInTimes != 0 && continuousSignInTimes == signInDay && !remindChecked && !remindClosedByUser && isOverThreeOneYear;
        return isSubscriptionOpen;
    }

    public boolean isAwardShown() {
        // False until a success result passes the already-signed check in onSignInSuccess.
        return awardShown;
    }
}
