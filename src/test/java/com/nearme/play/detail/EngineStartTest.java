package com.nearme.play.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * With an engine app installed, a tap on an instant game (resource type 3) of the home card sends
 * the engine the game's oaps link, well formed; a game with an empty package sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class EngineStartTest {

    @Test
    public void tapOnAnInstantGameSendsTheEngineItsOapsLink() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/detail/play.json"),
                new File("target/screens-detail-engine"))) {
            installEngine("com.heytap.xgame");
            installEngine("com.nearme.instant.platform");
            Activity main = run.start();

            assertNull("a game with an empty package sent something", tap(main, "Desert Racer"));

            Intent sent = tap(main, "Star Jumper");
            assertNotNull("a tap on Star Jumper sent nothing", sent);
            String link = sent.getDataString();
            assertTrue(link, link.startsWith("oaps://instant/game/com.sample.game.starjumper"));
            assertFalse("the link's parameters do not start with '?': " + link,
                    link.indexOf('&') >= 0 && (link.indexOf('?') < 0 || link.indexOf('&') < link.indexOf('?')));
        }
    }

    /** An installed engine app whose activity takes VIEW oaps:// links. */
    private static void installEngine(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "9.9.9";
        info.setLongVersionCode(80000);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launch = new ComponentName(pkg, pkg + ".GameLaunchActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("oaps");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launch);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(launch, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the game's item on the home card; returns the oaps link intent the program sent, or null. */
    private static Intent tap(Activity main, String game) {
        List<View> shown = StartRun.viewsWithText(main.getWindow().getDecorView(), game);
        assertFalse("the home tab does not show " + game, shown.isEmpty());
        View item = shown.get(0);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        StartRun.idleFor(3000);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getDataString() != null && next.getDataString().startsWith("oaps:")) {
                return next;
            }
        }
        return null;
    }
}
