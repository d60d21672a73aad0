/*
 * Drives one Robolectric run from the main screen to a searched player's profile, calling
 * run.followStarted() after each click to get the next activity. HallSocket.RECEIVED holds the
 * message codes the hall socket has received and is read throughout the test. 10124 must stay
 * absent after the text search and appear after the numeric one. 10120 must stay absent until the
 * profile's Add button is tapped. The search field is reused, so the second setText replaces the
 * first query.
 */
package com.nearme.play.friendreq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.nearme.play.R;
import com.nearme.play.hallserver.HallSocket;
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
 * A signed-in user opens the add-friend screen from the friend list, searches a text that is no
 * player id (nothing is asked of the server), then the id of a player, and sends that player a
 * friend request from their profile: the request (10120) reaches the hall socket.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class FriendRequestTest {

    @Test
    public void searchedPlayerGetsTheRequest() throws Exception {
        // Opening the run in try-with-resources closes it even when an assertion fails partway
        // through the flow.
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/friendreq/sending.json"),
                new File("target/screens-friendreq"))) {
            Activity main = run.start();
            StartRun.signInFromMine(main, "1001", "tester1", "tester1@mail.test");
            main.findViewById(R.id.fl_message).performClick();
            Activity messages = run.followStarted();
            StartRun.idleFor(2000);
            // The same right_btn id is clicked on two screens: on the message centre it leads to
            // the friend list, and on the friend list it leads to the search screen, so these two
            // steps must stay in this order.
            messages.findViewById(R.id.right_btn).performClick();
            Activity friends = run.followStarted();
            StartRun.idleFor(1000);
            friends.findViewById(R.id.right_btn).performClick();
            Activity search = run.followStarted();
            EditText field = search.findViewById(R.id.search_edit_text);

            field.setText("Eve");
            search.findViewById(R.id.search_function_button).performClick();
            StartRun.idleFor(500);
            run.screenshot(search, "no-result");
            assertTrue(StartRun.texts(search).contains(search.getString(R.string.friend_add_friend_search_no_result)));
            // This runs only after the fixed 500 ms idle, so it shows that no 10124 was sent
            // within that window.
            assertFalse(HallSocket.RECEIVED.contains(10124));

            field.setText("3005");
            search.findViewById(R.id.search_function_button).performClick();
            // The waitFor result is not asserted here; if no search goes out, the follow and the
            // profile check below fail instead.
            StartRun.waitFor(() -> HallSocket.RECEIVED.contains(10124));
            StartRun.idleFor(1000);
            Activity profile = run.followStarted();
            String add = profile.getString(R.string.user_center_action_add);
            // Both the player's name and the Add label must be present at once, so a profile that
            // loaded without its action button does not pass.
            boolean shown = StartRun.waitFor(() -> StartRun.texts(profile).containsAll(Set.of("Eve Fox", add)));
            run.screenshot(profile, "profile");
            Set<String> texts = StartRun.texts(profile);
            assertTrue("profile shows: " + texts, shown);
            // Checking 10120 before the tap makes sure the request comes from the Add button and
            // not from opening the profile.
            assertFalse(HallSocket.RECEIVED.contains(10120));
            StartRun.viewsWithText(profile.getWindow().getDecorView(), add).get(0).performClick();
            assertTrue("sent: " + HallSocket.RECEIVED, StartRun.waitFor(() -> HallSocket.RECEIVED.contains(10120)));
            StartRun.idleFor(1000);
            run.screenshot(profile, "requested");
        }
    }
}
