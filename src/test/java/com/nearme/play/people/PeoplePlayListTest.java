package com.nearme.play.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.nearme.play.view.swipe.RefreshLayout;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-in user opens the find-players list from the home card's header: it shows the three
 * recommended players (one without a nickname) with their tags; a pull to refresh shows them
 * again in place of the old rows; a row's button opens the chat with that player and the avatar
 * opens the player's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class PeoplePlayListTest {

    @Test
    public void headerOpensThePlayersAndTheirButtons() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/people/people.json"),
                new File("target/screens-people"))) {
            Activity main = run.start();
            StartRun.signInFromMine(main, "1001", "tester1", "tester1@mail.test");
            main.findViewById(100).performClick();
            StartRun.idleFor(1000);
            Activity people = openFromHeader(run, main);
            assertEquals("com.nearme.play.module.peopleplay.PeoplePlayListActivity", people.getClass().getName());
            boolean shown = StartRun.waitFor(() -> StartRun.texts(people).contains("Bruno Diaz"));
            run.screenshot(people, "players");
            Set<String> texts = StartRun.texts(people);
            assertTrue("the list shows " + texts, shown && texts.containsAll(Arrays.asList("Find players",
                    "Alice Park", people.getString(R.string.card_text_people_play_city, "Lyon"),
                    people.getString(R.string.card_text_people_play_constellation, "Leo"))));
            ListView list = people.findViewById(R.id.lv_people_play_list);
            assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());

            // a pull down the list loads the first page again, which takes the rows' place
            RefreshLayout refresh = people.findViewById(R.id.people_play_refresh_layout);
            pullDown(people, list);
            assertTrue("the pull starts no refresh", refresh.isRefreshing());
            assertTrue("the refresh does not end", StartRun.waitFor(() -> !refresh.isRefreshing()));
            StartRun.idleFor(500);
            assertEquals("rows after a pull to refresh", 3, list.getAdapter().getCount() - list.getFooterViewsCount());

            View alice = (View) StartRun.viewsWithText(list, "Alice Park").get(0).getParent().getParent().getParent();
            alice.findViewById(R.id.tv_people_play).performClick();
            Intent chat = nextStarted();
            assertEquals("Alice Park", chat.getStringExtra("friendName"));
            assertEquals("3001", chat.getStringExtra("friendId"));
            alice.findViewById(R.id.iv_people_icon).performClick();
            Intent page = nextStarted();
            assertTrue(page.getComponent().getClassName().endsWith("UserActivity"));
            assertTrue(page.getExtras().toString(), page.getExtras().toString().contains("3001"));
        }
    }

    /** A finger pulls the list down from near its top, far past the refresh header's height. */
    private static void pullDown(Activity activity, View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y0 = at[1] + 20;
        float y1 = y0 + 800;
        long t0 = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 16; i++) {
            float y = y0 + (y1 - y0) * i / 16;
            activity.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 340, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** Clicks the home card's header, as PeoplePlayListErrorTest does too. */
    static Activity openFromHeader(StartRun run, Activity main) {
        View header = StartRun.viewsWithText(main.getWindow().getDecorView(), "Find players").get(0);
        while (!header.isClickable()) {
            header = (View) header.getParent();
        }
        header.performClick();
        return run.followStarted();
    }

    /** The next activity of the program started, past the platform's permission requests. */
    private static Intent nextStarted() {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            } else if (next == null) {
                StartRun.idleFor(100);
            }
        }
        return null;
    }
}
