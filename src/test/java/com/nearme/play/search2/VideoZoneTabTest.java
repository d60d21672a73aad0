package com.nearme.play.search2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.play.R;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The Videos tab of the bottom bar (page 105) shows the video list the server answers, with the
 * game of each video; a tapped video opens full screen, its game's name shown once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class VideoZoneTabTest {

    @Test
    public void theVideosTabShowsTheVideosOfTheServer() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/search2/video-zone.json"),
                new File("target/screens-search2"))) {
            Activity main = run.start(new HashSet<>(Arrays.asList("Star Jumper", "Block Puzzle")));
            main.findViewById(105).performClick();
            View root = main.getWindow().getDecorView();
            assertTrue("the Videos tab shows " + StartRun.texts(root), StartRun.waitFor(() ->
                    StartRun.texts(root).containsAll(Arrays.asList("Zone game one", "Zone game two"))));
            // the cards come in with a layout animation, which Robolectric's drawing never moves on
            ViewGroup list = main.findViewById(R.id.video_list);
            list.setLayoutAnimation(null);
            for (int i = 0; i < list.getChildCount(); i++) {
                list.getChildAt(i).clearAnimation();
            }
            run.screenshot(main, "videos-tab");
            StartRun.click(StartRun.viewsWithText(root, "Zone game one").get(0));
            Activity full = run.followStarted();
            StartRun.idleFor(1000);
            // the placeholder's copy of the video's info goes with the placeholder once the video plays
            assertTrue("the full screen shows " + StartRun.texts(full), StartRun.waitFor(() -> StartRun.viewsWithText(
                    full.getWindow().getDecorView(), "Zone game one").size() == 1));
            run.screenshot(full, "full-screen-video");
        }
    }
}
