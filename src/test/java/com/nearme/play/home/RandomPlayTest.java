package com.nearme.play.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Random play: with the server's random-play tag (buoy type 4) the Random play button slides in
 * above the bottom bar when the user pulls the scrolled feed back; a finger's tap on it opens the
 * draw screen, whose card shows one of the tag's games, and its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class RandomPlayTest {

    /** The games of the tag and of the random-play list (random-play.json). */
    private static final List<String> GAMES = Arrays.asList("Moon Miner", "Cloud Hopper", "River Raft");

    @Test
    public void randomPlayDrawsAGameAndCloses() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/random-play.json"),
                new File("target/screens-random-play"))) {
            Activity main = run.start(new HashSet<>(Arrays.asList("Star Jumper", "Block Puzzle")));
            StartRun.idleFor(2000);
            View button = main.findViewById(R.id.tv_one_click_play);

            // Down the feed and a little back up: the button slides in.
            StartRun.fingerDrag(main, 360, 1200, 300);
            StartRun.fingerDrag(main, 360, 500, 700);
            StartRun.idleFor(800);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            View page = main.findViewById(R.id.fl_page_container);
            int[] pageAt = new int[2];
            page.getLocationInWindow(pageAt);
            assertTrue("the button is not shown above the bar: at " + at[1] + ", page ends at " + (pageAt[1] + page.getHeight()),
                    button.isShown() && at[1] + button.getHeight() <= pageAt[1] + page.getHeight());
            run.screenshot(main, "button");

            StartRun.fingerTap(button);
            Activity draw = run.followStarted();
            assertEquals("com.nearme.play.module.main.oneclickgame.OneClickAndLaunchGameActivity", draw.getClass().getName());
            StartRun.idleFor(3000);
            run.screenshot(draw, "drawn");
            TextView name = draw.findViewById(R.id.games_name);
            assertTrue("the card shows " + name.getText(), name.isShown() && GAMES.contains(name.getText().toString()));
            assertEquals("the card has not turned in", 1f, ((View) name.getParent()).getAlpha(), 0.01f);

            StartRun.click(draw.findViewById(R.id.close_button));
            assertTrue("close left the draw screen open", draw.isFinishing());
        }
    }
}
