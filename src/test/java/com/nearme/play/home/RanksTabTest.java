package com.nearme.play.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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
 * The Ranks tab shows its first chart under the charts' tabs. Its first page comes without a page
 * type, which the client takes as a static page. Scrolled, the header's white backdrop shows behind
 * the charts' tabs only, and the chart's rows still show under it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class RanksTabTest {

    private static final Set<String> HOME = new HashSet<>(Arrays.asList("Star Jumper", "Block Puzzle"));

    /** "Chart Four" is the fourth game of a chart of four, a list shorter than six that crashed the chart card. */
    private static final List<String> CHART = Arrays.asList("Hot chart", "New chart", "Chart One", "Chart Four",
            "Rank Alpha", "Rank Beta");

    @Test
    public void ranksTabShowsItsChart() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/ranks-tab.json"),
                new File("target/screens-home-ranks"))) {
            Activity main = run.start(HOME);

            main.findViewById(600).performClick();
            boolean shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(CHART));

            run.screenshot(main, "ranks");
            assertTrue("the Ranks tab shows " + StartRun.texts(main), shown);

            RecyclerView chart = shownList(main.findViewById(R.id.cdo_container_view_pager));
            chart.scrollBy(0, chart.getHeight() / 4);
            StartRun.idleFor(1000);
            run.screenshot(main, "ranks-scrolled");
            View mask = main.findViewById(R.id.header_mask);
            assertEquals("the header's backdrop shows once the chart is scrolled", 1f, mask.getAlpha(), 0f);
            assertTrue("rows show below the header's backdrop", rowsBelow(chart, bottom(mask)) > 0);
        }
    }

    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = shownList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight();
    }

    private static int rowsBelow(RecyclerView list, int y) {
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            if (at[1] >= y && !StartRun.texts(row).isEmpty()) {
                rows++;
            }
        }
        return rows;
    }
}
