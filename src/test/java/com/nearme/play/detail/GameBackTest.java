package com.nearme.play.detail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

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
 * A signed-in user starts a game from the home card and comes back to the hall: the back-to-game
 * bubble shows the game's name, a finger's tap on the Mine tab of the bottom bar opens Mine
 * rather than the game, and a finger's tap on the bubble, drifting a pixel, starts the game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class GameBackTest {

    private static final String BUBBLE = "Back to Star Jumper";

    @Test
    public void backInTheHallTheBubbleShowsTheGameAndTheBarTakesItsTaps() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/detail/play.json"),
                new File("target/screens-detail-gameback"))) {
            Activity main = run.start();
            StartRun.signInFromMine(main, "1100", "ivo", "ivo@mail.test");
            View root = main.getWindow().getDecorView();
            StartRun.click(StartRun.viewsWithText(root, "Home").get(0));

            Activity engine = EngineStartTest.startEngine(EngineStartTest.tap(main, "Star Jumper"));
            Instrumentation platform = InstrumentationRegistry.getInstrumentation();
            platform.callActivityOnPause(main);
            engine.finish();
            platform.callActivityOnResume(main);
            StartRun.waitFor(() -> !StartRun.viewsWithText(root, BUBBLE).isEmpty());
            run.screenshot(main, "back-in-the-hall");
            List<View> name = StartRun.viewsWithText(root, BUBBLE);
            assertFalse("the hall shows no bubble: " + StartRun.texts(main), name.isEmpty());
            assertTrue("the bubble's name has no height", name.get(0).getHeight() > 0);

            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the ones before the tap
            }
            StartRun.fingerTap(main.findViewById(104));
            assertTrue("a tap on the Mine tab did not open Mine: " + StartRun.texts(main),
                    StartRun.waitFor(() -> StartRun.texts(main).contains("Vouchers")));
            assertNull("a tap on the Mine tab started an activity",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse("Mine shows no bubble", StartRun.viewsWithText(root, BUBBLE).isEmpty());
            run.screenshot(main, "mine");

            // a finger's tap on the bubble that drifts by one pixel, as a finger does, is a tap:
            // it takes the user back to the game
            StartRun.fingerTap(StartRun.viewsWithText(root, BUBBLE).get(0), 1);
            StartRun.idleFor(2500);
            Intent link = null;
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getDataString() != null && next.getDataString().startsWith("oaps:")) {
                    link = next;
                }
            }
            assertNotNull("a tap on the bubble did not start the game", link);
        }
    }
}
