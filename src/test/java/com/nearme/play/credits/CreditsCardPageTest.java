package com.nearme.play.credits;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
 * Signed in, a Welfare task card whose All tasks link names a page opens the coin task screen on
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
            Activity page = CreditsTaskTest.openAllTasks(run);
            List<String> expected = Arrays.asList("Coin games", "Coin Quest", "Gem Hunt");
            boolean shown = StartRun.waitFor(() -> StartRun.texts(page).containsAll(expected));
            run.screenshot(page, "card-page");
            assertTrue("the task page shows " + StartRun.texts(page), shown);
        }
    }
}
