/*
 * Posts and cancels one download progress notification under a fixed id, so each update replaces
 * the last. The NotificationManager is looked up once and cached. On Android O and later, a
 * channel whose id is the given package name is created before every build.
 */
package app.upgrade;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nearme.play.R;

public class UpgradeNotifier {

    /**
     * Cached from the first context passed in and reused for all later calls.
     */
    private static NotificationManager notificationManager;

    public static void cancelUpdateNotification(Context context) {
        // Uses the same id as showProgressNotification, so it removes that notification.
        getNotificationManager(context).cancel(10102);
    }

    private static NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private static NotificationCompat.Builder createProgressBuilder(Context context, String title, String content, String pkgName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id comes from pkgName, matching the builder below, with the app's
            // package name as the channel name. Creating a channel with an existing id does not
            // make a second channel.
            NotificationChannel notificationChannel = new NotificationChannel(pkgName, context.getPackageName(), 3);
            notificationChannel.canBypassDnd();
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(-1);
            notificationChannel.setLightColor(-65536);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.getGroup();
            notificationChannel.setBypassDnd(true);
            notificationChannel.shouldShowLights();
            getNotificationManager(context).createNotificationChannel(notificationChannel);

        }
        return new NotificationCompat.Builder(context, pkgName)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    public static void showProgressNotification(Context context, String title, String content, String pkgName, int downloadProgress) {
        NotificationCompat.Builder builder = createProgressBuilder(context, title, content, pkgName);
        // Alerts only on the first post, so later progress updates under the same id change the
        // bar quietly.
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(8);
        // Determinate bar with a maximum of 100, so downloadProgress is read as a percent.
        builder.setProgress(100, downloadProgress, false);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        getNotificationManager(context).notify(10102, builder.build());
    }
}
