/*
 * Opens the event area list from its home card header and checks the shown event titles, the "Hot"
 * tag and the in-progress label, then screenshots the list into target/screens-search2.
 */
package com.nearme.play.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The header of the home card that links the event area opens the event list, which shows each
 * event; the ongoing one with its tag and the in-progress label.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class EventListTest {

    @Test
    public void theEventZoneHeaderOpensTheEventsWithTheirTags() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/search2/lists.json"),
                new File("target/screens-search2"))) {
            // start waits only until these two home game texts show, not every game in lists.json.
            Activity main = run.start(new HashSet<>(Arrays.asList("Home game 0 a", "Home game 0 b")));
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Event zone").get(0));
            Activity events = run.followStarted();
            assertEquals("com.nearme.play.module.game.zone.EventAreaListActivity", events.getClass().getName());
            // The label is read from the app's resources, so the check follows whatever string the
            // build defines.
            String inProgress = events.getString(R.string.event_list_card_in_progress);
            // waitFor polls for up to 60 s; containsAll needs all four texts shown at once.
            assertTrue("the event list shows " + StartRun.texts(events), StartRun.waitFor(() -> StartRun.texts(events)
                    .containsAll(Arrays.asList("Event Spring Cup", "Event Summer Run", "Hot", inProgress))));
            run.screenshot(events, "event-list");
        }
    }
}
