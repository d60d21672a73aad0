package com.nearme.play.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Ranks tab shows its first chart under the charts' tabs. Its first page comes without a page
 * type, which the client takes as a static page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class RanksTabTest {

    private static final Set<String> HOME = new HashSet<>(Arrays.asList("Star Jumper", "Block Puzzle"));

    private static final List<String> CHART = Arrays.asList("Hot chart", "New chart", "Rank Alpha", "Rank Beta");

    @Test
    public void ranksTabShowsItsChart() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/ranks-tab.json"),
                new File("target/screens-home-ranks"))) {
            Activity main = run.start(HOME);

            main.findViewById(600).performClick();
            boolean shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(CHART));

            run.screenshot(main, "ranks");
            assertTrue("the Ranks tab shows " + StartRun.texts(main), shown);
        }
    }
}
