package com.nearme.play.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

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
 * The category tree (oaps://qg/category) shows its title, the second-level titles, the first
 * one's third-level tabs and the first tab's games.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class CategoryTreeTest {

    private static final List<String> SHOWN = Arrays.asList("Categories", "Casual", "Action", "Match three", "Idle", "Gem Alpha", "Gem Beta");

    @Test
    public void categoryTreeShowsTheFirstTagsGames() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/category-tab.json"),
                new File("target/screens-home-tree"))) {
            Activity main = run.start(new HashSet<>(Arrays.asList("Star Jumper", "Block Puzzle")));

            JumpRouter.jump(main, "oaps://qg/category", null);
            Activity tree = run.followStarted();
            assertEquals("com.nearme.play.module.category.change.NewCategoryActivity", tree.getClass().getName());
            boolean shown = StartRun.waitFor(() -> StartRun.texts(tree).containsAll(SHOWN));

            run.screenshot(tree, "category-tree");
            assertTrue("the category tree shows " + StartRun.texts(tree), shown);
        }
    }
}
