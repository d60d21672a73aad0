/*
 * Runs the find-players flow against a copy of people.json in which the recommended-players path
 * is rewritten, so that request finds no answer. It checks that the list screen shows the request
 * error and hides its ListView. The copy is written under target before StartRun opens it. The
 * sign-in, the click on id 100 and the header click follow the same order as PeoplePlayListTest.
 */
package com.nearme.play.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * When the server does not answer the recommended players, the find-players list shows the
 * request error in place of the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class PeoplePlayListErrorTest {

    @Test
    public void unansweredListShowsTheRequestError() throws Exception {
        Path data = Paths.get("target/people-unanswered.json");
        Files.createDirectories(data.getParent());
        // Every "/instant-recommend/" in the data becomes "/unanswered/", so the player request no
        // longer matches its stored answer. Reading and writing as UTF-8 keeps non-ASCII text
        // intact.
        Files.write(data, new String(Files.readAllBytes(Paths.get("src/test/resources/people/people.json")),
                StandardCharsets.UTF_8).replace("/instant-recommend/", "/unanswered/").getBytes(StandardCharsets.UTF_8));
        try (StartRun run = StartRun.open(data, new File("target/screens-people"))) {
            Activity main = run.start();
            StartRun.signInFromMine(main, "1001", "tester1", "tester1@mail.test");
            // The click on the view with id 100 and the one-second idle come before the header is
            // looked up, as in PeoplePlayListTest.
            main.findViewById(100).performClick();
            StartRun.idleFor(1000);
            Activity people = PeoplePlayListTest.openFromHeader(run, main);
            String error = people.getString(R.string.request_error);
            // The waitFor result is kept rather than asserted at once, so the screenshot is taken
            // even when the error never appears.
            boolean shown = StartRun.waitFor(() -> StartRun.texts(people).contains(error));
            run.screenshot(people, "unanswered");
            assertTrue("the list shows " + StartRun.texts(people), shown);
            // The list must be GONE, not just covered, so the error takes its place.
            assertEquals(View.GONE, people.findViewById(R.id.lv_people_play_list).getVisibility());
        }
    }
}
