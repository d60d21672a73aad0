package com.nearme.play.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nearme.play.R;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.List;

import app.upgrade.UpgradeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * From the program's start, a native game (resource type 4) tapped on the home feed while the
 * device's store app is too old gives the "update the app store" toast and opens nothing; with the
 * store app at a version the program takes, the tap is handed to it (the stand-in
 * AppStoreProvider): the install page shows the download's progress (not taken for the app's own
 * upgrade), the Mine tab's download manager lists the game while it downloads, the install
 * notification names it once it is installed while the user is away, and back in the app the
 * manager lists it under its installed heading.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class DownloadManagerTest {

    private static final String DATA = "src/test/resources/mine/downloads.json";
    private static final String GAME = "River Raft";

    @Test
    public void nativeGameDownloadsThroughTheStore() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(DATA), new File("target/screens-mine"))) {
            Activity main = run.start();
            ShadowNotificationManager notifications = shadowOf(main.getSystemService(NotificationManager.class));
            View root = MineSteps.openMineSignedIn(main);
            StartRun.click(main.findViewById(100));
            StartRun.setStoreVersion(86000); // older than the 86010 the program asks of the store
            shadowOf(main).clearNextStartedActivities();
            StartRun.click(StartRun.viewsWithText(root, GAME).get(0));
            assertTrue("no update-the-store toast", StartRun.waitFor(
                    () -> main.getString(R.string.store_version_too_low).equals(ShadowToast.getTextOfLatestToast())));
            assertNull(shadowOf(main).peekNextStartedActivity());
            StartRun.setStoreVersion(StartRun.STORE_VERSION);
            StartRun.idleFor(1000); // StartGameHelper drops a second tap within a second
            StartRun.click(StartRun.viewsWithText(root, GAME).get(0));
            Activity page = run.followStarted();
            assertEquals("com.nearme.play.module.gameload.GameInstallPageActivity", page.getClass().getName());
            assertTrue("the install page shows no progress and no other games: " + StartRun.texts(page),
                    StartRun.waitFor(() -> StartRun.texts(page).stream().anyMatch(t -> t.endsWith("%"))
                            && StartRun.texts(page).contains("Star Jumper")));
            StartRun.idleFor(500);
            run.screenshot(page, "progress");
            assertTrue(StartRun.texts(page).contains(GAME));
            assertFalse("the game's download is taken for the app's own upgrade", UpgradeManager.getInstance().isDownloading());
            StartRun.click(page.findViewById(R.id.game_install_page_hide_btn));

            StartRun.click(main.findViewById(104));
            MineSteps.click(root, R.string.str_game_download_manager_title);
            Activity manager = run.followStarted();
            boolean listed = StartRun.waitFor(() -> StartRun.texts(manager).contains(GAME));
            run.screenshot(manager, "downloading");
            assertTrue("the download manager lists no " + GAME + " while it downloads: " + StartRun.texts(manager), listed);

            // the user leaves the app while the store installs the game
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(manager);
            instrumentation.callActivityOnPause(main);
            assertTrue("no install notification", StartRun.waitFor(() -> notifications.getAllNotifications().size() > 0));
            Notification notification = notifications.getAllNotifications().get(0);
            assertEquals(GAME, String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
            assertEquals("Installed (1)", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
            assertEquals("Open", String.valueOf(notification.actions[0].title));

            manager.finish();
            instrumentation.callActivityOnResume(main);
            MineSteps.click(root, R.string.str_game_download_manager_title);
            Activity installed = run.followStarted();
            String header = "Installed (1)";
            assertTrue("the download manager lists no installed " + GAME + ": " + StartRun.texts(installed),
                    StartRun.waitFor(() -> StartRun.texts(installed).containsAll(List.of(header, GAME))));
            run.screenshot(installed, "installed");
        }
    }
}
