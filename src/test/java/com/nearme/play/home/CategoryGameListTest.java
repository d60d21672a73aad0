/*
 * Starts the main screen, switches to bottom bar item 700, expands the label list with tag_spread
 * and taps the Towers tag. It then checks, by class name, which activity the tap started and which
 * games that activity lists. Each click waits first for the text the previous step should have
 * shown, so the steps run in order and a failure points to the step that missed.
 */
package com.nearme.play.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
 * From the category tab's full-label list, a tag opens its game list
 * (CurrentCategoryGameListActivity) with the tag's games.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class CategoryGameListTest {

    @Test
    public void tagOfTheLabelListOpensItsGames() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/category-tab.json"),
                new File("target/screens-home-taglist"))) {
            Activity main = run.start(new HashSet<>(Arrays.asList("Star Jumper", "Block Puzzle")));

            // 700 is a bottom bar item id; HomeTabSwitchTest taps the same id to reach Sorts.
            main.findViewById(700).performClick();
            assertTrue(StartRun.waitFor(() -> StartRun.texts(main).contains("Cat Cube")));
            main.findViewById(R.id.tag_spread).performClick();
            assertTrue("the label list shows " + StartRun.texts(main),
                    StartRun.waitFor(() -> StartRun.texts(main).contains("Towers")));
            StartRun.viewsWithText(main.getWindow().getDecorView(), "Towers").get(0).performClick();

            Activity list = run.followStarted();
            // The full class name is compared as a string, so moving or renaming that activity
            // class breaks this check.
            assertEquals("com.nearme.play.module.category.current.CurrentCategoryGameListActivity", list.getClass().getName());
            boolean shown = StartRun.waitFor(() -> StartRun.texts(list).containsAll(Arrays.asList("Tower One", "Tower Two")));
            run.screenshot(list, "tag-games");
            assertTrue("the tag's list shows " + StartRun.texts(list), shown);
        }
    }
}
