package com.nearme.play.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.R;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the program's start, a user whose account the account stand-in holds clicks the Mine
 * tab's login button: the sign-in core, initialised by the start task INIT_ACCOUNT, signs the
 * account in, the hall login is answered, and the Mine tab shows the account's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class SignInTest {

    @Test
    public void aUserWithAnAccountSignsInFromTheMineTab() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/tasks/signin-hall.json"),
                new File("target/screens-tasks"))) {
            Activity main = run.start();
            View window = main.getWindow().getDecorView();
            assertTrue(StartRun.waitFor(() -> !StartRun.viewsWithText(window, "Mine").isEmpty()));
            click(StartRun.viewsWithText(window, "Mine").get(0));
            View mine = main.findViewById(android.R.id.content);
            assertTrue(StartRun.waitFor(() -> !loginPrompt(mine, main).isEmpty()));

            SignInAccount account = new SignInAccount();
            account.token = "acct-token-2001";
            account.userInfo = new BasicUserInfo();
            account.userInfo.ssoid = "2001";
            account.userInfo.userName = "ada";
            account.userInfo.accountName = "ada@mail.test";
            AccountAgent.setAccountForSignIn(account);
            click(StartRun.viewsWithText(mine, main.getString(R.string.mine_tab_login)).get(0));

            assertTrue("the Mine tab shows " + StartRun.texts(mine),
                    StartRun.waitFor(() -> StartRun.texts(mine).contains("ada")));
            assertFalse(StartRun.texts(mine).contains(main.getString(R.string.common_click_login)));
            run.screenshot(main, "signed-in");
        }
    }

    private static List<View> loginPrompt(View root, Activity main) {
        return StartRun.viewsWithText(root, main.getString(R.string.common_click_login));
    }

    private static void click(View view) {
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        StartRun.idleFor(500);
    }
}
