package com.nearme.play.friendreq;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
 * A signed-in user opens the friend requests from the message centre's header: both requests the
 * hall socket lists (10121 -> 11116) are shown; agreeing to the first, from a row last bound to the
 * second (a closed account, whose buttons are off), sends 10120, and the row then shows the request
 * accepted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class FriendAcceptTest {

    @Test
    public void receivedRequestsAreShownAndAccepted() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/friendreq/receiving.json"),
                new File("target/screens-friendreq-accept"))) {
            Activity main = run.start();
            StartRun.signInFromMine(main, "1001", "tester1", "tester1@mail.test");
            main.findViewById(R.id.fl_message).performClick();
            Activity messages = run.followStarted();
            StartRun.idleFor(2000);
            messages.findViewById(R.id.add_fans_view).performClick();
            Activity requests = run.followStarted();
            boolean shown = StartRun.waitFor(() -> StartRun.texts(requests).contains("Ivy Lane"));
            run.screenshot(requests, "requests");
            Set<String> texts = StartRun.texts(requests);
            assertTrue("requests show: " + texts, shown && texts.contains("Gil Hart"));

            // Ivy's row (a closed account: buttons off) is rebound to Gil's request, as when scrolled.
            View row = StartRun.viewsWithText(requests.getWindow().getDecorView(), "Ivy Lane").get(0);
            View gil = StartRun.viewsWithText(requests.getWindow().getDecorView(), "Gil Hart").get(0);
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            while (gil.getParent() != row.getParent()) {
                gil = (View) gil.getParent();
            }
            RecyclerView list = (RecyclerView) row.getParent();
            ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(row), list.getChildAdapterPosition(gil));
            StartRun.idleFor(500);
            StartRun.fingerTap(row.findViewById(R.id.first_button));
            assertTrue("sent: " + HallSocket.RECEIVED, StartRun.waitFor(() -> HallSocket.RECEIVED.contains(10120)));
            String accepted = requests.getString(R.string.status_accepted);
            boolean done = StartRun.waitFor(() -> StartRun.texts(requests).contains(accepted));
            run.screenshot(requests, "accepted");
            assertTrue("after accepting: " + StartRun.texts(requests), done);
        }
    }
}
