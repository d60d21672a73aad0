/*
 * Robolectric test that serves the answers in card-page.json, signs in and opens the Welfare tab
 * through CreditsTaskTest.openWelfare, then checks the wares' labels and their side-by-side
 * layout. It then follows the task card's All tasks link and checks the started screen's texts,
 * saving screenshots to target/screens-credits-page at each stage.
 */
package com.nearme.play.credits;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Signed in, the Welfare tab's wares sit apart, inset from the screen's edge, the exchanged-out
 * one labelled so; its task card's All tasks link, naming a page, opens the coin task screen on
 * that page's cards.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class CreditsCardPageTest {

    @Test
    public void allTasksOfAPageShowsThePageCards() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/credits/card-page.json"),
                new File("target/screens-credits-page"))) {
            // openWelfare returns only after the All tasks link has appeared, so the sign-in has
            // finished before the wares are read.
            Activity main = CreditsTaskTest.openWelfare(run);
            View root = main.getWindow().getDecorView();
            // The wait's result is kept rather than asserted at once, so the screenshot is still
            // taken when the ware never shows.
            boolean wares = StartRun.waitFor(() -> StartRun.texts(root).contains("10 off voucher"));
            run.screenshot(main, "wares");
            assertTrue("the exchanged-out ware says so: " + StartRun.texts(root),
                    wares && StartRun.texts(root).contains(main.getString(R.string.welfare_wares_sold_out)));
            // getLocationOnScreen fills each array as {x, y}.
            int[] first = new int[2];
            int[] second = new int[2];
            View name = StartRun.viewsWithText(root, "5 off voucher").get(0);
            name.getLocationOnScreen(first);
            StartRun.viewsWithText(root, "10 off voucher").get(0).getLocationOnScreen(second);
            // The first name must be inset (x > 0), and the second must start past the first's
            // right edge: with the first at x 16 and 120 wide, the second needs x > 136.
            assertTrue("the wares' names at x " + first[0] + " and " + second[0] + ", " + name.getWidth() + " wide",
                    first[0] > 0 && second[0] > first[0] + name.getWidth());

            // followStarted hands back the activity this click started.
            StartRun.click(StartRun.viewsWithText(root, "All tasks").get(0));
            Activity page = run.followStarted();
            List<String> expected = Arrays.asList("Coin games", "Coin Quest", "Gem Hunt");
            // containsAll ignores order, so the three names may appear in any layout order on the
            // page.
            boolean shown = StartRun.waitFor(() -> StartRun.texts(page).containsAll(expected));
            run.screenshot(page, "card-page");
            assertTrue("the task page shows " + StartRun.texts(page), shown);
        }
    }
}
