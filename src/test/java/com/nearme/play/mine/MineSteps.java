package com.nearme.play.mine;

import android.app.Activity;
import android.view.View;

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
     * Signs in from the Mine tab (StartRun.signInFromMine) with the account of ACCOUNT_LINE;
     * returns the window's view.
     */
    static View openMineSignedIn(Activity main) {
        StartRun.signInFromMine(main, "2001", "ada", "ada@mail.test");
        return main.getWindow().getDecorView();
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
