package com.nearme.play.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.nearme.play.engine.GameEngineProvider;
import com.nearme.play.engine.GameLaunchActivity;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * With the engine app the start installs, a tap on an instant game (resource type 3) of the home
 * card sends the game's oaps link, well formed, and the engine's game activity takes it; a game
 * with an empty package sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class EngineStartTest {

    @Test
    public void tapOnAnInstantGameSendsTheEngineItsOapsLink() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/detail/play.json"),
                new File("target/screens-detail-engine"))) {
            Activity main = run.start();

            assertNull("a game with an empty package sent something", tap(main, "Desert Racer"));

            Intent sent = tap(main, "Star Jumper");
            assertNotNull("a tap on Star Jumper sent nothing", sent);
            String link = sent.getDataString();
            assertTrue(link, link.startsWith("oaps://instant/game/com.sample.game.starjumper"));
            assertFalse("the link's parameters do not start with '?': " + link,
                    link.indexOf('&') >= 0 && (link.indexOf('?') < 0 || link.indexOf('&') < link.indexOf('?')));
            startEngine(sent);
        }
    }

    /**
     * Starts the activity the device resolves the link to, as the platform does; it is the engine
     * stand-in's game activity.
     */
    static Activity startEngine(Intent link) {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no activity takes " + link.getDataString(), resolved);
        assertEquals(GameEngineProvider.GAME_ACTIVITY,
                new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name));
        return Robolectric.buildActivity(GameLaunchActivity.class, link).setup().get();
    }

    /** Taps the game's item on the home card; returns the oaps link intent the program sent, or null. */
    static Intent tap(Activity main, String game) {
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
