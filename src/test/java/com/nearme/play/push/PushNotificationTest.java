package com.nearme.play.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.nearme.play.start.StartRun;
import com.oplus.play.middleware.comp.common.feature.push.NotificationClickReceiver;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.util.JsonUtils;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A badge push (type 1) that the push SDK hands to the manifest's data-message service posts its
 * notification and sets the launcher badge; a game start clears both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class PushNotificationTest {

    /** The launcher's badge provider: keeps each count the program writes. */
    public static class LauncherBadge extends ContentProvider {
        static final List<Integer> COUNTS = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if ("setAppBadgeCount".equals(method)) {
                COUNTS.add(extras.getInt("app_badge_count"));
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Hands a message to the service the manifest declares, as the push SDK does. */
    private static void deliver(Application app, int notifyId, String content) throws Exception {
        Intent intent = new Intent().setClassName(app, "com.nearme.play.feature.push.AppDataMsgCallbackService");
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        DataMessageCallbackService service = Robolectric.buildService(
                Class.forName(name).asSubclass(DataMessageCallbackService.class), intent).create().get();
        DataMessage message = JsonUtils.fromJson("{\"notifyID\":" + notifyId + ",\"content\":"
                + JsonUtils.toJson(content) + "}", DataMessage.class);
        service.processMessage(service, message);
    }

    @Test
    public void badgePushPostsItsNotificationAndAGameStartClearsIt() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(StartRun.SAMPLE_DATA), null)) {
            run.start();
            Application app = RuntimeEnvironment.getApplication();
            ProviderInfo badge = new ProviderInfo();
            badge.authority = "com.android.badge";
            Robolectric.buildContentProvider(LauncherBadge.class).create(badge);
            NotificationManager notifications = app.getSystemService(NotificationManager.class);

            // A red-dot message without its params comes first; the badge push right after it.
            deliver(app, 61, "{\"type\":6,\"params\":\"\"}");
            deliver(app, 62, "{\"type\":1,\"params\":\"{\\\"title\\\":\\\"New game out\\\"}\"}");
            StartRun.waitFor(() -> LauncherBadge.COUNTS.contains(1));

            Notification posted = shadowOf(notifications).getNotification(62);
            assertNotNull("the badge push posted no notification", posted);
            assertEquals(app.getString(com.nearme.play.R.string.notification_text, 1),
                    String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
            assertEquals(NotificationClickReceiver.class.getName(),
                    shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
            assertTrue("the launcher badge is " + LauncherBadge.COUNTS, LauncherBadge.COUNTS.contains(1));

            // Every game start clears the badge through the data provider.
            AppBusinessFacade.INSTANCE.getDataProvider().clearCache();
            StartRun.waitFor(() -> LauncherBadge.COUNTS.get(LauncherBadge.COUNTS.size() - 1) == 0);
            assertEquals(0, (int) LauncherBadge.COUNTS.get(LauncherBadge.COUNTS.size() - 1));
            assertEquals(null, shadowOf(notifications).getNotification(62));
        }
    }
}
