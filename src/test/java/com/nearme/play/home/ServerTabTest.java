package com.nearme.play.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nearme.play.R;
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
 * A server tab of a dynamic page (Discover, page 201), opened by the link of a home card's header
 * (oaps://qg/dynamicTab/page?pageId=201), shows that page's cards, the last row of a card of seven
 * games split in rows of three with its own game (it showed the sixth again). The data's third
 * tab (page 301) has no answer on the server: its page shows its error, the others are unharmed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class ServerTabTest {

    private static final Set<String> HOME = new HashSet<>(Arrays.asList("Star Jumper", "Block Puzzle"));

    private static final List<String> PICKS = Arrays.asList("Picks of the week", "Moon Miner", "Fresh picks", "River Raft", "Split Seven");

    @Test
    public void secondServerTabShowsItsPage() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/home-tabs.json"),
                new File("target/screens-home-servertab"))) {
            Activity main = run.start(HOME);

            main.findViewById(300).performClick();
            StartRun.idleFor(2000);
            main.findViewById(100).performClick();
            StartRun.idleFor(1000);
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "New games").get(0));
            boolean shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(PICKS));

            run.screenshot(main, "discover");
            assertEquals(200, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
            assertTrue("the Discover tab shows " + StartRun.texts(main), shown);
        }
    }
}
