/*
 * Measures play time as a process-wide singleton and schedules two broadcasts through
 * AlarmManager. One is a one-shot time-up alarm at start plus limit, and the other is an auto-save
 * alarm one minute ahead; both go to the receiver registered on the application context.
 * registerReceiver must run before startTimer or stopTimer, because it is where alarmManager is
 * obtained. startTimer stamps startTime, and each savePlayTime adds the time since the last stamp
 * to the game record and re-stamps, so repeated saves do not count the same span twice. stopTimer
 * cancels both alarms by rebuilding matching PendingIntents and can save a final time.
 */
package com.nearme.play.feature.zenvaRio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nearme.play.app.App;
import com.nearme.play.feature.zenvaRio.table.GameProviderUtil;
import com.oplus.play.middleware.comp.common.util.PendingIntentFlags;

import java.text.SimpleDateFormat;
import java.util.Date;

import log.Logger2;

/**
 * 倒计时实现，使用 AlarmManager 闹钟机制
 */
public class ZenvaRioTimer {
    private static ZenvaRioTimer instance;
    private static Context appContext;
    /**
     * Kept so unregisterReceiver can remove the same instance that registerLocalReceiver added.
     */
    private ZenvaRioManager.ZenvaRioReceiver receiver;
    private AlarmManager alarmManager;
    /**
     * -1 means no timer has started yet, and savePlayTime refuses to save in that state.
     */
    private long startTime = -1;

    private ZenvaRioTimer() {
        appContext = App.getInstance2().getApplicationContext();
    }

    /**
     * The intent is limited to this app's package. The package name extra tells the receiver which
     * game the alarm is for.
     */
    private Intent createIntent(String action, String pkgName) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("pkg_name", pkgName);
        return intent;
    }

    /**
     * Returns the milliseconds since the last stamp and moves the stamp to now, so the next call
     * only counts time after this one.
     */
    private long calculateDuration() {
        long end = System.currentTimeMillis();
        long duration = end - startTime;
        Logger2.debug("ZenvaRioTimer", "getDurationTime, StartTime " + formatTime(startTime) + ", EndTime "  + formatTime(end) + "，" + " duration " + duration);
        startTime  = System.currentTimeMillis();
        return duration;
    }

    /**
     * Lazily created under the class lock, so concurrent first calls share a single instance.
     */
    public static synchronized ZenvaRioTimer getInstance() {
        if (instance == null) {
            instance = new ZenvaRioTimer();
        }
        return instance;
    }

    /**
     * Formats as local-time HH:mm:ss and is used only in log messages.
     */
    private String formatTime(long time) {
        // 创建一个Date对象
        Date date = new Date(time);

        // 创建一个SimpleDateFormat对象，并设置格式
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        // 将Date对象格式化为字符串
        String formattedTime = sdf.format(date);
        return formattedTime;
    }

    public void registerReceiver(ZenvaRioManager.ZenvaRioReceiver receiver) {
        this.receiver = receiver;
        alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);

        registerLocalReceiver(new IntentFilter("com.nearme.play.feature.zenvaRio.anti_addiction_action_time_up"));
        registerLocalReceiver(new IntentFilter("com.nearme.play.feature.zenvaRio.anti_addiction_action_auto_save"));
    }

    private void registerLocalReceiver(IntentFilter filter) {
        // From API 33 a runtime receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(this.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(this.receiver, filter);
        }
    }

    /**
     * Under an hour it shows whole minutes, and 0 minutes is shown as "1分钟". From an hour up, the
     * remaining minutes divided by 6 give tenths of an hour: 5,400,000 ms gives 1 hour and 30
     * minutes, 30/6 = 5, so "1.5小时". 3,900,000 ms gives 1 hour and 5 minutes, 5/6 = 0, so "1小时".
     */
    public String formatDuration(long durationTime) {
        int hour = (int) (durationTime / (60 * 60 * 1000));
        if (hour == 0) {
            int min = (int) (durationTime / (60 * 1000));
            if (min == 0) {
                return "1分钟";
            } else {
                return "" + min + "分钟";
            }

        } else {
            int d = (int) ((durationTime % (60 * 60 * 1000)) / (60 * 1000) / 6);
            if (d == 0) {
                return "" + hour + "小时";
            } else {
                return "" + hour + "." + d + "小时";
            }

        }
    }

    /**
     * The same arithmetic with spaces around the number, except that under a minute it shows " 0
     * 分钟" instead of rounding up to one.
     */
    public String formatDurationWithPrefix(long durationTime) {
        int hour = (int) (durationTime / (60 * 60 * 1000));
        if (hour == 0) {
            return " " + (int) (durationTime / (60 * 1000)) + " 分钟";
        } else {
            int d = (int) ((durationTime % (60 * 60 * 1000)) / (60 * 1000) / 6);
            if (d == 0) {
                return " " + hour + " 小时";
            } else {
                return " " + hour + "." + d + " 小时";
            }

        }
    }

    public void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws, so that case is caught and only
        // logged.
        try {
            appContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger2.debug("ZenvaRioTimer", "Receiver has unregistered");
        }
    }

    /**
     * 保存游玩时长
     */
    public void savePlayTime(String pkgName) {
        // 先计算游戏时长
        if (startTime < 0) {
            Logger2.error("ZenvaRioTimer", "mStartTime < 0 !");
            return;
        }
        long durationTime = calculateDuration();
        Logger2.debug("ZenvaRioTimer", "savePlayTime " + durationTime);
        // The duration is added to the stored record for the package rather than overwriting it.
        GameProviderUtil.incGameRecordLaunchTime(App.getInstance2().getApplicationContext(), pkgName, durationTime);
    }

    /**
     * 启动自动保存闹钟，一分钟后触发
     */
    public void startAutoSaveTimer(String pkgName) {
        Logger2.debug("ZenvaRioTimer", "startAutoSaveTimer, PkgName = " + pkgName);
        Intent intent = createIntent("com.nearme.play.feature.zenvaRio.anti_addiction_action_auto_save", pkgName);
        // Request code 1 keeps this alarm apart from the time-up alarm's code 0.
        // FLAG_CANCEL_CURRENT replaces any earlier pending auto-save.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 1, intent, PendingIntentFlags.getImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setExactAndAllowWhileIdle can fire during Doze. RTC does not wake a sleeping device,
            // so delivery can wait until it wakes.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC, System.currentTimeMillis() + 60000L, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC, System.currentTimeMillis() + 60000L, pendingIntent);
        }
    }

    /**
     * 开始计时器，启动倒计时和自动保存任务
     */
    public void startTimer(String pkgName, long limitTime) {
        startTime = System.currentTimeMillis();
        Logger2.debug("ZenvaRioTimer", "startTimer, at " + formatTime(startTime) + ", PkgName = " + pkgName);
        if (limitTime > 0) {
            // 倒计时
            Intent intent = createIntent("com.nearme.play.feature.zenvaRio.anti_addiction_action_time_up", pkgName);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntentFlags.getImmutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));
            // AlarmManager.set is inexact from API 19, so the time-up broadcast may arrive
            // somewhat after startTime plus limitTime.
            alarmManager.set(AlarmManager.RTC, startTime + limitTime, pendingIntent);
        }
        // 自动保存
        startAutoSaveTimer(pkgName);
    }

    /**
     * 停止计时器，停止倒计时和自动保存任务
     */
    public void stopTimer(String pkgName, boolean needSaveData) {
        Logger2.debug("ZenvaRioTimer", "stopTimer, needSaveData = " + needSaveData + " ,pkgName = " + pkgName);
        // 倒计时
        Intent intent = createIntent("com.nearme.play.feature.zenvaRio.anti_addiction_action_time_up", pkgName);
        // The PendingIntents must match the scheduled ones in request code and intent.
        // PendingIntent matching ignores extras, so the package name does not affect which alarm
        // is cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntentFlags.getImmutableFlag(0));
        // 自动保存
        Intent saveIntent = createIntent("com.nearme.play.feature.zenvaRio.anti_addiction_action_auto_save", pkgName);
        PendingIntent savePendingIntent = PendingIntent.getBroadcast(appContext, 1, saveIntent, PendingIntentFlags.getImmutableFlag(0));

        alarmManager.cancel(pendingIntent);
        alarmManager.cancel(savePendingIntent);

        // With needSaveData false, the time since the last stamp is dropped.
        if (needSaveData) {
            savePlayTime(pkgName);
        }
    }
}
