/*
 * Shows a monthly sign-in calendar with the user's credit balance, lets a logged-in user sign in
 * for the day, and may show a one-time promotional dialog. onCreate wires the views, builds a grid
 * for the device's current month, paints any cached sign info for the account (keyed by the MD5 of
 * the user name), then calls loadSignInfo, whose response goes to dailyInfoCallback and on to
 * updateSignInfo, which rebuilds the shared days list used by calendarAdapter. performSign sends a
 * sign request, or asks the account agent for a token when there is none, and signCallback
 * branches on the response code into a UI update, a reload, a warning dialog, a captcha or a
 * re-login. A passed captcha comes back through CaptchaResultHandler, which stores captchaToken
 * and calls performSign again. setSignResult keeps the activity result in step with the sign
 * outcome for whoever started this screen.
 */
package com.heytap.uccreditlib.internal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.creditslib.AssignmentDataManager;
import com.creditslib.ResponseCallback;
import com.creditslib.AbnormalBehaviorClickListener;
import com.creditslib.CalendarInitTask;
import com.creditslib.CancelListener;
import com.creditslib.DialogCancelListener;
import com.creditslib.FlipDialogTask;
import com.creditslib.HeaderScrollListener;
import com.creditslib.PositiveListener;
import com.creditslib.ReSignInCallback;
import com.creditslib.AnimationEndListener;
import com.creditslib.RuleAdapter;
import com.creditslib.CalendarAdapter;
import com.creditslib.SignInfoSubscriber;
import com.creditslib.SignSubscriber;
import com.creditslib.FlipDialogSubscriber;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.uccreditlib.R;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.uccreditlib.helper.CreditsHelper;
import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.uccreditlib.helper.StatisticsHelper;
import com.heytap.uccreditlib.internal.observer.RecoveryObserver;
import com.heytap.uccreditlib.respository.request.GetDailySignInfoRequest;
import com.heytap.uccreditlib.respository.request.GetFlipDialogRequest;
import com.heytap.uccreditlib.respository.request.UserSignRequest;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetDailySignInfoData;
import com.heytap.uccreditlib.respository.response.GetFlipDialogData;
import com.heytap.uccreditlib.respository.response.UserSignData;
import com.heytap.uccreditlib.router.LinkDataCredit;
import com.heytap.uccreditlib.widget.CustomGridView;
import com.heytap.uccreditlib.widget.ErrorLoadingView;
import com.heytap.uccreditlib.widget.HeadZoomScrollView;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.sdk.captcha.CaptchaPageResponse;
import com.platform.usercenter.sdk.captcha.UCVerifyCaptcha;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.DisplayUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import theme.DarkModeHelper;

@VisitPage(desc = "sdk签到页", pid = "credit_sdk_sign_page")
public class CreditSignMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grid cells in display order: the week-day header labels first, then blank padding cells up
     * to the month's first weekday, then one cell per day of the month. buildCalendar rebuilds it
     * in place, and the same list is handed to calendarAdapter.
     */
    public List<CalendarDay> days = new ArrayList<>();
    /**
     * Server time from the last daily-info response. It stays null until the first response
     * arrives, and until then requests send 0 as the current time.
     */
    public Date currentDate;
    /**
     * Day of month taken from the calendar built by buildCalendar; the adapter receives it when it
     * is constructed.
     */
    public int currentDay;
    public NearButton signButton;
    public TextView signStatusTipsText;
    public TextView signStatusText;
    public TextView monthText;
    public TextView scoreText;
    /**
     * Credits offered for the next sign-in, taken from the last daily-info data. setSignResult
     * reports it whenever the result is nonzero.
     */
    public int nextRoundCredit = 0;
    public HeadZoomScrollView scrollView;
    public CalendarAdapter calendarAdapter;
    public NearRecyclerView calendarView;
    public TextView scoreLabelText;
    public TextView addAnimText;
    public MenuItem historyMenuItem;
    public CustomGridView ruleGridView;
    public TextView moreRewardText;
    public NearRotatingSpinnerDialog loadingDialog;

    /**
     * 0 until something is recorded. setSignResult(1) follows a sign response with code 10000, and
     * 2 is set only from 0 when the server data shows todayStatus 1.
     */
    public int signResult = 0;
    public ErrorLoadingView errorLoadingView;
    /**
     * Empty while no account is known. A non-empty name is also the condition for writing the sign
     * cache in both response callbacks.
     */
    public String userName = "";
    /**
     * Key for the per-account cached sign info and signed-date entries in preferences.
     */
    public String userNameMd5 = "";
    /**
     * Result of a passed captcha, sent with the next sign request and cleared as soon as any
     * non-null sign response arrives, so each captcha pass is used once.
     */
    public String captchaToken = null;
    /**
     * Copy of currentDate's time taken at sign time. A value of 0, meaning no server time was
     * known yet, makes signCallback skip the local cache update.
     */
    public long signTime = 0;
    /**
     * Once true, requestFlipDialog returns at once, so the promotional request is made at most
     * once per successful response.
     */
    public boolean flipDialogShown = false;

    public static void reloadSignInfo(CreditSignMainActivity activity) {
        activity.loadSignInfo();
    }

    public static boolean setFlipDialogShown(CreditSignMainActivity activity, boolean shown) {
        return activity.flipDialogShown = shown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        translucentStatusBar = true;
        super.onCreate(savedInstanceState);
        UCLogUtil.i("CreditSdk", "CreditSignMainActivity onCreate");
        setContentView(R.layout.credits_activity_credits_sign);

        signButton = findViewById(R.id.activity_credit_main_sign_btn);
        signButton.setOnClickListener(this);
        signButton.setButtonDrawableColor(ContextCompat.getColor(this, R.color.credits_theme_main));
        signStatusTipsText = findViewById(R.id.credits_sign_status_tips);
        signStatusText = findViewById(R.id.credits_sign_status);
        monthText = findViewById(R.id.activity_credit_main_current_month);
        scrollView = findViewById(R.id.activity_credit_main_content);
        scoreText = findViewById(R.id.credits_score);
        scoreLabelText = findViewById(R.id.credits_score_text);
        addAnimText = findViewById(R.id.credites_add_anim);
        ruleGridView = findViewById(R.id.credits_sign_guide);
        moreRewardText = findViewById(R.id.credit_more_reward);
        // Back can cancel the loading dialog, and DialogCancelListener handles that cancel, but
        // touches outside it are ignored.
        loadingDialog = new NearRotatingSpinnerDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setTitle(R.string.credit_sdk_loading);
        loadingDialog.setOnCancelListener(new DialogCancelListener(this));
        ImageView zoomView = findViewById(R.id.image_header);
        scrollView.setZoomView(zoomView);
        scrollView.setOnScrollListener(new HeaderScrollListener(this));

        // Screens wider than 454 dp give the sign button a fixed 280 x 44 dp size; narrower
        // screens keep the size from the layout.
        int dpWith = DisplayUtil.getScreenWidthDp(this);
        if (dpWith > 454) {
            int width = AssignmentDataManager.dp2px(this, 280.0F);
            int height = AssignmentDataManager.dp2px(this, 44.0F);
            signButton.getLayoutParams().width = width;
            signButton.getLayoutParams().height = height;
        }
        RelativeLayout container = findViewById(R.id.container);
        setImmersiveLayout(true, container, container);
        AssignmentDataManager.initStatusBar(getWindow(), false);
        toolbar.setTitle(getString(R.string.activity_credit_label));
        toolbar.setTitleTextColor(Color.WHITE);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.credits_actionbar_back_white);
        errorLoadingView = findViewById(R.id.credits_error_loading_view);
        // Sets an activity result straight away, so a caller gets result 0 with credit 0 even if
        // the user leaves before anything loads.
        setSignResult(0);
        // Fills days for the device's current month with no signed marks, before the adapter is
        // created, so the grid is complete from the start.
        buildCalendar(null, null);
        calendarView = (NearRecyclerView) findViewById(R.id.activity_credit_main_calendar);
        // Seven columns give one row per week, which the padding cells built in buildCalendar rely
        // on.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 7);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        calendarView.setLayoutManager(linearLayoutManager);
        calendarAdapter = new CalendarAdapter(this, days, currentDay);
        calendarView.setAdapter(calendarAdapter);
        calendarView.setOverScrollEnable(false);
        calendarView.setNestedScrollingEnabled(false);
        // Posted, so CalendarInitTask runs only after scrollView has been laid out.
        scrollView.post(new CalendarInitTask(this));
        // A logged-in user sees cached data at once; the network reload below then refreshes it.
        if (AccountAgent.isLogin(this, CreditConstants.APP_CODE)) {
            userName = AccountAgent.getUserName(this, CreditConstants.APP_CODE);
            if (userName != null) {
                userNameMd5 = MD5Util.md5Hex(userName);
            }
            // The cache is read per account through userNameMd5, so one account never sees
            // another's cached sign state.
            GetDailySignInfoData signInfoData = SPreferenceCommonHelper.getSignInfoResult(CreditSignMainActivity.this, userNameMd5);
            if (signInfoData != null) {
                updateSignInfo(signInfoData);
            }
            // The promotional dialog is requested only when isRecovered is false.
            if (!isRecovered) {
                requestFlipDialog();
            }
        } else {
            // Logged-out state: a placeholder score, the login tip, and the rule guide kept from
            // earlier data if there is any.
            scoreText.setText("--");
            signStatusText.setText(null);
            signStatusTipsText.setText(R.string.credits_sign_tips_unlogin);
            findViewById(R.id.credits_signed_img).setVisibility(View.VISIBLE);
            GetDailySignInfoData oldData = SPreferenceCommonHelper.getOldSignGuide(this);
            if (oldData != null) {
                updateRuleViews(oldData);
            }
        }
        // Called on both paths, but it sends nothing while offline or while no token is available.
        loadSignInfo();
        StatisticsHelper.onEvent("53101", this);
        toolbar.getNavigationIcon().setTint(ContextCompat.getColor(this, android.R.color.white));
        // The observer gets the activity and scrollView and follows this activity's lifecycle.
        getLifecycle().addObserver(new RecoveryObserver(this, scrollView));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.credits_menu_credits_sign, menu);
        // Kept so updateActionBarStyle can retint the icon and dailyInfoCallback can hide the item
        // on the 20003 error.
        historyMenuItem = menu.findItem(R.id.credits_history_menu);
        if (historyMenuItem != null && historyMenuItem.getIcon() != null) {
            historyMenuItem.getIcon().setTint(ContextCompat.getColor(this, android.R.color.white));
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Drops the activity's references to both response callbacks before the base teardown.
        dailyInfoCallback = null;
        signCallback = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (R.id.credits_history_menu == id) {
            Intent intent = new Intent();
            intent.setClass(this, SignRuleActivity.class);
            startActivity(intent);
            return false;
        } else if (android.R.id.home == id) {
            finish();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * update action bar colors by scroll offset
     * @param activity
     * @param alpha
     */
    public static void updateActionBarStyle(CreditSignMainActivity activity, float alpha) {
        // Switches the header between two styles by scroll alpha. Above 0.9 it is opaque with
        // black icons and title, plus dark status-bar text outside dark mode; otherwise it is
        // transparent with white. Example: 0.95 picks black, while exactly 0.9 falls into the
        // white branch because the test is strict.
        Window window = activity.getWindow();
        if (alpha > 0.9) {
            activity.toolbar.getNavigationIcon().setTint(Color.BLACK);
            activity.toolbar.setTitleTextColor(Color.BLACK);
            if (activity.historyMenuItem != null && activity.historyMenuItem.getIcon() != null) {
                activity.historyMenuItem.getIcon().setTint(Color.BLACK);
            }
            activity.toolbarContainer.setBackgroundColor(activity.getResources().getColor(R.color.credits_white_text_color));
            if (!DarkModeHelper.isDarkMode(activity)) {
                AssignmentDataManager.setDarkStatusBarText(window);
            }
        } else {
            activity.toolbar.getNavigationIcon().setTint(Color.WHITE);
            activity.toolbar.setTitleTextColor(Color.WHITE);
            if (activity.historyMenuItem != null && activity.historyMenuItem.getIcon() != null) {
                activity.historyMenuItem.getIcon().setTint(Color.WHITE);
            }
            activity.toolbarContainer.setBackgroundColor(activity.getResources().getColor(R.color.credits_transparent));
            AssignmentDataManager.setLightStatusBarText(window);
        }
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked before the view id, so any click while offline only shows the
        // no-network toast.
        if (!NetInfoHelper.isConnectNet(this)) {
            Toast.makeText(this, R.string.dialog_net_error_none_net, Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getId() == R.id.activity_credit_main_sign_btn) {
            performSign();
        }
    }

    /**
     * Requests the daily sign info for the current token and server time; the result arrives in
     * dailyInfoCallback, which also dismisses the loading dialog shown here.
     */
    public final void loadSignInfo() {
        if (!NetInfoHelper.isConnectNet(this)) {
            Toast.makeText(this, R.string.dialog_net_error_none_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // 0 is sent until a server time has been received.
        long currentDateLong = 0L;
        if (currentDate != null) {
            currentDateLong = currentDate.getTime();
        }
        String token = CreditsHelper.getToken(this, CreditConstants.APP_CODE);
        // Without a token no request is made and no dialog is shown.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
        GetDailySignInfoRequest request = new GetDailySignInfoRequest(
                this, token, currentDateLong, userName);
        // SignInfoSubscriber gets the callback object held in the field at this moment.
        AssignmentDataManager.getInstance().request(request)
                .subscribe(new SignInfoSubscriber(dailyInfoCallback));
    }

    /**
     * Applies daily-info data to the screen: rules, balance, next-round credit, status and
     * calendar. Data that is null is ignored.
     */
    public final void updateSignInfo(GetDailySignInfoData data) {
        if (data == null) {
            return;
        }
        updateRuleViews(data);
        scoreText.setText(String.valueOf(data.amount));
        nextRoundCredit = data.nextRoundCredit;
        // Only moves from 0 to 2, so a sign made on this screen (result 1) is never overwritten by
        // a later reload.
        if (data.todayStatus == 1 && signResult == 0) {
            setSignResult(2);
        }
        // The server time replaces the device time: later requests send it, and it chooses the
        // month the calendar shows.
        currentDate = new Date(data.currentTime);
        updateSignStatus(data.todayStatus, data.nextRoundCredit);
        UCLogUtil.i("CreditSdk", "cur date :" + String.valueOf(currentDate.toString()));
        // Only entries in the same year and month as currentDate are marked. Example: with
        // currentDate in month M, the list [last day of M-1, day 3 of M] yields signed_days [3].
        // An empty or null list leaves the previous grid untouched.
        List<Long> login_days = data.continuousDate;
        if (login_days != null && login_days.size() > 0) {
            // One Date object is reused for every entry; only its time is reset in the loop.
            Date tmp_date = new Date(login_days.get(0));
            Calendar calendar = Calendar.getInstance();
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(currentDate);
            ArrayList<Integer> signed_days = new ArrayList<>();
            for (int i = 0; i < login_days.size(); i++) {
                tmp_date.setTime(login_days.get(i));
                calendar.setTime(tmp_date);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (calendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                        && calendar.get(Calendar.MONTH) == currentCalendar.get(Calendar.MONTH)) {
                    signed_days.add(day);
                }
            }
            buildCalendar(currentDate, signed_days);
            // The adapter's reference is pointed at the rebuilt list before the refresh.
            if (days.size() > 0) {
                calendarAdapter.days = days;
                calendarAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Expects a non-null data object. An empty signDesc hides the reward text, an empty rule list
     * hides the grid, and otherwise the column count equals the rule count, so all rules sit in
     * one row.
     */
    public final void updateRuleViews (GetDailySignInfoData signInfoResult) {
        if (TextUtils.isEmpty(signInfoResult.signDesc)) {
            moreRewardText.setVisibility(View.GONE);
        } else {
            moreRewardText.setVisibility(View.VISIBLE);
            moreRewardText.setText(signInfoResult.signDesc);
        }
        List<GetDailySignInfoData.RuleEntity> creditSignGuildList = signInfoResult.ruleList;
        if (Lists.isNullOrEmpty(creditSignGuildList)) {
            ruleGridView.setVisibility(View.GONE);
        } else {
            ruleGridView.setVisibility(View.VISIBLE);
            ruleGridView.setNumColumns(creditSignGuildList.size());
            RuleAdapter adapter = new RuleAdapter(creditSignGuildList);
            ruleGridView.setAdapter(adapter);
        }
    }

    /**
     * Signs in when logged in with a token; every other case falls through to the token request
     * below.
     */
    @SuppressLint("HandlerLeak")
    public final void performSign() {
        if (AccountAgent.isLogin(this, CreditConstants.APP_CODE)) {
            String token = CreditsHelper.getToken(this, CreditConstants.APP_CODE);
            if (!TextUtils.isEmpty(token)) {
                if (!TextUtils.isEmpty(token)) {
                    // As in loadSignInfo, 0 stands in for the time until the first server time has
                    // arrived.
                    long currentDateLong = 0L;
                    if (currentDate != null) {
                        currentDateLong = currentDate.getTime();
                    }
                    // captchaToken is null unless CaptchaResultHandler has just stored a passed
                    // captcha.
                    UserSignRequest request = new UserSignRequest(this, token, captchaToken);
                    request.mCurTime = currentDateLong;
                    request.mUserName = userName;
                    // Recorded so signCallback can update the cached sign state for this date.
                    signTime = currentDateLong;

                    if (!isFinishing()) {
                        loadingDialog.show();
                    }

                    // The loading title is switched to the sign-in text after the dialog is shown.
                    loadingDialog.setTitle(R.string.activity_credit_sign_in_loading);
                    AssignmentDataManager.getInstance()
                            .request(request)
                            .subscribe(new SignSubscriber(signCallback));
                }
                // Returns whenever a token was present, so the token request below runs only when
                // not logged in or when the token is empty.
                return;
            }
        }
        //未登录或无token
        AccountAgent.reqToken(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj is cast to UserEntity. Only result 30001001 with a non-empty auth token
                // refreshes the name and hash, reloads the info and requests the promotional
                // dialog; the sign itself is not retried here.
                UserEntity entity = (UserEntity) msg.obj;
                if (entity != null) {
                    UCLogUtil.i("CreditSdk", "entity = " + entity.toString());
                    if (30001001 == entity.getResult()) {
                        if (!TextUtils.isEmpty(entity.getAuthToken())) {
                            userName = entity.getUsername();
                            if (userName != null) {
                                userNameMd5 = MD5Util.md5Hex(userName);
                            }
                            loadSignInfo();
                            requestFlipDialog();
                        }
                    }
                }
            }
        }, CreditConstants.APP_CODE);
    }

    /**
     * Status 1 shows the signed state with the button disabled; any other value shows the unsigned
     * state with the credit amount and the button enabled.
     */
    public final void updateSignStatus(int status, int nextRoundCredit) {
        if (status == 1) {
            // The credit goes into the format string, and the result is parsed as HTML markup.
            String signedFormatText = getString(R.string.credits_sign_status_tip_signed, nextRoundCredit);
            signStatusTipsText.setText(Html.fromHtml(signedFormatText));
            signStatusText.setText(null);
            findViewById(R.id.credits_signed_img).setVisibility(View.VISIBLE);
            // Prepares the text animated on a successful sign; a nextRoundCredit of 5 gives "+5".
            addAnimText.setText("+".concat(String.valueOf(nextRoundCredit)));
            signButton.setText(R.string.activity_credit_signed_in_text);
            signButton.setEnabled(false);
            signButton.setButtonDisableColor(ContextCompat.getColor(this, R.color.credit_sign_btn_disable));
        } else {
            signStatusTipsText.setText(R.string.credits_sign_status_tip_unsign);
            signStatusText.setText(String.valueOf(nextRoundCredit));
            findViewById(R.id.credits_signed_img).setVisibility(View.INVISIBLE);
            signButton.setText(R.string.activity_credit_sign_in_text);
            signButton.setEnabled(true);
            signButton.setButtonDrawableColor(ContextCompat.getColor(this, R.color.credits_theme_main));
        }
    }

    /**
     * Rebuilds days for the month of date, or of the device's current time when date is null,
     * marking the day numbers listed in signed_days.
     */
    public final void buildCalendar(Date date, List<Integer> signed_days) {
        days.clear();
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // Month length for the chosen month, for example 28 or 29 for February and 31 for months
        // with 31 days.
        int days_amount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Read before the calendar is moved to day 1 below, so it keeps the day of the given date.
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
        monthText.setText(sdf.format(calendar.getTime()));

        // Moves to the 1st to find its weekday. Calendar numbers Sunday as 1, so dayOfWeek - 1
        // blank cells follow the headers; a month starting on Wednesday (4) gets 3 blanks.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        UCLogUtil.i("CreditSdk", "dayOfWeek = " + dayOfWeek
                + ", month = " + (calendar.get(Calendar.MONTH) + 1) + " . days = " + days_amount
                + ". mCurDay = " + currentDay
        );
        // The header labels become the first cells of the grid.
        String[] week_days = getResources().getStringArray(R.array.week_simple);
        for (int i = 0; i < week_days.length; i++) {
            CalendarDay day = new CalendarDay();
            day.text = week_days[i];
            days.add(day);
        }
        for (int j = 1; j < dayOfWeek; j++) {
            CalendarDay day = new CalendarDay();
            day.text = "";
            days.add(day);
        }


        // Each day cell is marked if its number appears in signed_days; repeated numbers just mark
        // the same cell again.
        for (int i = 1; i <= days_amount; i++) {
            CalendarDay day = new CalendarDay();
            day.text = String.valueOf(i);
            if (signed_days != null) {
                for (int j = 0; j < signed_days.size(); j++) {
                    int t = signed_days.get(j);
                    if (t == i) {
                        day.signed = 1;
                    }
                }

            }

            days.add(day);
        }
    }

    /**
     * Publishes SIGN_RESULT, plus SIGN_CREDIT set to 0 for result 0 and to nextRoundCredit
     * otherwise. signCallback calls this before updateSignStatus, so the credit reported is the
     * value from the last daily-info load: a loaded nextRoundCredit of 5 gives SIGN_CREDIT 5.
     */
    public final void setSignResult(int result) {
        signResult = result;
        Intent intent = new Intent();
        intent.putExtra("SIGN_RESULT", result);
        intent.putExtra("SIGN_CREDIT",
                (result == 0 ? 0 : nextRoundCredit));
        setResult(RESULT_OK, intent);
    }

    /**
     * Receives the captcha outcome through captchaHandler. Only message 111 carrying a successful
     * result stores the captcha token and repeats performSign; anything else is ignored.
     */
    public static class CaptchaResultHandler implements WeakHandlerHelper.IHandler {
        @Override
        public void handleMessage(Message msg, Object contextObject) {
            CreditSignMainActivity activity = (CreditSignMainActivity) contextObject;
            if (activity != null && msg.what == 111) {
                UCVerifyCaptcha.UCCaptchaVerifyResult result = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
                if (result != null && result.success) {
                    activity.captchaToken = result.result;
                    activity.performSign();
                }
            }
        }
    }

    /**
     * One grid cell: text holds a header label, a day number or "" for padding, and signed is 1
     * for a day marked as signed.
     */
    public static class CalendarDay {
        public String text = "";
        public int signed = 0;
    }

    /**
     * Handed to the captcha dialog activity so its result reaches CaptchaResultHandler with this
     * activity as context.
     */
    public WeakHandler<CreditSignMainActivity> captchaHandler = WeakHandlerHelper.getWeakHandler(this, new CaptchaResultHandler());
    /**
     * Handles the sign response. A null response only gives a toast, chosen by whether the device
     * is still online; every branch except code 10102 ends by dismissing the loading dialog.
     */
    public ResponseCallback<CreditCoreResponse<UserSignData>> signCallback = new ResponseCallback<CreditCoreResponse<UserSignData>>() {
        @Override
        public void onResponse(CreditCoreResponse<UserSignData> userSignDataCreditCoreResponse) {
            if (userSignDataCreditCoreResponse == null) {
                Toast.makeText(CreditSignMainActivity.this,
                        NetInfoHelper.isConnectNet(CreditSignMainActivity.this)
                                ? R.string.dialog_net_error_conncet_failed : R.string.dialog_net_error_none_net,
                        Toast.LENGTH_SHORT).show();
            } else {
                // Runs for any non-null response, whatever its code, when a user name and sign
                // time are known. It marks the date signed and patches the cached info with
                // todayStatus 1 and today's time appended, so the next cached display shows today
                // marked. Any exception here, such as a null continuousDate list, is only logged.
                if (!TextUtils.isEmpty(userName) && signTime != 0) {
                    try {
                        SPreferenceCommonHelper.setCurDateUserSignedStatus(CreditSignMainActivity.this, signTime, userNameMd5);
                        GetDailySignInfoData signInfoData = SPreferenceCommonHelper.getSignInfoResult(CreditSignMainActivity.this, userNameMd5);
                        if (signInfoData != null) {
                            signInfoData.todayStatus = 1;
                            signInfoData.continuousDate.add(signInfoData.currentTime);
                            String jsonResult = new Gson().toJson(signInfoData);
                            SPreferenceCommonHelper.setSignInfoResult(CreditSignMainActivity.this, jsonResult, userNameMd5, signTime);
                        }
                    } catch (Exception e) {
                        UCLogUtil.e("CreditSdk", e);
                    }
                }
                captchaToken = null;
                // Success path: new balance, the "+credit" fade-in, result 1, today's cell marked,
                // and the button switched to the signed state with the next credit from the
                // response.
                if (userSignDataCreditCoreResponse.code == 10000
                        && userSignDataCreditCoreResponse.getData() != null) {
                    scoreText.setText(String.valueOf(userSignDataCreditCoreResponse.getData().creditBalance));
                    Animation animation = AnimationUtils.loadAnimation(CreditSignMainActivity.this, R.anim.credits_fade_in_fast);
                    addAnimText.startAnimation(animation);
                    animation.setAnimationListener(new AnimationEndListener(CreditSignMainActivity.this));
                    setSignResult(1);
                    List<CalendarDay> adapterDays = calendarAdapter.days;
                    if (adapterDays != null && adapterDays.size() > 0) {
                        for (int i = 0; i < adapterDays.size(); i++) {
                            CalendarDay day = adapterDays.get(i);
                            // Cells are matched by text, so the one whose label equals the
                            // adapter's current day number is marked.
                            if (day.text.equals(String.valueOf(calendarAdapter.currentDay))) {
                                day.signed = 1;
                            }
                        }
                    }
                    calendarAdapter.notifyDataSetChanged();
                    userSignDataCreditCoreResponse.data.getContinuousTimes();
                    updateSignStatus(1,userSignDataCreditCoreResponse.getData().getNextRoundCredit());
                    StatisticsHelper.onEvent("53102", CreditSignMainActivity.this);
                } else if (userSignDataCreditCoreResponse.code == 10102) {
                    loadSignInfo();
                    return;
                } else if (userSignDataCreditCoreResponse.code == 10104
                        || userSignDataCreditCoreResponse.code == 10105) {
                    String message = userSignDataCreditCoreResponse.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        Dialog dialog = new AlertDialog.Builder(CreditSignMainActivity.this)
                                .setTitle(R.string.abnormal_behavior)
                                .setMessage(message)
                                .setPositiveButton(R.string.get_it, new AbnormalBehaviorClickListener(CreditSignMainActivity.this))
                                .create();
                        if (isForeground && !isFinishing()) {
                            dialog.show();
                        }
                    }
                } else if (userSignDataCreditCoreResponse.code == 101017) {
                    if (userSignDataCreditCoreResponse.getData() != null) {
                        if (!TextUtils.isEmpty(userSignDataCreditCoreResponse.getData().getCaptchaHtml())) {
                            CaptchaPageResponse captchaPageResponse = userSignDataCreditCoreResponse.getData().getCaptchaResponse();
                            WeakHandler<CreditSignMainActivity> handler = captchaHandler;
                            CreditSignMainActivity activity = CreditSignMainActivity.this;
                            if (captchaPageResponse != null && !TextUtils.isEmpty(captchaPageResponse.html)) {
                                UCVerifyCaptcha.getVerifyCaptcha().startCaptchaDialogActivity(activity, handler,
                                        captchaPageResponse.dialogSize, captchaPageResponse.html, true);
                            }
                        }
                    }
                } else {
                    String message = userSignDataCreditCoreResponse.getMessage();
                    int code = userSignDataCreditCoreResponse.code;
                    // These three codes send the user to the account agent's re-sign-in flow; any
                    // other code just shows the server message.
                    if (code == 3031
                            || code == 3040
                            || code == 10202) {
                        AccountAgent.reqReSignin(CreditSignMainActivity.this, new ReSignInCallback(CreditSignMainActivity.this), CreditConstants.APP_CODE);
                    } else {
                        Toast.makeText(CreditSignMainActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Skipped once the activity is destroyed, since the dialog belongs to it.
            if (!isDestroyed()) {
                loadingDialog.dismiss();
            }

        }
    };
    /**
     * Handles the daily-info response. For a known user, non-null data is cached before the code
     * is checked, and the loading dialog is dismissed in every case, including a null response.
     */
    public ResponseCallback<CreditCoreResponse<GetDailySignInfoData>> dailyInfoCallback = new ResponseCallback<CreditCoreResponse<GetDailySignInfoData>>() {
        @Override
        public void onResponse(CreditCoreResponse<GetDailySignInfoData> creditCoreResponse) {
            if (creditCoreResponse != null) {
                GetDailySignInfoData signInfoData = creditCoreResponse.data;
                String jsonResult = new Gson().toJson(creditCoreResponse.data);
                if (!TextUtils.isEmpty(userName) && signInfoData != null) {
                    if (signInfoData.todayStatus == 1) {
                        // A todayStatus of 1 also records the server date as signed for this
                        // account.
                        SPreferenceCommonHelper.setCurDateUserSignedStatus(CreditSignMainActivity.this, signInfoData.currentTime, userNameMd5);
                    }
                    SPreferenceCommonHelper.setSignInfoResult(CreditSignMainActivity.this, jsonResult, userNameMd5, signInfoData.currentTime);
                }
                if (creditCoreResponse.getCode() == 10000
                        && creditCoreResponse.getData() != null) {
                    updateSignInfo(creditCoreResponse.data);
                } else if (creditCoreResponse.getCode() == 20003) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.credits_action_bar_title_text_color));
                    errorLoadingView.showLoadingError(false);
                    errorLoadingView.setErrorType(1);
                    errorLoadingView.setMessage(creditCoreResponse.getMessage());
                    scrollView.setVisibility(View.GONE);
                    if (historyMenuItem != null) {
                        historyMenuItem.setVisible(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(creditCoreResponse.message)) {
                        CustomToast.showToast(CreditSignMainActivity.this, creditCoreResponse.message);
                    }
                }
            }
            loadingDialog.dismiss();
        }
    };
    /**
     * Asks the server for a promotional dialog, sending the token, client id, device brand, the
     * first non-loopback IPv4 address and the package name.
     */
    public final void requestFlipDialog() {
        if (flipDialogShown) {
            return;
        }
        String userToken = CreditsHelper.getToken(this, CreditConstants.APP_CODE);
        String gcm_id = ClientIdUtils.getClientId(this);
        String model = UCDeviceInfoUtil.getBrand();
        String ip = "";
        NetworkInterface intf;
        InetAddress inetAddress;
        try {
            // The labelled break stops at the first match. ip stays "" when no interface has such
            // an address or when listing fails with a SocketException.
            outer:
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address) {
                        if (!inetAddress.isLoopbackAddress()) {
                            ip = inetAddress.getHostAddress();
                            break outer;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            UCLogUtil.e("CreditSdk", ex);
        }
        String packageName = getPackageName();
        String POSITION_CODE = "CREDITS_SIGN_PAGE";
        GetFlipDialogRequest request = new GetFlipDialogRequest(userToken, model, gcm_id, ip, packageName, POSITION_CODE);
        ResponseCallback<CreditCoreResponse<GetFlipDialogData>> callback = new ResponseCallback<CreditCoreResponse<GetFlipDialogData>>() {
            @Override
            public void onResponse(CreditCoreResponse<GetFlipDialogData> creditCoreResponse) {
                // The data is round-tripped through JSON into a GetFlipDialogData before use.
                if (creditCoreResponse != null && creditCoreResponse.data != null) {
                    try {
                        String response = JsonUtil.toJson(creditCoreResponse.data);
                        GetFlipDialogData data = JsonUtil.stringToClass(response, GetFlipDialogData.class);
                        // A response needs both ssoid and id. The flag is set before the frequency
                        // check, so no further request is made even when the dialog is not shown
                        // now.
                        if (data != null && !TextUtils.isEmpty(data.ssoid) && !TextUtils.isEmpty(data.id)) {
                            setFlipDialogShown(CreditSignMainActivity.this, true);
                            // Its boolean return decides whether the dialog is shown now, based on
                            // the scheduling fields passed in.
                            boolean ok = SPreferenceCommonHelper.isFlipDialogAndSaveTimes(CreditSignMainActivity.this, data.ssoid, data.id, data.fixedPreDay,
                                    data.fixedTimes, data.serverTime, data.startTime, data.endTime, data.frequencyType);
                            if (ok) {
                                showFlipDialog(CreditSignMainActivity.this, data.content, data.buttonContent, data.linkInfo);
                            }
                            // Here this refers to the anonymous callback, not the activity, and
                            // the task runs off the main thread with the parsed data.
                            BackgroundExecutor.runOnWorkThread(new FlipDialogTask(this, data));
                        } else {
                            // An incomplete response is logged and reported as a
                            // promotional-dialog error instead of being shown.
                            UCLogUtil.w(CreditSignMainActivity.class.getSimpleName(), response);
                            StatisticsHelper.onFlipDialogError(response);
                        }
                    } catch (Exception ex) {
                        UCLogUtil.e(CreditSignMainActivity.class.getSimpleName(), ex);
                    }
                }
            }
        };
        AssignmentDataManager.getInstance().request(request).subscribe(new FlipDialogSubscriber(callback));
    }

    /**
     * Shows the promotional dialog unless the activity is finishing. The content gets a leading
     * newline, and the positive button with its link is added only when buttonContent is
     * non-empty.
     */
    public static void showFlipDialog(final CreditSignMainActivity activity, final String content, String buttonContent,
                                             final LinkDataCredit linkDataCredit) {
        if (activity.isFinishing()) {
            return;
        }
        StatisticsHelper.FileDialogView(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage("\n" + content)
                .setNegativeButton(R.string.dialog_tips_cancel, new CancelListener(activity));
        if (!TextUtils.isEmpty(buttonContent)) {
            builder.setPositiveButton(buttonContent, new PositiveListener(activity, linkDataCredit));
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        // From Android Q on, stops force-dark from recoloring the positive button, so the theme
        // color set below stays as chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setForceDarkAllowed(false);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.credits_theme_main));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.credits_C21));
    }
}
