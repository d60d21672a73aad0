package com.nearme.play.welfare;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
 * sign-in button and, signed out, the prompt to sign in) over the cards of the data file.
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
            click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Welfare").get(0));

            List<String> expected = Arrays.asList(main.getString(R.string.sign_in),
                    main.getString(R.string.welfare_login_prompt), "Earn coins", "Lucky Wheel", "Coin Quest");
            boolean shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(expected));
            run.screenshot(main, "welfare");
            assertTrue("the Welfare tab shows " + StartRun.texts(main), shown);
        }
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
