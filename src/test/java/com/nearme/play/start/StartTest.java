package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;

import java.nio.file.Paths;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, on the sample data file, reaches MainActivity, and its home tab shows the games of
 * the data file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class StartTest {

    /**
     * Runs before Robolectric creates the manifest's Application: while the build leaves a class
     * of the start chain out, the test is skipped, and says which class.
     */
    @BeforeClass
    public static void startChainInBuild() {
        assumeTrue("the start chain is not all in the build yet", StartRun.startChainInBuild());
    }

    @Test
    public void startReachesTheHomeTabWithTheGamesOfTheDataFile() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(StartRun.SAMPLE_DATA), null)) {
            Activity reached = run.start();

            assertEquals("com.nearme.play.module.main.MainActivity", reached.getClass().getName());
            Set<String> shown = StartRun.texts(reached);
            assertEquals(7, run.getGameNames().size());
            for (String game : run.getGameNames()) {
                assertTrue("the home tab does not show " + game + "; it shows " + shown, shown.contains(game));
            }
        }
    }
}
