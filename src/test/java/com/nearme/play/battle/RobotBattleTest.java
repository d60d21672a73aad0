package com.nearme.play.battle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.nearme.play.hallserver.HallSocket;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A battle against a robot opponent: on the result screen the robot's invitation (10056) may go
 * out; once the user leaves the result with its back button, no more of them are sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class RobotBattleTest {

    @Test
    public void leavingTheResultStopsTheRobotInvitations() throws Exception {
        BattleTest.setSignInAccount();
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/battle/robot-battle.json"),
                new File("target/screens-robot-battle"))) {
            Activity main = run.start();
            // The first click signs in (account, then the hall); the second starts the battle.
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Star Duel").get(0));
            StartRun.waitFor(account.UserSession::isReady);
            StartRun.idleFor(5000);
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Star Duel").get(0));
            Activity match = run.followStarted();
            assertEquals("com.nearme.play.game.BattleMatchActivity", match.getClass().getName());
            Activity inGame = run.followStarted();
            assertEquals("com.nearme.play.module.game.InGameActivityV2", inGame.getClass().getName());
            Activity end = run.followStarted();
            assertEquals("com.nearme.play.module.game.EndGameActivity", end.getClass().getName());
            StartRun.idleFor(3000);
            // The back button leaves the result (and the room); no new match follows.
            end.findViewById(com.nearme.play.R.id.back_btn).performClick();
            StartRun.idleFor(1000);
            int invitations = Collections.frequency(HallSocket.RECEIVED, 10056);
            StartRun.idleFor(8000);
            assertEquals("robot invitations sent after the result was left: " + HallSocket.RECEIVED,
                    invitations, Collections.frequency(HallSocket.RECEIVED, 10056));
        }
    }
}
