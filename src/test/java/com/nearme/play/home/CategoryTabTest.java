/*
 * Builds a copy of the category-tab data with one extra answer at the front, a 500 for the
 * classification path, and opens the run on that copy. The test first expects the failure screen,
 * then removes entry 0 of run.serverAnswers(), where the 500 was placed, and taps Retry with a
 * finger. It then switches to the Words tag, scrolls that tag's RecyclerView by its own height,
 * and uses onScreen to check that both of the tag's games are still visible in the window.
 */
package com.nearme.play.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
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
 * The category tab (page 106), its list first answered 500, shows "Could not load" and Retry; once
 * the server answers, a finger on Retry loads the list: its tags and the first tag's games.
 * Tapping another tag shows that tag's games, which stay on screen when its list is dragged to its
 * end. The server's page also holds a card of a kind the screen does not show, which it passes by.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class CategoryTabTest {

    private static final Set<String> HOME = new HashSet<>(Arrays.asList("Star Jumper", "Block Puzzle"));

    private static final List<String> RETRY = Arrays.asList("Could not load", "Retry");

    private static final List<String> SHOWN = Arrays.asList("Blocks", "Words", "Cat Cube", "Cat Stack");

    @Test
    public void categoryTabShowsTagsAndGames() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("src/test/resources/home/category-tab.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The failing answer goes at index 0 of a new array, ahead of every answer from the file,
        // including the file's own answer for the same path.
        JsonObject failed = new JsonObject();
        failed.addProperty("path", "/gamelist/card/classification");
        failed.addProperty("status", 500);
        JsonArray answers = new JsonArray();
        answers.add(failed);
        answers.addAll(data.getAsJsonArray("answers"));
        data.add("answers", answers);
        Path failing = Paths.get("target/category-tab-500.json");
        // Writing under target leaves category-tab.json unchanged; CategoryGameListTest and
        // CategoryTreeTest read that file as it is.
        Files.write(failing, data.toString().getBytes(StandardCharsets.UTF_8));

        try (StartRun run = StartRun.open(failing, new File("target/screens-home-category"))) {
            Activity main = run.start(HOME);

            main.findViewById(700).performClick();
            boolean failedShown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(RETRY));
            run.screenshot(main, "sorts-500");
            assertTrue("the category tab answered 500 shows " + StartRun.texts(main), failedShown);

            // This must run before the Retry tap. Dropping entry 0 removes the 500 added in front
            // and leaves the file's own answers.
            run.serverAnswers().remove(0);
            StartRun.fingerTap(StartRun.viewsWithText(main.getWindow().getDecorView(), "Retry").get(0));
            boolean shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(SHOWN));

            run.screenshot(main, "sorts");
            assertTrue("the category tab shows " + StartRun.texts(main), shown);
            assertFalse(StartRun.texts(main).contains("Stray Game"));

            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Words").get(0));
            StartRun.waitFor(() -> StartRun.texts(main).contains("Word Chain"));
            // Climbs from the Word Hunt text view to the direct child of a RecyclerView, so list
            // below is the list holding that game row and not an outer container.
            View row = StartRun.viewsWithText(main.getWindow().getDecorView(), "Word Hunt").get(0);
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            RecyclerView list = (RecyclerView) row.getParent();
            // A scroll by the list's full height moves it toward its end; RecyclerView stops
            // scrolling at the last item when the content is shorter than that.
            list.scrollBy(0, list.getHeight());
            StartRun.idleFor(500);

            run.screenshot(main, "words");
            assertTrue("the Words tag's list, dragged to its end, shows on screen " + StartRun.texts(main),
                    onScreen(main, "Word Hunt") && onScreen(main, "Word Chain"));
        }
    }

    /**
     * Returns true as soon as any view with that text has a non-empty visible rectangle in window
     * coordinates. A view scrolled fully out or clipped to nothing gives false from
     * getGlobalVisibleRect, and with no matching view at all the method returns false.
     */
    private static boolean onScreen(Activity main, String text) {
        for (View view : StartRun.viewsWithText(main.getWindow().getDecorView(), text)) {
            if (view.getGlobalVisibleRect(new Rect())) {
                return true;
            }
        }
        return false;
    }
}
