/*
 * Decides whether and when to post a local sign-in reminder, and with which text.
 * showSignInRemindIfNeeded acts only on first launch, stops when the stored record's time is
 * labelled today, then compares now with today's configured start and end times. Inside that
 * window it queries the current sign-in turn at once; before the start it schedules the query on a
 * Handler. handleSignInStatus turns the result into a day index, and showRemindCopy looks that
 * index up in JSON config for a title and description.
 */
package com.oplus.play.module.welfare.component.export.welfare.notify;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.nearme.play.app.BaseApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import common.AppConfig;
import common.AssignmentPrefs;
import app.util.JsonUtils;
import common.TimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger2;

import welfare.WelfareManager;

import notification.NotificationHelper;

/**
 * Lazily created singleton; getInstance is synchronized so racing first calls still create one
 * instance.
 */
public class SignInTipsManager {
    private static SignInTipsManager instance;

    public static synchronized SignInTipsManager getInstance() {
        if (instance == null) {
            instance = new SignInTipsManager();
        }
        return instance;
    }

    private void requestSignInStatus(Context context) {
        fetchSignInStatus(context);
    }


    /**
     * Returns without a reminder when the DTO is null or reminders are not subscribed. A null list
     * gives day 1; an empty list shows nothing. Otherwise the last entry's time is compared by
     * local year, month and day with the server time, or the device clock when that is absent. If
     * the days differ, day size+1 is shown: for example, three entries with the last from
     * yesterday give index 4.
     */
    private void handleSignInStatus(Context context, CurrentTurnSignInDto currentTurnSignInDto) {
        if (currentTurnSignInDto == null || !currentTurnSignInDto.getSubscriptRemind()) {
            return;
        }

        if (currentTurnSignInDto.getSignIns() == null) {
            Logger2.log("WelfareFragment", "首天未签到 ");
            //首天未签到
            showRemindCopy(context, 1);
            return;
        }

        if (currentTurnSignInDto.getSignIns().isEmpty()) {
            Logger2.log("WelfareFragment", "已签到列表为null");
            return;
        }

        List<SignInDto> signIns = currentTurnSignInDto.getSignIns();
        Date currentTime = currentTurnSignInDto.getCurrentTime();

        if (currentTime == null) {
            currentTime = new Date(System.currentTimeMillis());
        }

        Date signInDate = new Date(signIns.get(signIns.size() - 1).getSigninTime());
        //判断是否当天已经签到
        if (currentTime.getYear() == signInDate.getYear()
                && currentTime.getMonth() == signInDate.getMonth()
                && currentTime.getDate() == signInDate.getDate()) {
            Logger2.log("WelfareFragment", "当天已签到");
        } else {
            Logger2.log("WelfareFragment", "当天未签到");
            showRemindCopy(context, signIns.size() + 1);
        }
    }

    private void fetchSignInStatus(Context context) {
        WelfareManager.getInstance().queryCurrentTurnSignIn(currentTurnSignInDto -> handleSignInStatus(context, currentTurnSignInDto));
    }

    public void showSignInRemindIfNeeded(Context context) {
        //不是首次 不展示
        if (!BaseApp.getInstance().isFirstLaunch()) {
            return;
        }
        // The record is keyed by device id; JsonUtils maps it onto SignInNotifyBean, and only its
        // sign-in time is checked against today.
        String stringData = AssignmentPrefs.getString(context, BaseApp.getInstance().getDeviceId());
        if (!TextUtils.isEmpty(stringData)) {
            SignInNotifyBean bean = JsonUtils.fromJson(stringData, SignInNotifyBean.class);
            String dayLabel = TimeFormatter.getDayLabel(bean.getSignInTime());
            if (TextUtils.equals(dayLabel, "today")) {
                Logger2.log("WelfareFragment", "已显示签到提醒通知栏");
                return;
            }
        }
        String clientRemindStartTime = AppConfig.getRemindStartTime();
        String clientRemindEndTime = AppConfig.getRemindEndTime();
        // Only the start time is required. An end time that is empty or unparseable becomes 0, so
        // the in-window branch can never match and only the delayed path remains.
        if (TextUtils.isEmpty(clientRemindStartTime)) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long milliLong = parseTodayMillis(clientRemindStartTime);
        long milliEnd = parseTodayMillis(clientRemindEndTime);

        //当前时间大于客户端时间 小于 服务端时间
        if (currentTimeMillis < milliEnd && currentTimeMillis > milliLong) {
            Logger2.log("WelfareFragment", "当前时间大于客户端时间小于服务端时间，显示通知栏");
            fetchSignInStatus(context);
        } else if (currentTimeMillis < milliLong) {
            //当前时间小于于客户端时间
            long countDownTime = milliLong - currentTimeMillis;
            Logger2.log("WelfareFragment", "当前时间小于于客户端时间  countDownTime = " + countDownTime);
            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // Looper thread. The delay is the time left until the start: 08:00 now with a 09:30
            // start gives 5,400,000 ms. The later query does not recheck the end time.
            new Handler().postDelayed(() -> requestSignInStatus(context), countDownTime);
        } else if (currentTimeMillis > milliEnd) {
            Logger2.log("WelfareFragment", "当前时间大于服务端时间 ");
        }
    }


    /**
     * 按签到序号从配置中取出提醒文案并显示通知
     */
    private void showRemindCopy(Context context, int index) {
        try {
            // The config is a JSON object keyed by the index as a string, e.g. "2", whose value is
            // a JSON string with title and desc fields. A missing key or field, or malformed JSON,
            // throws JSONException, which is caught, so no notification appears.
            String clientRemindTime = AppConfig.getClientRemindTime();
            JSONObject jsonObject = new JSONObject(clientRemindTime);
            String params = jsonObject.getString(String.valueOf(index));
            Logger2.log("WelfareFragment", "通知提醒文案列表，clientRemindTime ： " + clientRemindTime + " params = " + params);

            if (TextUtils.isEmpty(params)) {
                return;
            }

            SignInPushTipsBean tipsBean = JsonUtils.fromJson(params, SignInPushTipsBean.class);
            JSONObject jsonObject1 = new JSONObject(params);
            String title = jsonObject1.getString("title");
            String desc = jsonObject1.getString("desc");

            Logger2.log("WelfareFragment", "序列化，tipsBean title=" + title + " desc=" + desc);
            NotificationHelper.getInstance().showNotification(context, title, desc, "client");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取空格分隔配置串的第 3 段为时、第 2 段为分，转为当天该时刻的毫秒数，失败返回 0
     */
    private long parseTodayMillis(String data) {
        // Any failure, such as fewer than three fields or non-numeric ones, leaves 0.
        // Long.parseLong drops leading zeros, which the pattern accepts: fields "x 30 09" give
        // "9:30", parsed as today 09:30 in the default time zone.
        long milliLong = 0;
        try {
            String[] time = data.split(" ");
            String s = Long.parseLong(time[2]) + ":" + Long.parseLong(time[1]);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date now = new Date(System.currentTimeMillis());
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            // Calendar months are zero-based, hence the +1.
            String date = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + (cal.get(Calendar.DAY_OF_MONTH));
            Date parse = simpleDateFormat.parse(date + " " + s);
            if (parse != null) {
                milliLong = parse.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return milliLong;
    }

}
