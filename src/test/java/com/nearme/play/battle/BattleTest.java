package com.nearme.play.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.hallserver.HallSocket;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.nearme.play.view.component.jsInterface.InteractiveJsInterface;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-in user clicks a battle game on the home feed: the hall socket logs in, the match
 * screen opens and shows the opponent of the pushed match result (one without isRobot); the game
 * server's login, preparation, start and end lead to the in-game screen, which loads the battle
 * game's page unpacked from its downloaded package, and the result, whose play again invites the
 * opponent and change opponent matches anew, which times out: the match screen shows the error
 * and retry, not the matched players. The game server's end leaves out the optional reason, and
 * the result screen still comes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class BattleTest {

    @Test
    public void battleClickShowsTheOpponent() throws Exception {
        setSignInAccount();
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/battle/battle.json"),
                new File("target/screens-battle"))) {
            Activity main = run.start();
            List<View> game = StartRun.viewsWithText(main.getWindow().getDecorView(), "Star Duel");
            assertTrue("the home feed shows no Star Duel", !game.isEmpty());
            // The first click signs in (account, then the hall); the second starts the battle.
            StartRun.click(game.get(0));
            StartRun.waitFor(account.UserSession::isReady);
            StartRun.idleFor(5000);
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Star Duel").get(0));
            Activity match = run.followStarted();
            assertEquals("com.nearme.play.game.BattleMatchActivity", match.getClass().getName());
            StartRun.waitFor(() -> StartRun.texts(match).contains("Rival Rita"));
            run.screenshot(match, "matched");
            assertTrue("the match screen shows " + StartRun.texts(match), StartRun.texts(match).contains("Rival Rita"));
            // The game server's login, preparation, start and end follow; the end shows the result.
            Activity inGame = run.followStarted();
            assertEquals("com.nearme.play.module.game.InGameActivityV2", inGame.getClass().getName());
            // The in-game screen loads the battle game's page, unpacked from its downloaded package.
            ViewGroup gameRoot = inGame.findViewById(com.nearme.play.R.id.startGameRootView);
            // The game's X5 view, its last child, shows a system web view.
            ViewGroup x5 = (ViewGroup) gameRoot.getChildAt(gameRoot.getChildCount() - 1);
            WebView web = (WebView) x5.getChildAt(0);
            StartRun.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            run.screenshot(inGame, "in-game");
            assertEquals("file:" + new File(RuntimeEnvironment.getApplication().getFilesDir(),
                    "games/com.sample.game.starjumper/index.html").getPath(), shadowOf(web).getLastLoadedUrl());
            // The page's bridge answers its calls: this screen shows no back button.
            InteractiveJsInterface bridge = (InteractiveJsInterface) shadowOf(web).getJavascriptInterface("android");
            assertFalse(bridge.setBackBtnVisible(true));
            // The end leaves out the reason; the result screen still comes.
            Activity end = run.followStarted();
            assertNotNull("no result screen came for a battle end without a reason", end);
            assertEquals("com.nearme.play.module.game.EndGameActivity", end.getClass().getName());
            StartRun.idleFor(3000);
            run.screenshot(end, "result");
            assertTrue("the result shows " + StartRun.texts(end), StartRun.texts(end).containsAll(
                    Arrays.asList("tester1", "Rival Rita", "Play again")));
            // Play again invites the opponent (10053); change opponent matches anew.
            end.findViewById(com.nearme.play.R.id.btn_play_again).performClick();
            StartRun.waitFor(() -> HallSocket.RECEIVED.contains(10053));
            assertTrue("play again sent " + HallSocket.RECEIVED, HallSocket.RECEIVED.contains(10053));
            end.findViewById(com.nearme.play.R.id.change_opponent_button).performClick();
            Activity again = run.followStarted();
            assertEquals("com.nearme.play.game.BattleMatchActivity", again.getClass().getName());
            // This match times out on the server: the screen shows the error and retry, not the
            // matched players.
            StartRun.idleFor(6000);
            run.screenshot(again, "timed-out");
            assertTrue("the timed-out match shows " + StartRun.texts(again), StartRun.texts(again).containsAll(
                    Arrays.asList(again.getString(com.nearme.play.R.string.tip_match_error) + "!",
                            again.getString(com.nearme.play.R.string.retry))));
            assertTrue("the timed-out match shows the matched players " + StartRun.texts(again),
                    !StartRun.texts(again).contains("tester1"));
        }
    }

    /**
     * The account the sign-in a battle click asks for signs in with.
     */
    static void setSignInAccount() {
        SignInAccount signIn = new SignInAccount();
        signIn.token = "account-token-1";
        signIn.userInfo = new BasicUserInfo();
        signIn.userInfo.ssoid = "ssoid-1001";
        signIn.userInfo.userName = "tester1";
        AccountAgent.setAccountForSignIn(signIn);
    }
}
