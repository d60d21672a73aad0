package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.Menu;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nearme.play.R;

import java.nio.file.Paths;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, on the sample data file, reaches MainActivity, and its home tab shows the games of
 * the data file, under a bottom bar whose items show an icon; after Back, a second start from the
 * launcher in the same process shows the games again.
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
            Menu tabs = ((BottomNavigationView) reached.findViewById(R.id.navigation)).getMenu();
            for (int i = 0; i < tabs.size(); i++) {
                assertNotNull("the bar's item " + tabs.getItem(i).getTitle() + " has no icon", tabs.getItem(i).getIcon());
            }

            // Back on the task's root: finished and destroyed as the platform does; the process stays.
            Instrumentation platform = InstrumentationRegistry.getInstrumentation();
            reached.finish();
            platform.callActivityOnPause(reached);
            platform.callActivityOnStop(reached);
            platform.callActivityOnDestroy(reached);
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the first start's intents are done with
            }
            Activity again = run.start();
            assertEquals("com.nearme.play.module.main.MainActivity", again.getClass().getName());
            assertTrue("the second start shows " + StartRun.texts(again), StartRun.texts(again).containsAll(run.getGameNames()));
        }
    }
}
