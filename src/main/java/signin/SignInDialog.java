/*
 * Shows a centered seven-day sign-in dialog, starts a sign-in request when shown, and updates
 * itself from the sign-in callbacks. initView builds one row per award from the current-turn data.
 * onSignInSuccess animates the row whose date matches the returned sign-in. onSignInFailed opens a
 * captcha for code "5404" while loading is reported, and marks the sign-in as failed for other
 * codes. Showing and closing go through a CacheSlot, so the dialog appears only when the slot
 * grants it, and dismiss may then open a notification guide. A reminder switch opens permission or
 * confirmation dialogs and, through RedPointManager subscriptions, calls the external
 * ActionCallback.
 */
package signin;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInAwardConfigItemDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.res.ResLoadingService;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.TopActivityProvider;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.UnboxUtils;
import com.oplus.play.middleware.comp.common.view.component.QgNearSwitch;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.cache.item.PriorityItem;
import app.cache.item.CacheSlot;
import app.ui.AlertDialogFactory;
import app.util.DisplayUtils;
import app.util3.ToastHelper;
import app.welfare.WelfareStatReporter;

import activity.ActivityChecker;

import redpoint.RedPointManager;

import ui.captcha.CaptchaDialog;

import welfare.api.WelfareManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.nearme.play.R;

/**
 * Acts as its own sign-in callback and as a queued item, so WelfareManager results and CacheSlot
 * decisions arrive directly on this instance.
 */
public class SignInDialog extends Dialog implements WelfareManager.SignInCallback, PriorityItem {


    /**
     * Supplies the award rows, past sign-ins, the remind config, the subscription flag and the
     * continuous-day count; every method that reads it assumes it is non-null.
     */
    private CurrentTurnSignInDto mCurrentTurnSignInDto;

    private final Context mContext;

    /**
     * Holds one child view per award, matched by index, so the layout must have at least as many
     * children as there are awards.
     */
    private RelativeLayout mSignInContainer;

    private QgTextView mAwardTv;

    private QgNearSwitch mNotifySwitch;

    /**
     * Mirrors the switch state. The switch listener updates it before any dialog opens, and it is
     * sent with every sign-in stat report.
     */
    private boolean mIsNotifyOn;

    private ActionCallback mActionCallback;

    /**
     * Gates show and is released in dismiss; a fresh slot is created per dialog instance.
     */
    private final CacheSlot mCacheSlot;

    /**
     * Cleared when the success animation starts, so a repeated success callback does not replay
     * it.
     */
    private boolean mIsNeedDoSign = true;
    // 签到入口
    private int mSource = 1;

    /**
     * Exposed by hasResponded; set by onSignInSuccess once a response passes the already-signed
     * check.
     */
    private boolean mIsPrivacyResponseSign = false;

    /**
     * Written only by shouldShowRemind as continuous sign-ins plus one, i.e. the day this sign-in
     * would make.
     */
    private long mSignInDays = 0;

    /**
     * Set before the disable dialog dismisses this one, so the remind check in dismiss cannot open
     * the guide on top of it.
     */
    private boolean mNotShowRemindDialog = false;
    // 验证码通过后重新显示时不重复签到
    private boolean mSkipSignInOnShow = false;

    /**
     * 设置外部回调监听
     */
    public void setActionCallback(ActionCallback iActionCallback) {
        this.mActionCallback = iActionCallback;
    }

    /**
     * 签到弹窗来源
     *
     * @param source 来源
     */
    public void setSource(int source) {
        mSource = source;
    }

    /**
     * Keeps the passed context for resources, prefs and dialogs; views are not built until
     * onCreate.
     */
    public SignInDialog(Context context, CurrentTurnSignInDto currentTurnSignInDto) {
        super(context);
        this.mContext = context;
        this.mCurrentTurnSignInDto = currentTurnSignInDto;
        this.mCacheSlot = new CacheSlot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Uses the skip flag once and then resets it, so only the show right after a captcha skips the
     * untokened request.
     */
    @Override
    public void onShow() {
        // 展示时发起签到
        if (mSkipSignInOnShow) {
            mSkipSignInOnShow = false;
            return;
        }
        WelfareManager.getInstance().doSignIn(this, null);
    }

    /**
     * 外部条件是否允许展示签到提醒弹窗
     *
     * @return true:允许 false:不允许
     */
    public boolean shouldShowRemind() {
        UnboxUtils unboxUnbox = UnboxUtils.INSTANCE;
        boolean signGuideSwitch = true;
        int signGuideDay = 3;
        // Without a remind config the defaults apply: guide on, guide day 3.
        if (null != mCurrentTurnSignInDto.getSignInRemindConfig()) {
            signGuideSwitch = unboxUnbox.unboxBooleanOr(mCurrentTurnSignInDto.getSignInRemindConfig().getSignGuideSwitch(), true);
            signGuideDay = unboxUnbox.unboxIntOr(mCurrentTurnSignInDto.getSignInRemindConfig().getSignGuideDay(), 3);
        }
        long remindShowTime = QuickGamePrefs.getSignInRemindDialogShowTime(mContext);
        // Example: two continuous sign-ins give day 3, which matches the default guide day.
        mSignInDays = mCurrentTurnSignInDto.getContinuousSignInTimes() + 1;
        // When a guide was shown before, it must have been on a different day than today and the
        // day count must match; a stored time of 0 means never shown, which the next step treats
        // as passing.
        boolean isDayCondition = signGuideDay == mSignInDays && remindShowTime != 0 && !TextUtils.equals(NotificationHelper.getRelativeDayLabel(
                remindShowTime), "today");
        if (remindShowTime == 0) {
            isDayCondition = true;
        }
        if (mSignInDays == 0) {
            return false;
        }
        // Example: guide day 3, day count 3, switch off, not dismissed by the user, and never
        // shown before gives true.
        return signGuideSwitch
                // 开关打开
                && signGuideDay != 0
                // 引导天数不为0
                && signGuideDay == mSignInDays
                // 当前签到天数等于引导天数
                && !mIsNotifyOn
                // 通知未开启
                && !mNotShowRemindDialog
                // 未手动关闭提醒
                && isDayCondition;
        // 是否需要跨天
    }

    @Override
    public void show() {
        // The dialog appears only when the slot grants it and the host activity is still alive;
        // otherwise the call does nothing.
        if (mCacheSlot.requestShow(this) && ActivityChecker.isActivityAlive(getContext())) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // The slot is always released, even when the activity is gone and the window stays up. The
        // remind check then runs after every dismiss, including those started from the permission
        // and disable dialogs, while the host activity is alive.
        if (ActivityChecker.isActivityAlive(getContext())) {
            super.dismiss();
        }
        mCacheSlot.remove(this);
        if (ActivityChecker.isActivityAlive(getContext()) && shouldShowRemind()) {
            showNotificationGuideDialog();
        }

    }

    @Override
    public int getHashCode() {
        // Uses the dialog's own identity hash as its key in the cache slot.
        return hashCode();
    }

    @Override
    public int getPriority() {
        // Returns the fixed priority 0 for every instance.
        return 0;
    }

    @Override
    public void beReplaced() {
        // Hides the window only; unlike dismiss it keeps the slot entry and skips the remind
        // check.
        if (ActivityChecker.isActivityAlive(getContext())) {
            super.dismiss();
        }
    }

    @Override
    public void onSignInFailed(String message) {
        // Error "5404" closes this dialog and, only while the ResLoadingService service reports
        // loading, opens a captcha; any other state just leaves the dialog closed.
        if (!TextUtils.isEmpty(message) && "5404".equals(message)) {
            dismiss();
            AppBusinessFacade facade = AppBusinessFacade.INSTANCE;
            // The captcha is shown on the current top activity rather than on this dialog's
            // context.
            if (facade.getServiceManager().getService(ResLoadingService.class).isLoading()) {
                CaptchaDialog captchaDialog = new CaptchaDialog(TopActivityProvider.getInstance().getTopActivity(), facade.getAppConfig().getCaptchaAppId());
                // Handles only the success event; other captcha events fall through the switch
                // untouched.
                captchaDialog.setCaptchaListener((webView, event, params) -> {
                    switch (event){
                        case DXCAPTCHA_SUCCESS:
                            String token = params.get("token");
                            captchaDialog.dismiss();
                            // Set before show so that onShow does not start a second, untokened
                            // sign-in while the tokened one below is in flight.
                            mSkipSignInOnShow = true;
                            show();

                            ToastHelper.getInstance(mContext)
                                    .showLong(mContext.getResources().getString(R.string.captcha_success_toast));
                            // Retries the sign-in with the captcha token; the result returns to
                            // onSignInSuccess or onSignInFailed.
                            WelfareManager.getInstance().doSignIn(this, token);
                            break;
                    }
                });
                captchaDialog.show();
                // Any close of the captcha clears the stored sign-in time.
                captchaDialog.setOnDismissListener(dialog -> QuickGamePrefs.setWelfareSignInTime(mContext, ""));
            }
        } else if ("5405".equals(message)) {
            ToastHelper.getInstance(mContext)
                    .showLong(mContext.getResources().getString(R.string.sign_in_rejected_toast));
            if (mAwardTv != null) {
                mAwardTv.setText(mContext.getResources().getString(R.string.sign_in_failed));
            }
            WelfareStatReporter.reportSignInExpose("no", "", "", String
                    .valueOf(mSource), mIsNotifyOn);
            QuickGamePrefs.setWelfareSignInTime(mContext, "");
        } else {
            if (mAwardTv != null) {
                mAwardTv.setText(mContext.getResources().getString(R.string.sign_in_failed));
            }
            WelfareStatReporter.reportSignInExpose("no", "", "", String
                    .valueOf(mSource), mIsNotifyOn);
            QuickGamePrefs.setWelfareSignInTime(mContext, "");
        }
    }

    @Override
    public void onSignInSuccess(SignInDto signInDto) {
        // A response whose sign-in flag is false is ignored, with no text change, stat or stored
        // time.
        if (signInDto != null && signInDto.isSignIn()) {
            List<SignInAwardConfigItemDto> awards = mCurrentTurnSignInDto.getAwardConfigs();
            List<SignInDto> signIns = mCurrentTurnSignInDto.getSignIns();
            if (mAwardTv != null) {
                mAwardTv.setText(mContext.getResources().getString(R.string.sign_in_success));
            }
            // Stores the local time as text; the failure paths clear this same value to an empty
            // string.
            String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            QuickGamePrefs.setWelfareSignInTime(mContext, dateStr);
            // Without award configs the success text and time are kept, but no stat is sent and no
            // animation runs.
            if (awards == null) {
                return;
            }
            // The reported day count adds one to the continuous sign-ins, matching mSignInDays.
            WelfareStatReporter.reportSignInExpose("yes", String
                    .valueOf(signInDto.getAwardCount()), String
                    .valueOf(mCurrentTurnSignInDto.getContinuousSignInTimes() + 1), String
                    .valueOf(mSource), mIsNotifyOn);
            for (int i = 0; i < awards.size(); i++) {
                // If the last known sign-in already has the returned date and is signed, the
                // method returns. This check does not depend on i, so it either stops on the first
                // pass or never.
                if (signIns != null && signIns.size() > 0 && signIns.get(signIns
                        .size() - 1).getSigninDate().equals(signInDto.getSigninDate())
                        && signIns.get(signIns.size() - 1).isSignIn()) {
                    // 已签到
                    return;
                }
                // Reached only after the already-signed check passes, so hasResponded becomes true
                // even when no award date matches.
                mIsPrivacyResponseSign = true;
                // Skips awards with an empty date and awards whose date differs from the returned
                // sign-in date.
                if (TextUtils.isEmpty(awards.get(i).getDate()) || TextUtils.isEmpty(signInDto
                        .getSigninDate()) || !awards
                        .get(i).getDate().equals(signInDto.getSigninDate())) {
                    continue;
                }
                if (awards.get(i).getDate().equals(signInDto.getSigninDate())) {
                    // 签到动画
                    if (mIsNeedDoSign && mSignInContainer != null) {
                        mIsNeedDoSign = false;
                        // The row at the award's index is the one initView filled for the same
                        // award.
                        View rootView = mSignInContainer.getChildAt(i);
                        QgImageView incentivePrizeImg = rootView.findViewById(R.id.prize_icon);
                        LottieAnimationView mLottieAnimationView = rootView
                                .findViewById(R.id.sign_in_lottie);
                        incentivePrizeImg.setVisibility(View.GONE);
                        mLottieAnimationView.setVisibility(View.VISIBLE);
                        mLottieAnimationView.playAnimation();
                        QgTextView mMagnificationRateTv = rootView.findViewById(R.id.amount_text);
                        QgTextView mDateTv = rootView.findViewById(R.id.date_text);
                        // Over 500 ms the amount text fades from orange to white and the date text
                        // from a translucent black to white.
                        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
                        va.addUpdateListener(valueAnimator -> {
                            float fraction = (Float) valueAnimator.getAnimatedValue();
                            int startColor = 0xfffd8326;
                            int endColor = 0xffffffff;
                            int curColor = DisplayUtils.blendColors(fraction, startColor, endColor);
                            mMagnificationRateTv.setTextColor(curColor);
                            int startDateColor = 0x8c000000;
                            int endDateColor = 0xffffffff;
                            int curDateColor = DisplayUtils
                                    .blendColors(fraction, startDateColor, endDateColor);
                            mDateTv.setTextColor(curDateColor);
                            // At the end of the animation the signed prize icon replaces the
                            // Lottie view and the sign-in red point is cleared.
                            if (fraction == 1f) {
                                incentivePrizeImg.setVisibility(View.VISIBLE);
                                incentivePrizeImg.setImageResource(R.drawable.prize_signed);
                                RedPointManager.getInstance().removePoint("/welfare/sign_in");
                                RedPointManager.getInstance()
                                        .unregister(String.valueOf(15));
                            }
                        });
                        va.setDuration(500);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Applies a custom cubic easing curve, available from Lollipop on.
                            PathInterpolator pathInterpolator = new PathInterpolator(0.3f, 0.0f,
                                    0.1f, 1.0f);
                            va.setInterpolator(pathInterpolator);
                        }
                        va.start();
                    }
                }
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_in, null);
        setContentView(contentView);

        // A transparent window background keeps the layout's own shape visible; the dialog is
        // centered.
        if (null != getWindow()) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setGravity(Gravity.CENTER);
        }

        mSignInContainer = contentView.findViewById(R.id.sign_in_container);
        mAwardTv = contentView.findViewById(R.id.award_text);
        QgTextView mContentTv = contentView.findViewById(R.id.content_text);
        mNotifySwitch = contentView.findViewById(R.id.notify_switch);
        ImageView iCloseIv = contentView.findViewById(R.id.close_button);

        List<SignInDto> signIns = mCurrentTurnSignInDto.getSignIns();
        List<SignInAwardConfigItemDto> awards = mCurrentTurnSignInDto.getAwardConfigs();
        iCloseIv.setOnClickListener(v -> dismiss());
        // The day count shown is the number of past sign-ins, not the continuous count used for
        // the remind check.
        if (signIns != null && signIns.size() > 0) {
            mContentTv.setText(mContext.getResources()
                    .getString(R.string.sign_in_days_format, signIns.size()));
        } else {
            mContentTv.setText(mContext.getResources().getString(R.string.sign_in_content_default));
        }
        // A null subscription flag keeps the switch's layout default.
        if (null != mCurrentTurnSignInDto.getSubscriptRemind()) {
            mNotifySwitch.setChecked(mCurrentTurnSignInDto.getSubscriptRemind());
        }
        mIsNotifyOn = mNotifySwitch.isChecked();
        mNotifySwitch.setBarUnCheckedColor(mContext.getResources()
                .getColor(R.color.switch_unchecked_bar));
        // Resets the user-dismissal flag each time the view is built.
        mNotShowRemindDialog = false;
        // A change to checked either asks for system permission or confirms and subscribes; a
        // change to unchecked asks for confirmation first.
        mNotifySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsNotifyOn = isChecked;
            if (isChecked) {
                // 权限开关
                if (!isNotificationEnabled()) {
                    showEnablePermissionDialog();
                } else {
                    com.oplus.play.middleware.comp.common.util.ToastHelper.show(R.string.remind_on_toast);
                    RedPointManager.getInstance()
                            .subscribe(1, this::notifyListenerOnEnable);
                }
            } else {
                // 关闭开关后的弹窗
                showDisableRemindDialog();
            }
        });

        // Rows are filled only when exactly seven awards exist; any other count leaves the layout
        // defaults.
        if (awards != null && awards.size() == 7) {
            for (int i = 0; i < awards.size(); i++) {
                SignInAwardConfigItemDto award = awards.get(i);
                if (award != null) {
                    boolean isSignIn;
                    // 是否已签到
                    isSignIn = signIns != null && signIns.size() > 0 && i < (signIns
                            .size());

                    View rootView = mSignInContainer.getChildAt(i);
                    RelativeLayout signInItemRl = rootView.findViewById(R.id.item_layout);
                    View selectedImgIv = rootView.findViewById(R.id.selected_icon);
                    TextView dateTv = rootView.findViewById(R.id.date_text);
                    TextView mMagnificationRateTv = rootView
                            .findViewById(R.id.amount_text);
                    QgImageView incentivePrizeImg = rootView.findViewById(R.id.prize_icon);
                    LottieAnimationView mLottieAnimationView = rootView
                            .findViewById(R.id.sign_in_lottie);
                    // Loads the animation that onSignInSuccess later plays for this row.
                    mLottieAnimationView.setAnimation("welfare_sign_in_animator.json");
                    if (!TextUtils.isEmpty(award.getDate())) {
                        // Splits the date on "/" and shows the second and third parts. Example:
                        // "a/b/c" formats b and c; fewer than three parts leaves the text
                        // unchanged.
                        String[] time = award.getDate().split("/");
                        if (time.length >= 3) {
                            dateTv.setText(mContext.getResources()
                                    .getString(R.string.sign_in_date_format, time[1], time[2]));
                        }
                    }
                    // Shows the amount with a leading plus sign; a null amount leaves the layout
                    // text.
                    if (award.getAmount() != null) {
                        mMagnificationRateTv.setText("+" + award.getAmount());
                    }
                    if (isSignIn) {
                        selectedImgIv.setVisibility(View.VISIBLE);
                        signInItemRl
                                .setBackgroundResource(R.drawable.item_bg_signed);
                        dateTv.setTextColor(mContext.getResources().getColor(R.color.signed_text));
                        mMagnificationRateTv.setTextColor(mContext.getResources()
                                .getColor(R.color.signed_text));
                        incentivePrizeImg.setImageResource(R.drawable.prize_signed);
                    } else {
                        selectedImgIv.setVisibility(View.GONE);
                        signInItemRl
                                .setBackgroundResource(R.drawable.item_bg_unsigned);
                        dateTv.setTextColor(mContext.getResources().getColor(R.color.unsigned_date_text));
                        mMagnificationRateTv.setTextColor(mContext.getResources()
                                .getColor(R.color.unsigned_amount_text));
                        incentivePrizeImg.setImageResource(R.drawable.prize_unsigned);
                    }
                }
            }
        }
    }

    /**
     * 显示签到通知引导弹窗
     */
    private void showNotificationGuideDialog() {
        if (null == mContext) {
            return;
        }
        // 保存签到引导弹框显示日期，用于非当日进入，当日不弹
        QuickGamePrefs.setSignInRemindDialogShowTime(mContext, System.currentTimeMillis());
        AlertDialogFactory.INSTANCE.createDefaultDialog(
                mContext, mContext.getResources().getString(R.string.remind_guide_title), mContext
                        .getResources().getString(R.string.remind_guide_message),
                new AlertDialogFactory.ButtonSpec(
                        mContext.getResources().getString(R.string.remind_guide_confirm),
                        (dialog, which) -> {
                            if (mNotifySwitch != null) {
                                // True when turning the switch on will make its listener subscribe
                                // itself (switch off and notifications allowed), so the explicit
                                // subscribe below runs only in the other cases.
                                boolean listenerSubscribes = !mNotifySwitch.isChecked() && isNotificationEnabled();
                                mNotifySwitch.setChecked(true);
                                if (!listenerSubscribes) {
                                    RedPointManager.getInstance().subscribe(1,
                                            this::notifyListenerOnEnable);
                                }
                            }
                            dialog.dismiss();
                        }),
                new AlertDialogFactory.ButtonSpec(
                        mContext.getResources().getString(R.string.remind_guide_cancel),
                        (dialog, which) -> dialog.dismiss()),
                R.style.dialog_theme, false
        );
    }

    private void showEnablePermissionDialog() {
        if (null == mContext) {
            return;
        }
        // Closes this dialog first, so its slot is released and the remind check runs before the
        // permission dialog appears.
        dismiss();
        AlertDialogFactory.INSTANCE.createDefaultDialog(
                mContext, mContext.getResources().getString(R.string.enable_permission_title), mContext
                        .getResources().getString(R.string.enable_permission_message),
                new AlertDialogFactory.ButtonSpec(
                        mContext.getResources().getString(R.string.enable_permission_confirm),
                        (dialog, which) -> {
                            // Opens system settings; the switch is not re-checked against the
                            // permission when the user returns.
                            openNotificationSettings();
                            dialog.dismiss();
                        }),
                new AlertDialogFactory.ButtonSpec(
                        mContext.getResources().getString(R.string.enable_permission_cancel),
                        (dialog, which) -> dialog.dismiss()),
                R.style.dialog_theme, true
        );
    }

    /**
     * Called through the RedPointManager subscription made when reminders are turned on.
     */
    private void notifyListenerOnEnable() {
        if (mActionCallback != null) {
            mActionCallback.onAction();
        }
    }

    private void showDisableRemindDialog() {
        if (null == mContext) {
            return;
        }
        // Must precede dismiss: shouldShowRemind reads this flag during that dismiss.
        mNotShowRemindDialog = true;
        dismiss();
        AlertDialogFactory.INSTANCE.createDefaultDialog(
                mContext, mContext.getResources().getString(R.string.disable_remind_title), null,
                new AlertDialogFactory.ButtonSpec(
                        mContext.getResources().getString(R.string.disable_remind_cancel),
                        (dialog, which) -> dialog.dismiss()),
                new AlertDialogFactory.ButtonSpec(
                        mContext.getResources().getString(R.string.disable_remind_confirm),
                        (dialog, which) -> {
                            if (mNotifySwitch != null) {
                                mNotifySwitch.setChecked(false);
                                com.oplus.play.middleware.comp.common.util.ToastHelper.show(R.string.remind_off_toast);
                                RedPointManager.getInstance().subscribe(3,
                                        this::notifyListenerOnDismiss);
                            }
                            dialog.dismiss();
                        }),
                R.style.dialog_theme, false
        );
    }

    /**
     * Called through the RedPointManager subscription made when the user confirms turning
     * reminders off.
     */
    private void notifyListenerOnDismiss() {
        if (mActionCallback != null) {
            // 通知关闭
            mActionCallback.onAction();
        }
    }

    /**
     * Returns false without a context; otherwise reports whether the app may post notifications.
     */
    private Boolean isNotificationEnabled() {
        if (null == mContext) {
            return false;
        }
        return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    // 打开系统通知设置页面
    private void openNotificationSettings() {
        // From Android O the app notification settings screen is targeted; on older versions only
        // package and uid extras are set.
        try {
            Intent mIntent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                mIntent.putExtra(Settings.EXTRA_APP_PACKAGE, BaseApp.getInstance().getPackageName());
                mIntent.putExtra("android.intent.extra.CHANNEL_ID", mContext.getApplicationInfo().uid);
            } else {
                mIntent.putExtra("app_package", BaseApp.getInstance().getPackageName());
                mIntent.putExtra("app_uid", mContext.getApplicationInfo().uid);
            }
            mContext.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent mIntent = new Intent();
            mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            mIntent.setData(Uri.fromParts("package", BaseApp.getInstance().getPackageName(), null));
            mContext.startActivity(mIntent);
        }
    }

    /**
     * Lets the caller tell whether a sign-in response passed the already-signed check during this
     * dialog's life.
     */
    public boolean hasResponded() {
        return mIsPrivacyResponseSign;
    }

    // 外部回调监听
    public interface ActionCallback {
        /**
         * Invoked when the reminder is turned on or off, after the matching RedPointManager
         * subscription fires.
         */
        void onAction();
    }
}
