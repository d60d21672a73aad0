package com.nearme.play.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Switching from Home to another server tab and back, and tapping Home again, keeps the home feed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class HomeTabSwitchTest {

    private static final List<String> FEED = Arrays.asList("Popular games", "Star Jumper", "Tiny Chess");

    @Test
    public void backToHomeKeepsTheFeed() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/home-tabs.json"),
                new File("target/screens-home-switch"))) {
            Activity main = run.start(new HashSet<>(FEED));
            assertTrue(StartRun.texts(main).containsAll(FEED));

            main.findViewById(200).performClick();
            StartRun.idleFor(2000);
            main.findViewById(100).performClick();
            StartRun.idleFor(1000);
            // Tapping the selected tab again scrolls its feed to the top.
            main.findViewById(100).performClick();
            StartRun.idleFor(1000);

            run.screenshot(main, "home-again");
            assertEquals("com.nearme.play.module.main.MainActivity", main.getClass().getName());
            assertTrue("back on Home it shows " + StartRun.texts(main), StartRun.texts(main).containsAll(FEED));
        }
    }
}
