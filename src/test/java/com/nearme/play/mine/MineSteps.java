package com.nearme.play.mine;

import android.app.Activity;
import android.view.View;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.R;
import com.nearme.play.start.StartRun;

import java.util.List;

/**
 * The steps the Mine jobs share: the Mine tab clicked in the bottom bar, and a sign-in from its
 * login button with an account set for the account stand-in.
 */
final class MineSteps {

    /** The data file of the Mine jobs. */
    static final String DATA = "src/test/resources/mine/mine.json";

    /** The header's account line for the account the stand-in signs in with. */
    static final String ACCOUNT_LINE = "账号:ada@mail.test";

    private MineSteps() {
    }

    /**
     * Clicks the bottom-bar item of the Mine page (page 104) and signs in from its login button;
     * returns the window's view once the Mine header shows the account.
     */
    static View openMineSignedIn(Activity main) {
        main.findViewById(104).performClick();
        StartRun.idleFor(2000);
        SignInAccount account = new SignInAccount();
        account.token = "acct-token-2001";
        account.userInfo = new BasicUserInfo();
        account.userInfo.ssoid = "2001";
        account.userInfo.userName = "ada";
        account.userInfo.accountName = "ada@mail.test";
        account.userInfo.avatarUrl = "http://127.0.0.1:1/avatar/2001.png";
        AccountAgent.setAccountForSignIn(account);
        View root = main.getWindow().getDecorView();
        List<View> login = StartRun.viewsWithText(root, main.getString(R.string.mine_tab_login));
        if (login.size() != 1) {
            throw new IllegalStateException("the Mine tab shows no one login button: " + StartRun.texts(root));
        }
        login.get(0).performClick();
        StartRun.waitFor(() -> StartRun.texts(root).contains(ACCOUNT_LINE));
        return root;
    }

    /**
     * Clicks the shown view labelled with the string.
     */
    static void click(View root, int label) {
        String text = root.getResources().getString(label);
        List<View> found = StartRun.viewsWithText(root, text);
        if (found.isEmpty()) {
            throw new IllegalStateException("no view labelled " + text + ": " + StartRun.texts(root));
        }
        StartRun.click(found.get(0));
    }
}
