/*
 * Checks the Welfare tab in two stages within one StartRun. Signed out, the tab must show the
 * sign-in text and the data file's card titles. After a sign-in started from the Mine tab, the
 * first visit must show a guide dialog, which is dismissed before the coins, the task card and its
 * tasks are checked. A last check measures one task row's button against that row's reward line on
 * screen.
 */
package com.nearme.play.welfare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * From the program's start, the Welfare tab of the bottom bar shows its sign-in header (the
 * sign-in button) over the cards of the data file; signed
 * in from the Mine tab, its first visit shows the guide's first page (its words and picture) until
 * "Got it", then the user's coins and the tasks of the data's task card, each task's button
 * showing its word beside, not over, the task's reward line.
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

            // The expected texts are the sign-in string and three card titles taken from the data
            // file.
            List<String> expected = Arrays.asList(main.getString(R.string.sign_in),
                    "Earn coins", "Lucky Wheel", "Coin Quest");
            boolean shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(expected));
            // The screenshot is taken before the assertion, so the image exists even when the
            // check fails.
            run.screenshot(main, "welfare");
            assertTrue("the Welfare tab shows " + StartRun.texts(main), shown);

            View root = main.getWindow().getDecorView();
            StartRun.click(StartRun.viewsWithText(root, "Mine").get(0));
            // The account with its token, ssoid and account name is handed to the account agent
            // before the login text is tapped.
            SignInAccount account = new SignInAccount();
            account.token = "acct-token-2001";
            account.userInfo = new BasicUserInfo();
            account.userInfo.ssoid = "2001";
            account.userInfo.accountName = "ada@mail.test";
            AccountAgent.setAccountForSignIn(account);
            StartRun.click(StartRun.viewsWithText(root, main.getString(R.string.mine_tab_login)).get(0));
            // This wait's result is not asserted. The signed-in texts are checked later.
            StartRun.waitFor(() -> StartRun.texts(root).contains("Ada Player"));
            StartRun.click(StartRun.viewsWithText(root, "Welfare").get(0));
            List<String> page = Arrays.asList(main.getString(R.string.welfare_month_card_title),
                    main.getString(R.string.welfare_month_card_des));
            // The guide counts as shown only when its dialog is showing, holds both texts of the
            // first page and its animation view has a loaded composition.
            boolean guided = StartRun.waitFor(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && StartRun.texts(dialog.getWindow().getDecorView()).containsAll(page)
                        && ((LottieAnimationView) dialog.findViewById(R.id.pager_item_im)).getComposition() != null;
            });
            Dialog guide = ShadowDialog.getLatestDialog();
            run.screenshot(main, guide, "welfare-guide");
            assertTrue("the first visit's guide shows its first page", guided);
            StartRun.click(StartRun.viewsWithText(guide.getWindow().getDecorView(),
                    main.getString(R.string.welfare_guide_confirm)).get(0));
            // After the confirm tap the same dialog object must no longer be showing. This is
            // checked at once, with no waiting.
            assertFalse("the guide stays after Got it", guide.isShowing());
            List<String> signedIn = Arrays.asList("1280", "Coin tasks", "Play Lucky Wheel once", "Share a game");
            shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(signedIn));
            run.screenshot(main, "welfare-signed-in");
            assertTrue("signed in, the Welfare tab shows " + StartRun.texts(main), shown);
            // The parent of the "Share a game" text is taken as the task row, which holds both
            // task_btn and task_gold.
            View row = (View) StartRun.viewsWithText(root, "Share a game").get(0).getParent();
            TextView button = row.findViewById(R.id.task_btn);
            Rect word = new Rect();
            Rect reward = new Rect();
            // Both rectangles are in global screen coordinates, so they can be compared across the
            // two views.
            button.getGlobalVisibleRect(word);
            row.findViewById(R.id.task_gold).getGlobalVisibleRect(reward);
            // Four conditions must hold: the button shows the not-yet-received word, in a single
            // line; the word and reward rectangles do not overlap; and a line's height fits within
            // the button's height minus its total top and bottom padding.
            assertTrue("a task's button shows its word, on one line of its height, beside the reward line",
                    main.getString(R.string.welfare_task_card_assignment_un_receive).contentEquals(button.getText())
                            && button.getLineCount() == 1 && !Rect.intersects(word, reward) && button.getLineHeight()
                            <= button.getHeight() - button.getTotalPaddingTop() - button.getTotalPaddingBottom());
        }
    }
}
