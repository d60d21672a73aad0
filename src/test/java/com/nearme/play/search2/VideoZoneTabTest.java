package com.nearme.play.search2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
 * game of each video; a tapped video opens full screen, its game's name shown once. The header
 * shows the tab's title, and once the grid is scrolled it collapses to a bar in the screen that
 * shows the title, with the grid's first row below it; the grid ends with its end text after the
 * last video.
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
            assertTitleShown(main.findViewById(R.id.title_big));

            // scrolled until the first row reaches where the header is collapsed (108dp)
            RecyclerView grid = (RecyclerView) list;
            View firstRow = grid.getChildAt(1);
            grid.scrollBy(0, top(firstRow) - Math.round(108 * main.getResources().getDisplayMetrics().density));
            StartRun.idleFor(1000);
            run.screenshot(main, "videos-tab-scrolled");
            View bar = main.findViewById(R.id.back_container);
            assertEquals("the collapsed bar shows", 1f, bar.getAlpha(), 0f);
            assertTitleShown(main.findViewById(R.id.title_small));
            assertTrue("the bar lies in the screen", top(bar) + bar.getHeight() > 0);
            assertTrue("the grid's first row shows below the bar", top(firstRow) >= top(bar) + bar.getHeight());
            // the server's pages end with an empty one: the grid ends with the end text after its last video
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            assertTrue("the grid ends with " + StartRun.texts(root), StartRun.waitFor(() ->
                    fromEnd(grid, 1).contains(main.getString(R.string.footer_finished))));
            assertTrue("a video stands before the end text", fromEnd(grid, 2).contains("Zone game two"));
            grid.scrollToPosition(0);
            StartRun.idleFor(1000);
            StartRun.click(StartRun.viewsWithText(root, "Zone game one").get(0));
            Activity full = run.followStarted();
            StartRun.idleFor(1000);
            // the placeholder's copy of the video's info goes with the placeholder once the video plays
            assertTrue("the full screen shows " + StartRun.texts(full), StartRun.waitFor(() -> StartRun.viewsWithText(
                    full.getWindow().getDecorView(), "Zone game one").size() == 1));
            run.screenshot(full, "full-screen-video");
        }
    }

    /** The texts of the grid's item that stands so many from its end (1: the last), if laid out. */
    private static java.util.Set<String> fromEnd(RecyclerView grid, int n) {
        RecyclerView.ViewHolder item = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - n);
        return item == null ? java.util.Collections.emptySet() : StartRun.texts(item.itemView);
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The title shows the tab's title, opaque and inside the screen. */
    private static void assertTitleShown(TextView title) {
        assertEquals("Videos", title.getText().toString());
        assertEquals("the title is opaque", 1f, title.getAlpha(), 0f);
        int screen = title.getRootView().getHeight();
        assertTrue("the title lies inside the screen: " + top(title), top(title) >= 0 && top(title) + title.getHeight() <= screen);
    }
}
