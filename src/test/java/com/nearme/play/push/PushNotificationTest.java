package com.nearme.play.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.oplus.play.middleware.comp.common.feature.push.NotificationClickReceiver;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.util.JsonUtils;
import redpoint.RedPointManager;

import java.io.File;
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
 * notification and sets the launcher badge; a game start clears both. A red-dot push (type 6) for
 * the signed-in user sets its points, and the Mine tab shows its dot once the user comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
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

    /** The first hint red dot in the view, or null. */
    private static COUIHintRedDot dotOf(View view) {
        if (view instanceof COUIHintRedDot) {
            return (COUIHintRedDot) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            COUIHintRedDot dot = dotOf(((ViewGroup) view).getChildAt(i));
            if (dot != null) {
                return dot;
            }
        }
        return null;
    }

    /** Clicks Home, then Mine in the bottom bar; returns whether the Mine item shows its dot. */
    private static boolean mineDotAfterComingBack(Activity main) {
        main.findViewById(100).performClick();
        StartRun.idleFor(500);
        main.findViewById(104).performClick();
        StartRun.idleFor(500);
        return dotOf(main.findViewById(104)).getVisibility() == View.VISIBLE;
    }

    @Test
    public void badgePushPostsItsNotificationAndAGameStartClearsIt() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/push/red-dot.json"),
                new File("target/screens-push"))) {
            Activity main = run.start();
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
            AppBusinessFacade.INSTANCE.getDataProvider().clearAppBadge();
            StartRun.waitFor(() -> LauncherBadge.COUNTS.get(LauncherBadge.COUNTS.size() - 1) == 0);
            assertEquals(0, (int) LauncherBadge.COUNTS.get(LauncherBadge.COUNTS.size() - 1));
            assertEquals(null, shadowOf(notifications).getNotification(62));

            // A user signs in on the Mine tab; a red-dot push for another user changes nothing,
            // one for this user sets the welfare task count and the Mine tab's dot.
            StartRun.signInFromMine(main, "2001", "ada", "ada@mail.test");
            String reminds = ",\\\"remindInfoList\\\":[{\\\"type\\\":13,\\\"params\\\":{\\\"fastAppVersion\\\":999999}},"
                    + "{\\\"type\\\":14,\\\"params\\\":{\\\"pendingTaskNum\\\":2}}]}\"}";
            deliver(app, 63, "{\"type\":6,\"params\":\"{\\\"uid\\\":\\\"u-someone\\\"" + reminds);
            assertFalse("a red dot for another user shows", mineDotAfterComingBack(main));
            deliver(app, 64, "{\"type\":6,\"params\":\"{\\\"uid\\\":\\\"u-2001\\\"" + reminds);
            assertEquals(2, RedPointManager.getInstance().getCount("/welfare/task"));
            assertTrue("the Mine tab shows no red dot", mineDotAfterComingBack(main));
            // A coin-market reminder without its params is skipped; the reminder after it applies.
            deliver(app, 65, "{\"type\":6,\"params\":\"{\\\"uid\\\":\\\"u-2001\\\",\\\"remindInfoList\\\":[{\\\"type\\\":12},"
                    + "{\\\"type\\\":14,\\\"params\\\":{\\\"pendingTaskNum\\\":3}}]}\"}");
            assertEquals(3, RedPointManager.getInstance().getCount("/welfare/task"));
            run.screenshot(main, "red-dot");
        }
    }
}
