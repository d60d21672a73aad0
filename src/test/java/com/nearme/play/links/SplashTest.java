package com.nearme.play.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nearme.play.R;
import com.nearme.play.module.main.MainActivity;
import com.nearme.play.module.others.launcher.LauncherActivity;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import app.splash3.SplashUtils;

/**
 * The server's splashes show from the start after the one that fetched them: of the data's three,
 * the two not yet in their period stay away (the video one's video is downloaded ahead and kept as
 * downloaded), the other (kept after a skip or click) shows its image, its jump button and its skip
 * pill. Its pill skips it to the home screen; at the next start its button opens its event page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class SplashTest {

    private static final String BUTTON = "See the spring event";

    @Test
    public void theSplashShowsItsPillSkipsItItsButtonOpensItsPage() throws Exception {
        // The device has room for the splash video the start downloads ahead.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 1000, 1000, 1000);
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/links/splash.json"), new File("target/screens-splash"))) {
            run.start();
            assertTrue("no splash stored", StartRun.waitFor(() -> SplashUtils.loadCachedSplash(false) != null));
            assertTrue("the coming splash's video not kept as downloaded", StartRun.waitFor(() -> SplashUtils.loadCachedSplash(false)
                    .stream().anyMatch(s -> s.getContentId() == 6301 && s.isVideoDownloadComplete())));

            Activity splash = newStart();
            assertTrue("the splash shows " + StartRun.texts(splash), StartRun.waitFor(() -> StartRun.texts(splash).contains(BUTTON)));
            run.screenshot(splash, "splash");
            View root = splash.getWindow().getDecorView();
            StartRun.click(StartRun.viewsWithText(root, splash.getString(R.string.splash_tip_text)).get(0));
            assertEquals(MainActivity.class, run.followStarted().getClass());
            StartRun.idleFor(2000);
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertNull("the skip opened " + next, next.getComponent());
            }

            Activity again = newStart();
            assertTrue("no splash at the next start", StartRun.waitFor(() -> StartRun.texts(again).contains(BUTTON)));
            StartRun.click(StartRun.viewsWithText(again.getWindow().getDecorView(), BUTTON).get(0));
            run.followStarted();
            Activity page = run.followStarted();
            assertTrue("the button opened " + page, page != null && StartRun.waitFor(() -> StartRun.texts(page).contains("Spring Event")));
            run.screenshot(page, "event-page");
        }
    }

    /**
     * The launcher icon tapped again in a new process: the splash module's singleton starts afresh
     * and reads back what the earlier start stored (one JVM is one process here).
     */
    private static Activity newStart() throws ReflectiveOperationException {
        Field instance = splash.SplashManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        return Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
    }
}
