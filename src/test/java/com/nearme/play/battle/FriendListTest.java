/*
 * Runs the app through StartRun against the data in messages.json. It starts the main screen,
 * signs in from the mine tab, opens the message centre and then the friend list, following each
 * started activity in turn. Screenshots go under target/screens-friends. The run is closed by
 * try-with-resources even when an assertion fails.
 */
package com.nearme.play.battle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-in user opens the friend list from the message centre's right button: it shows the
 * two friends the hall socket lists for them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class FriendListTest {

    @Test
    public void addFriendsButtonShowsTheFriends() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/battle/messages.json"),
                new File("target/screens-friends"))) {
            Activity main = run.start();
            StartRun.signInFromMine(main, "1001", "tester1", "tester1@mail.test");
            main.findViewById(R.id.fl_message).performClick();
            Activity messages = run.followStarted();
            // Two seconds of idling let the message centre settle before its right button is
            // clicked.
            StartRun.idleFor(2000);
            messages.findViewById(R.id.right_btn).performClick();
            Activity friends = run.followStarted();
            assertNotNull(friends);
            // The result of waitFor is kept rather than asserted at once, so the screenshot is
            // taken whether or not the wait succeeded.
            boolean shown = StartRun.waitFor(() -> StartRun.texts(friends).contains("Dan Evans"));
            run.screenshot(friends, "friends");
            Set<String> texts = StartRun.texts(friends);
            // Both friends must show: the test waits for Dan Evans, then checks for Cara Diaz in
            // the same set of texts.
            assertTrue("friend list shows: " + texts, shown && texts.contains("Cara Diaz"));
        }
    }
}
