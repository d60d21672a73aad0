package com.nearme.play.peoplelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The find-players link oaps://qg/peopleplay/list, sent from another app to the running program of
 * a signed-in user, opens the list of the recommended players; a link of an unknown oaps path
 * opens nothing and leaves the hall showing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class PeopleLinkTest {

    static final String DATA = "src/test/resources/people/people.json";
    static final String LINK = "oaps://qg/peopleplay/list?name=" + Uri.encode("Find players");

    @Test
    public void linkFromOutsideOpensThePlayers() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(DATA), new File("target/screens-peoplelink"))) {
            Activity main = run.start();
            StartRun.signInFromMine(main, "1001", "tester1", "tester1@mail.test");

            openLink(main, "oaps://qg/peopleplay/lists?name=Nobody");
            assertNull("an unknown path opened a screen", startedWithin(3000));
            assertHallShown(run, main);

            openLink(main, LINK);
            Activity people = run.followStarted();
            assertNotNull("the link opened nothing", people);
            assertEquals("com.nearme.play.module.peopleplay.PeoplePlayListActivity", people.getClass().getName());
            StartRun.waitFor(() -> StartRun.texts(people).contains("Bruno Diaz"));
            run.screenshot(people, "players");
            Set<String> texts = StartRun.texts(people);
            assertTrue("the list shows " + texts, texts.containsAll(Arrays.asList("Find players", "Alice Park", "Bruno Diaz")));
        }
    }

    /** The running main screen is alive and its home tab shows the data file's games. */
    static void assertHallShown(StartRun run, Activity main) {
        assertFalse("the main screen was finished", main.isFinishing());
        main.findViewById(100).performClick();
        StartRun.waitFor(() -> StartRun.texts(main).containsAll(run.getGameNames()));
        assertTrue("the hall shows " + StartRun.texts(main), StartRun.texts(main).containsAll(run.getGameNames()));
    }

    /** The next activity the program starts within the given time, past permission requests. */
    static Intent startedWithin(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            StartRun.idleFor(100);
        }
        return null;
    }

    /**
     * Sends the link as another app does, to the activity the manifest's filter picks, and hands
     * the main screen it starts to the running single-task one through onNewIntent.
     */
    static void openLink(Activity main, String link) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started before the link; not the link's
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name;
        view.setClassName(RuntimeEnvironment.getApplication(), target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), view).setup();
        StartRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(main.getClass().getName(), started.getComponent().getClassName());
        Instrumentation platform = InstrumentationRegistry.getInstrumentation();
        platform.callActivityOnPause(main);
        platform.callActivityOnNewIntent(main, started);
        platform.callActivityOnResume(main);
    }
}
