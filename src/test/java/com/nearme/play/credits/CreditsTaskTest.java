package com.nearme.play.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Signed in from the Mine tab, the Welfare tab's task card links to all tasks: the coin task screen
 * shows the task cards and the points of the data, claims a finished task's reward, and one of its
 * lucky cards opens the turned card of a task of the data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class CreditsTaskTest {

    @Test
    public void allTasksShowsTheTaskCardsAndALuckyCardTurns() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/credits/credits.json"),
                new File("target/screens-credits"))) {
            Activity tasks = openAllTasks(run);
            List<String> expected = Arrays.asList("Daily coin tasks", "Sign in today", "Play two games",
                    "Invite a friend", "Lucky cards");
            boolean shown = StartRun.waitFor(() -> StartRun.texts(tasks).containsAll(expected));
            run.screenshot(tasks, "tasks");
            assertTrue("the task screen shows " + StartRun.texts(tasks), shown);

            RecyclerView list = tasks.findViewById(R.id.recycler_view);
            assertTrue("the task list shows the served points: " + StartRun.texts(list),
                    StartRun.waitFor(() -> StartRun.texts(list).contains("1280")));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            List<String> below = Arrays.asList("Weekly challenges", "Win 5 battles", "Play 10 games",
                    "Play time chain", "Play 120 minutes", "(45/120)", "60min");
            shown = StartRun.waitFor(() -> StartRun.texts(tasks).containsAll(below));
            run.screenshot(tasks, "tasks-below");
            assertTrue("further down the task screen shows " + StartRun.texts(tasks), shown);
            list.scrollToPosition(0);
            StartRun.idleFor(500);

            View claim = StartRun.viewsWithText(tasks.getWindow().getDecorView(),
                    tasks.getString(R.string.assignment_get)).get(0);
            claim.performClick();
            String claimed = tasks.getString(R.string.assignment_finished);
            assertTrue("the claimed task is finished", StartRun.waitFor(() -> StartRun.texts(tasks).contains(claimed)));

            ViewGroup luckyCards = (ViewGroup) tasks.findViewById(R.id.card_back).getParent().getParent();
            StartRun.click(luckyCards.getChildAt(1).findViewById(R.id.card_back));
            Activity card = run.followStarted();
            assertEquals("TurnCardActivity", card.getClass().getSimpleName());
            playEnterTransition(card);
            Set<String> cardTexts = StartRun.texts(card);
            run.screenshot(card, "turn-card");
            assertTrue("the turned card shows " + cardTexts, cardTexts.contains("5EXP")
                    && cardTexts.stream().anyMatch(t -> t.matches("Play (Coin Quest|Gem Hunt|Daily Bingo)")));
            card.findViewById(R.id.btn_do_dialog_close).performClick();
            StartRun.idleFor(1000);

            StartRun.click(luckyCards.getChildAt(2).findViewById(R.id.card_back));
            assertEquals("today's draw is used", "今日抽卡机会已用完，明天再来", ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Plays the window's enter transition, as the platform does for an activity started with a
     * shared-element transition (the card turns once it ends).
     */
    private static void playEnterTransition(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TransitionManager.beginDelayedTransition(decor, activity.getWindow().getEnterTransition());
        decor.requestLayout();
        StartRun.idleFor(2000);
    }

    /**
     * Signs in from Mine, opens the Welfare tab and clicks its task card's All-tasks link; returns
     * the screen it starts.
     */
    static Activity openAllTasks(StartRun run) throws Exception {
        Activity main = openWelfare(run);
        StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "All tasks").get(0));
        return run.followStarted();
    }

    /**
     * Signs in from Mine and opens the Welfare tab, waiting for its task card's All-tasks link;
     * returns the main screen.
     */
    static Activity openWelfare(StartRun run) throws Exception {
        Activity main = run.start();
        StartRun.signInFromMine(main, "2001", "ada", "ada@mail.test");
        View root = main.getWindow().getDecorView();
        StartRun.click(StartRun.viewsWithText(root, "Welfare").get(0));
        StartRun.waitFor(() -> StartRun.texts(root).contains("All tasks"));
        return main;
    }
}
