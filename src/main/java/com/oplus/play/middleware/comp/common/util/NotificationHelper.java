/*
 * Static helpers for push notifications and the launcher badge, plus small utilities for a
 * relative day label, the file authority, the device id and debug and assert flags. updateBadge
 * calls setAppBadgeCount, which stores the red-badge flag and writes the count to the badge
 * provider on a ThreadUtils single executor, then hands off to the data provider's
 * showPushNotification. showPushNotification checks canShowNotification, builds through
 * buildNotification, which fetches the NotificationManager and registers the channel on first use,
 * and posts through showNotification, which cancels the previously shown id first. The static
 * fields hold state shared by all these calls.
 */
package com.oplus.play.middleware.comp.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.nearme.common.util.DeviceUtil;
import com.oplus.play.middleware.comp.common.feature.push.NotificationClickReceiver;
import com.oplus.play.middleware.comp.common.feature.push.NotificationDeleteReceiver;

import ability.AbilityUtil;
import log.Logger2;
import com.nearme.play.R;
import app.util.JsonUtils;
import app.util.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NotificationHelper
{
    /**
     * Set by the first buildNotification call; showNotification uses it to post, and
     * canShowNotification skips its channel check while it is still null.
     */
    private static NotificationManager notificationManager;
    /**
     * Id of the last notification posted; 0 means nothing has been posted, so nothing is
     * cancelled.
     */
    private static int lastNotifyId = 0;
    /**
     * usercenter packages.
     */
    private static final String[] usercenterPackages = { "com.oppo.usercenter", "com.oplus.vip", "com.heytap.usercenter" };
    /**
     * Three-state cache: -1 not yet computed, 1 debuggable, 0 not debuggable.
     */
    private static int debuggable = -1;
    /**
     * Last count written by setAppBadgeCount; -1 means none yet, so the first call always writes,
     * even a count of 0.
     */
    private static int totalBadgeCount = -1;

    /**
     * A count of 0 with a null message also goes on to the data provider's showPushNotification,
     * not only the badge write.
     */
    public static void clearAppBadge(final Context context)
    {
        updateBadge(context, 0, null);
    }

    /**
     * 获取相对日期标签
     *
     * @return "today"、"yesterday"、"tomorrow"，其余情况返回 null
     */
    public static String getRelativeDayLabel(long timestamp)
    {
        // Both calendars use the default time zone, and the comparison is by year and day of year,
        // not by elapsed hours.
        final Calendar calendarToday = Calendar.getInstance();
        final Calendar calendarDayToGet = Calendar.getInstance();
        calendarDayToGet.setTimeInMillis(timestamp);
        // 目标时间是不是今年或相邻年份
        final int yearGap = calendarToday.get(Calendar.YEAR) - calendarDayToGet.get(Calendar.YEAR);
        // Years more than one apart cannot be within a day of each other, so they skip the gap
        // check and give null.
        final boolean onSameYear = Math.abs(yearGap) <= 1;
        String sdfDay = null;
        String sdfText = "yyyy-MM-dd HH:mm:ss";
        if (onSameYear)
        {
            // 判断是不是今天昨天还是明天
            final int gap = calendarToday.get(Calendar.DAY_OF_YEAR) - calendarDayToGet.get(Calendar.DAY_OF_YEAR)
                + (yearGap == 1 ? calendarDayToGet.getActualMaximum(Calendar.DAY_OF_YEAR)
                : yearGap == -1 ? -calendarToday.getActualMaximum(Calendar.DAY_OF_YEAR) : 0);
            // The gap is the day-of-year difference, corrected across a year boundary by adding
            // the length of the target's year when it is last year, or subtracting the length of
            // this year when it is next year. Example: today Jan 1 (day 1), target Dec 31 of a
            // 365-day year: 1 - 365 + 365 = 1, so "yesterday". Any gap other than -1, 0 or 1
            // leaves the label null.
            switch (gap)
            {
                case 0:
                {
                    sdfDay = "today";
                    sdfText = "HH:mm:ss";
                    break;
                }
                case 1:
                {
                    sdfDay = "yesterday";
                    sdfText = "HH:mm:ss";
                    break;
                }
                case -1:
                {
                    sdfDay = "tomorrow";
                    sdfText = "HH:mm:ss";
                    break;
                }
                default:
                    break;
            }
        }

        final SimpleDateFormat sdf = new SimpleDateFormat(sdfText, Locale.getDefault());
        // Only the day label comes back; the time of day is not part of the result.
        if (!TextUtils.isEmpty(sdfDay))
        {
            return sdfDay;
        }
        else
        {
            return null;
        }
    }

    public static String getFileAuthority()
    {
        // The authority is the package prefix from AbilityUtil followed by ".file".
        return AbilityUtil.getPackagePrefix() + ".file";
    }

    private static Notification buildNotification(Context context, int assistantType, DataMessage dataMessage)
    {
        // First call only: fetches the manager and, on Android O and above, registers a channel
        // whose id and name are both the notification_channel_name string, at IMPORTANCE_MIN.
        // canShowNotification later looks the channel up by that same string.
        if (notificationManager == null)
        {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                final int importance = NotificationManager.IMPORTANCE_MIN;
                final NotificationChannel notificationChannel = new NotificationChannel(
                    context.getString(R.string.notification_channel_name),
                    context.getString(R.string.notification_channel_name), importance);
                notificationChannel.setShowBadge(true);
                notificationChannel.setImportance(importance);
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(notificationChannel);

            }
        }
        final Intent intent = new Intent(context, NotificationClickReceiver.class);
        final Intent intentDelete = new Intent(context, NotificationDeleteReceiver.class);
        // The message is serialized to JSON under "data" on both the click and delete intents, so
        // both receivers get the same payload.
        if (dataMessage != null)
        {
            final String dataMessageJson = JsonUtils.toJson(dataMessage);
            intent.putExtra("data", dataMessageJson);
            intentDelete.putExtra("data", dataMessageJson);
        }
        // Both PendingIntents use request code 0, with the immutable flag added through
        // PendingIntentFlags.
        final PendingIntent pendingIntentClick =
            PendingIntent.getBroadcast(context, 0, intent, PendingIntentFlags.getImmutableFlag(0));
        final PendingIntent pendingIntentDelete =
            PendingIntent.getBroadcast(context, 0, intentDelete, PendingIntentFlags.getImmutableFlag(0));
        // The notification itself is built by the data provider from the two PendingIntents and
        // assistantType.
        final Notification notification = AppBusinessFacade.INSTANCE.getDataProvider().createNotification(context,
            pendingIntentClick, pendingIntentDelete, assistantType);

        return notification;
    }

    public static void createNotificationChannel2(Context context, String channelName, String channelId,
        int importance)
    {
        // 注册通道名称
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Only runs on Android O and above; below that the method does nothing. The channel
            // has sound and vibration off, red lights on and a request to bypass Do Not Disturb.
            final NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.canBypassDnd();
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(-1);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.getGroup();
            notificationChannel.setBypassDnd(true);
            notificationChannel.shouldShowLights();
            final NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static String getDeviceId(Context context)
    {
        // The API level decides which DeviceUtil call supplies the id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return DeviceUtil.g(context);
        }
        else
        {
            return DeviceUtil.u().b(context);
        }
    }

    public static boolean isDebuggable(Context context)
    {
        // Read from the FLAG_DEBUGGABLE bit on the first call and then cached; a null
        // ApplicationInfo counts as not debuggable.
        if (debuggable == -1)
        {
            debuggable = (context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) ? 1 : 0;
        }

        return (debuggable == 1);
    }

    /**
     * 判断当前debug是否应该打开assert开关
     *
     * @return true, 如果 assert.panic 或 assert.enable 属性为 true
     */
    public static boolean isAssertEnabled()
    {
        // Either system property set to "true" is enough; parseBoolean treats any other text,
        // including the "false" default, as false.
        return isAssertPanicProp() || isAssertEnableProp();
    }

    /**
     * assertEnable  <br/>
     *
     * @return true, if is assert enable prop  <br/>
     */
    private static boolean isAssertEnableProp()
    {
        try
        {
            // Any exception from the property lookup is logged and treated as false.
            return Boolean.parseBoolean(BrandUtil.getSystemProperty("persist.sys.assert.enable", "false"));
        }
        catch (Exception e)
        {
            Logger2.error("APP_PLAY", "UnSupportedApiVersionException");
            return false;
        }
    }

    /**
     * assertPanic.  <br/>
     *
     * @return true, if is assert panic prop  <br/>
     */
    private static boolean isAssertPanicProp()
    {
        try
        {
            return Boolean.parseBoolean(BrandUtil.getSystemProperty("persist.sys.assert.panic", "false"));
        }
        catch (Exception e)
        {
            Logger2.error("APP_PLAY", "UnSupportedApiVersionException");
            return false;
        }
    }

    /**
     * 将未读数写入桌面角标
     *
     * @param count   未读数
     * @param context 上下文
     */
    private static void setBadgeCount(int count, Context context)
    {
        try
        {
            // The count goes in the "app_badge_count" extra to the "setAppBadgeCount" call on the
            // badge content provider; any exception is logged and swallowed.
            final Bundle extra = new Bundle();
            extra.putInt("app_badge_count", count);
            context.getContentResolver()
                .call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extra);
        }
        catch (Exception e)
        {
            Logger2.error("APP_PLAY", "Write unread number FAILED!!! e = " + e);
        }
    }

    private static void showNotification(Notification notification, int id, int assistantType)
    {
        // The previous notification is cancelled even when the new one is not posted, so an
        // assistantType of 0 or less just clears what was shown.
        if (lastNotifyId != 0)
        {
            notificationManager.cancel(lastNotifyId);
        }
        if (assistantType > 0)
        {
            Logger2.info("app_push", "show notify id=" + id);
            notificationManager.notify(id, notification);
            lastNotifyId = id;
        }
    }

    private static boolean canShowNotification(Context context, DataMessage dataMessage)
    {
        // With no message there is nothing to report, so the permission checks are skipped and
        // showing is allowed.
        if (dataMessage == null)
        {
            return true;
        }
        // When notifications are off for the app, "push_no_show" is reported with the message.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled())
        {
            // 无通知权限
            HeytapPushManager.statisticEvent(context, "push_no_show", dataMessage);
            Logger2.info("app_push", "无通知栏权限事件 push_no_show 上报");
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // On Android O and above, a channel whose importance is NONE blocks the notification
            // and reports "push_channel_none_importance"; a missing channel or a null manager
            // passes this check.
            if (notificationManager != null)
            {
                final NotificationChannel notificationChannel =
                    notificationManager.getNotificationChannel(context.getString(R.string.notification_channel_name));
                // 无通道权限
                if (notificationChannel != null && notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE)
                {
                    HeytapPushManager.statisticEvent(context, "push_channel_none_importance", dataMessage);
                    Logger2.info("app_push", "无通道权限事件 push_channel_none_importance 上报");
                    return false;
                }

            }
        }

        return true;
    }

    public static void updateBadge(final Context context, int badgeCount, DataMessage dataMessage)
    {
        setAppBadgeCount(badgeCount, context);
        AppBusinessFacade.INSTANCE.getDataProvider().showPushNotification(context, badgeCount, dataMessage);
    }

    public static void setAppBadgeCount(int badgeCount, final Context context)
    {
        Logger2.info("APP_PLAY", "setAppBadgeCount: badgeCount" + badgeCount + " sCurrentTotalCount:" + totalBadgeCount);
        // The red-badge flag is stored on every call, before the duplicate check.
        QuickGamePrefs.setHasRedBadge(context, badgeCount > 0);
        // Repeating the same count skips the provider write; for example, 3 then 3 writes once,
        // while 3 then 0 writes twice.
        if (totalBadgeCount == badgeCount)
        {
            return;
        }
        totalBadgeCount = badgeCount;

        final int finalBadgeCount = badgeCount;
        // The provider write runs off the caller's thread through ThreadUtils.executeSingle.
        ThreadUtils.executeSingle(() -> {
            setBadgeCount(finalBadgeCount, context);
        });

    }

    public static void showPushNotification(Context context, int assistantType, DataMessage dataMessage)
    {
        final boolean result = canShowNotification(context, dataMessage);
        // Below Android O nothing is shown, even when canShowNotification allows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            if (result)
            {
                final Notification notification = buildNotification(context, assistantType, dataMessage);
                boolean showed = false;
                try
                {
                    if (dataMessage != null)
                    {
                        showNotification(notification, dataMessage.getNotifyID(), assistantType);
                    }
                    else
                    {
                        // Without a message the fixed id 10 is used, so message-less notifications
                        // replace each other.
                        showNotification(notification, 10, assistantType);
                    }
                    // Counts as shown only when assistantType is positive, matching
                    // showNotification, which posts nothing otherwise.
                    showed = assistantType > 0;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    showed = false;
                }
                // "push_show" is reported only for a shown notification that came from a message.
                if (showed && dataMessage != null)
                {
                    HeytapPushManager.statisticEvent(context, "push_show", dataMessage);
                    Logger2.info("app_push", "通知栏消息展示事件 push_show 上报");
                }

            }
        }
    }

}
