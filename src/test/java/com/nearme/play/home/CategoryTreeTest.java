package com.nearme.play.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
 * The category tree (oaps://qg/category), its list first answered 500, shows "Could not load" and
 * Retry; once the server answers, Retry loads again, showing no "Nothing here yet" meanwhile, and
 * then the tree's title, the second-level titles, the first one's third-level tabs and the first
 * tab's games.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class CategoryTreeTest {

    private static final List<String> SHOWN = Arrays.asList("Categories", "Casual", "Action", "Match three", "Idle", "Gem Alpha", "Gem Beta");

    private static final List<String> RETRY = Arrays.asList("Could not load", "Retry");

    @Test
    public void categoryTreeShowsTheFirstTagsGames() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("src/test/resources/home/category-tab.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject failed = new JsonObject();
        failed.addProperty("path", "/gamelist/classify/categories");
        failed.addProperty("status", 500);
        JsonArray answers = new JsonArray();
        answers.add(failed);
        answers.addAll(data.getAsJsonArray("answers"));
        data.add("answers", answers);
        // The file name differs from CategoryTabTest's target/category-tab-500.json, so the two
        // tests do not overwrite each other's data.
        Path failing = Paths.get("target/category-tree-500.json");
        Files.write(failing, data.toString().getBytes(StandardCharsets.UTF_8));

        try (StartRun run = StartRun.open(failing, new File("target/screens-home-tree"))) {
            Activity main = run.start(new HashSet<>(Arrays.asList("Star Jumper", "Block Puzzle")));

            JumpRouter.jump(main, "oaps://qg/category", null);
            Activity tree = run.followStarted();
            assertEquals("com.nearme.play.module.category.change.NewCategoryActivity", tree.getClass().getName());
            boolean failedShown = StartRun.waitFor(() -> StartRun.texts(tree).containsAll(RETRY));
            run.screenshot(tree, "category-tree-500");
            assertTrue("the category tree answered 500 shows " + StartRun.texts(tree), failedShown);

            // Removes the 500 placed in front before Retry is clicked, leaving the file's own
            // categories answer for the reload.
            run.serverAnswers().remove(0);
            View retry = StartRun.viewsWithText(tree.getWindow().getDecorView(), "Retry").get(0);
            // The Retry text view itself may not be clickable, so this walks up the parents until
            // it finds one that is; performClick on that ancestor runs its listener.
            while (!retry.isClickable()) {
                retry = (View) retry.getParent();
            }
            retry.performClick();
            // This is checked right after the click, with no wait, so it catches the empty-state
            // text if it shows during the reload and not only after the reload ends.
            assertFalse("the reloading tree shows " + StartRun.texts(tree), StartRun.texts(tree).contains("Nothing here yet"));
            boolean shown = StartRun.waitFor(() -> StartRun.texts(tree).containsAll(SHOWN));

            run.screenshot(tree, "category-tree");
            assertTrue("the category tree shows " + StartRun.texts(tree), shown);
        }
    }
}
