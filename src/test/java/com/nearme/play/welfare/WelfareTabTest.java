package com.nearme.play.welfare;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the program's start, the Welfare tab of the bottom bar shows its sign-in header (the
 * sign-in button) over the cards of the data file; signed
 * in from the Mine tab, it shows the user's coins and the tasks of the data's task card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class WelfareTabTest {

    @Test
    public void theWelfareTabShowsItsSignInHeaderAndTheCardsOfTheData() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/welfare/welfare.json"),
                new File("target/screens-welfare"))) {
            Activity main = run.start(Collections.singleton("Welfare"));
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Welfare").get(0));

            List<String> expected = Arrays.asList(main.getString(R.string.sign_in),
                    "Earn coins", "Lucky Wheel", "Coin Quest");
            boolean shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(expected));
            run.screenshot(main, "welfare");
            assertTrue("the Welfare tab shows " + StartRun.texts(main), shown);

            View root = main.getWindow().getDecorView();
            StartRun.click(StartRun.viewsWithText(root, "Mine").get(0));
            SignInAccount account = new SignInAccount();
            account.token = "acct-token-2001";
            account.userInfo = new BasicUserInfo();
            account.userInfo.ssoid = "2001";
            account.userInfo.accountName = "ada@mail.test";
            AccountAgent.setAccountForSignIn(account);
            StartRun.click(StartRun.viewsWithText(root, main.getString(R.string.mine_tab_login)).get(0));
            StartRun.waitFor(() -> StartRun.texts(root).contains("Ada Player"));
            StartRun.click(StartRun.viewsWithText(root, "Welfare").get(0));
            List<String> signedIn = Arrays.asList("1280", "Coin tasks", "Play Lucky Wheel once", "Share a game");
            shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(signedIn));
            run.screenshot(main, "welfare-signed-in");
            assertTrue("signed in, the Welfare tab shows " + StartRun.texts(main), shown);
        }
    }
}
