/*
 * Drives a signed-in Home to the ranks list and then to one game's leaderboard, asserting on the
 * texts of each started activity. run.followStarted turns each click's started intent into the
 * next activity, so every click must come before its follow. StartRun.waitFor polls until the
 * asynchronously filled lists contain the expected texts.
 */
package com.nearme.play.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Signed in, the header of a home card linking to the game ranks opens the user's ranks in the
 * games played lately (one unranked, shown as 1000+); a game's row opens its leaderboard, whose
 * rows show the players of the hall socket's board, one without age or region, under the user's own
 * rank with its date.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class RankBoardTest {

    private static final Set<String> HOME = new HashSet<>(Arrays.asList("Star Duel", "Chess Clash"));

    /**
     * Each game name is followed by the rank the ranks list shows for it.
     */
    private static final List<String> RANKS = Arrays.asList("Star Duel", "2", "Chess Clash", "1000+");

    private static final List<String> BOARD = Arrays.asList("Mia Stone", "Ada Player", "Noor Vale", "2100 pts");

    @Test
    public void aGameOfTheRanksOpensItsLeaderboard() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/rank-board.json"),
                new File("target/screens-home-rank-board"))) {
            // HOME holds the feed texts that must appear before Home counts as started.
            Activity main = run.start(HOME);
            StartRun.signInFromMine(main, "2001", "ada", "ada@mail.test");
            // signInFromMine leaves another tab selected, so the view with id 100 is clicked to
            // return to the tab whose card has the Game ranks header.
            main.findViewById(100).performClick();
            StartRun.idleFor(2000);

            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Game ranks").get(0));
            Activity ranks = run.followStarted();
            assertEquals("com.nearme.play.module.others.rank.RankActivityV2", ranks.getClass().getName());
            assertTrue("the ranks show " + StartRun.texts(ranks),
                    StartRun.waitFor(() -> StartRun.texts(ranks).containsAll(RANKS)));
            run.screenshot(ranks, "ranks");

            // The first view reading Star Duel is its row in the ranks list, and clicking it
            // starts the leaderboard.
            StartRun.click(StartRun.viewsWithText(ranks.getWindow().getDecorView(), "Star Duel").get(0));
            Activity board = run.followStarted();
            assertEquals("com.nearme.play.module.others.rank.RankDetailActivity", board.getClass().getName());
            assertTrue("the leaderboard shows " + StartRun.texts(board),
                    StartRun.waitFor(() -> StartRun.texts(board).containsAll(BOARD)));
            // Epoch seconds times 1000 gives milliseconds, and the default locale must match the
            // one the board uses to print the user's date.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1700000000L * 1000));
            // The date's text view sits two levels below the header row, so its grandparent holds
            // the user's rank, name and points.
            View header = (View) StartRun.viewsWithText(board.getWindow().getDecorView(), date).get(0).getParent().getParent();
            assertTrue("the header shows " + StartRun.texts(header),
                    StartRun.texts(header).containsAll(Arrays.asList("2", "Ada Player", "1500", "pts")));
            run.screenshot(board, "board");
        }
    }
}
