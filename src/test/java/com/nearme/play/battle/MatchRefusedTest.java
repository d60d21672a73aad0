package com.nearme.play.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nearme.play.R;
import com.nearme.play.hallserver.HallSocket;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-in user clicks a battle game whose match start (10050) the hall socket refuses with
 * MatchStartCodeEnum.ERROR: the match screen shows its error text and retry button instead of
 * matching on, and retry starts a new match on a new match screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class MatchRefusedTest {

    @Test
    public void refusedMatchShowsTheErrorAndRetries() throws Exception {
        BattleTest.setSignInAccount();
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/battle/match-refused.json"),
                new File("target/screens-match-refused"))) {
            Activity main = run.start();
            // The first click signs in (account, then the hall); the second starts the battle.
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Star Duel").get(0));
            StartRun.waitFor(account.UserSession::isReady);
            StartRun.idleFor(5000);
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Star Duel").get(0));
            Activity match = run.followStarted();
            assertEquals("com.nearme.play.game.BattleMatchActivity", match.getClass().getName());
            String retry = match.getString(R.string.retry);
            // The match start goes out after 2 s; the refusal shows the error well before the
            // match's own 15 s timeout, which shows the same one.
            StartRun.idleFor(6000);
            run.screenshot(match, "refused");
            assertTrue("the match screen shows " + StartRun.texts(match), StartRun.texts(match).containsAll(
                    Arrays.asList(match.getString(R.string.tip_match_error) + "!", retry)));
            // Retry opens a new match screen, which starts the match again.
            View button = StartRun.viewsWithText(match.getWindow().getDecorView(), retry).get(0);
            StartRun.click(button);
            Activity again = run.followStarted();
            assertEquals("com.nearme.play.game.BattleMatchActivity", again.getClass().getName());
            StartRun.waitFor(() -> Collections.frequency(HallSocket.RECEIVED, 10050) == 2);
            assertEquals("match starts sent: " + HallSocket.RECEIVED, 2, Collections.frequency(HallSocket.RECEIVED, 10050));
        }
    }
}
