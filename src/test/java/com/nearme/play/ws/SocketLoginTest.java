package com.nearme.play.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;

import java.io.File;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import account.UserSession;
import app.instance.ServiceLocator;
import connection.Connection;

/**
 * From the start, a user with an account signs in on the Mine tab and opens the own profile: the
 * program connects to the hall socket named by the login answer's proxy node, logs in there, and
 * the profile shows the recently played game that the socket answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class SocketLoginTest {

    @Test
    public void profileShowsTheRecentGamesOfTheSocketAfterItsLogin() throws Exception {
        SignInAccount account = new SignInAccount();
        account.token = "acct-token-2001";
        account.userInfo = new BasicUserInfo();
        account.userInfo.ssoid = "2001";
        account.userInfo.userName = "ada";
        account.userInfo.country = "CN";
        AccountAgent.setAccountForSignIn(account);
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/ws/ws-socket.json"), new File("target/screens-ws"))) {
            Activity main = run.start();
            click(main, "Mine");
            StartRun.idleFor(2000);
            run.screenshot(main, "mine");
            click(main, main.getString(R.string.common_click_login));
            assertTrue("signed in", StartRun.waitFor(UserSession::isReady));
            StartRun.idleFor(2000);
            click(main, "ada");

            Activity profile = run.followStarted();
            assertNotNull("the profile opens after the socket login", profile);
            assertEquals(ConnectionState.LOGINED, ServiceLocator.getInstance(Connection.class).getState());
            StartRun.waitFor(() -> StartRun.texts(profile).contains("Moon Golf"));
            run.screenshot(profile, "profile");
            assertTrue("the profile shows " + StartRun.texts(profile), StartRun.texts(profile).contains("Moon Golf"));
        }
    }

    /**
     * Clicks the shown view labelled with the text, or its nearest clickable parent.
     */
    private static void click(Activity activity, String text) {
        List<View> found = StartRun.viewsWithText(activity.getWindow().getDecorView(), text);
        assertFalse("no view shows \"" + text + "\": " + StartRun.texts(activity), found.isEmpty());
        StartRun.click(found.get(0));
    }
}
