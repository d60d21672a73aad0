/*
 * Shows a sign-in reminder notification. Tapping it opens the main activity with an oaps welfare
 * URL that flags sign-in and carries the caller's source tag. After posting, it reports the
 * exposure, subscribes to red point 2, and saves a reminder record with the current time for the
 * current user. The singleton is created lazily under the class lock and holds no state.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import ability.AbilityUtil;
import account.UserSession;
import app.util.JsonUtils;
import app.welfare.WelfareStatReporter;
import com.oplus.play.module.welfare.component.export.welfare.notify.SignInNotifyBean;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import log.Logger2;
import redpoint.RedPointManager;
import app.res.ids.StringIds;

public class SignInNotifier {

    private static SignInNotifier instance;

    public static synchronized SignInNotifier getInstance(){
        if(instance == null){
            instance = new SignInNotifier();
        }
        return instance;
    }

    /**
     * From Android 12 (S) every PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
     * added there; older versions get only FLAG_UPDATE_CURRENT.
     */
    public static int getPendingIntentFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public void showNotification(Context context, String title, String message,String from){

        // An empty title or message returns before anything is posted, reported or saved.
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(message)){
            Logger2.log("WelfareFragment",
                    " title: " + title + " message: " + message);
            return;
        }
        NotificationManager mNotifyManager = null;
        // Below Android M the manager stays null. No notification appears, but the report,
        // subscription and saved record below still happen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotifyManager == null)
                return;
            // request channel to notify
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // The channel id and name are the same string, and the builder below must use that
                // id or the notification has no channel. Creating a channel that already exists
                // leaves it in place.
                mNotifyManager.createNotificationChannel(new NotificationChannel(
                                context.getString(StringIds.welfare_sign_in_notify),
                                context.getString(StringIds.welfare_sign_in_notify),
                        NotificationManager.IMPORTANCE_HIGH));
            }
        }
        Intent notifyIntent;
        notifyIntent = new Intent(context, AbilityUtil.getMainActivityClass());
        notifyIntent.putExtra("oapsurl", "oaps://qg/welfare?signIn=true&from=" + from);
        notifyIntent.setAction("com.nearme.play.intent.action.MAIN");
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, and each call
        // overwrites its extras with the latest "from".
        int requestCode = 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, notifyIntent, getPendingIntentFlags());

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getString(StringIds.welfare_sign_in_notify)).
                setContentTitle(title).
                setContentText(message).setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                AbilityUtil.getAppIconRes()))
                .setSmallIcon(AbilityUtil.getAppIconRes()).
                setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL).
                setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).
                setContentIntent(pendingIntent);

        if(mNotifyManager !=null){
            Logger2.log("WelfareFragment" , "show notify");
            // The fixed notification id 1 makes a new reminder replace the one already shown.
            mNotifyManager.notify(1, mBuilder.build());
        }
        WelfareStatReporter.reportCheckNoticeExpose(from);
        RedPointManager.getInstance().subscribe(2, ()->onDone());
        SignInNotifyBean bean = new SignInNotifyBean();
        bean.setRemind(true);
        // The record is stored as JSON keyed by the current user id, with the time in epoch
        // milliseconds.
        bean.setSignInTime(System.currentTimeMillis());
        QuickGamePrefs.setSignInNotifyContent(context, JsonUtils.toJson(bean), UserSession.getUserIdValue());
    }

    private static void onDone(){
    }
}
