package com.nearme.play.battle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-in user opens the message centre from the home's message icon: it shows the two
 * conversations the hall socket holds for them, under the friend-requests row, which shows the
 * tip of the friend request the socket pushed (system message 101, type 10000) after its login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class MessagesTest {

    @Test
    public void messageIconShowsTheConversations() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/battle/messages.json"),
                new File("target/screens-messages"))) {
            Activity main = run.start();
            StartRun.signInFromMine(main, "1001", "tester1", "tester1@mail.test");
            main.findViewById(R.id.fl_message).performClick();
            Activity messages = run.followStarted();
            assertNotNull(messages);
            boolean shown = StartRun.waitFor(() -> StartRun.texts(messages).contains("Bo Chen"));
            run.screenshot(messages, "conversations");
            Set<String> texts = StartRun.texts(messages);
            assertTrue("message centre shows: " + texts, shown && texts.contains("Alice Park"));
            assertTrue(texts.contains("See you in Star Duel"));
            View requests = messages.findViewById(R.id.add_fans_view);
            assertTrue("friend-requests row shows: " + StartRun.texts(requests),
                    StartRun.texts(requests).containsAll(Arrays.asList(
                            messages.getString(R.string.friend_new_title), "Eve Fox wants to be your friend")));
        }
    }
}
