package com.nearme.play.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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
 * The bottom bar's items show the data's tab icons, and the local icon where the data gives none.
 * Switching from Home to another server tab and back, and tapping Home again, keeps the home feed;
 * a finger's tap on the bottom bar leaves Ranks, and Sorts once a tag is chosen there.
 * Below it, the editor's picks (three games a page) and a paged card (two games a page) show their
 * games, and a tap on an editor's pick starts that game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class HomeTabSwitchTest {

    private static final List<String> FEED = Arrays.asList("Popular games", "Star Jumper", "Tiny Chess");

    /** The served tab pictures' colours (icons/tab-pressed.png, icons/tab.png). */
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;

    private static final List<String> CARDS = Arrays.asList("Editor picks", "Lantern Quest", "Pixel Farm",
            "Rocket Golf", "Quick rounds", "Bubble Pop", "#1", "Snake Dash");

    @Test
    public void backToHomeKeepsTheFeed() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/home-tabs.json"),
                new File("target/screens-home-switch"))) {
            Activity main = run.start(new HashSet<>(FEED));
            assertTrue(StartRun.texts(main).containsAll(FEED));
            BottomNavigationView bar = main.findViewById(R.id.navigation);
            // Each item the data gives icons draws the served pictures: the pressed one (red) while
            // selected (Home), the other (green) otherwise; Ranks and Sorts, which the data gives
            // none, show the placeholder (checked below).
            assertTrue("a bar item draws not the data's icon", StartRun.waitFor(() -> iconColour(main, 100) == RED
                    && iconColour(main, 200) == GREEN && iconColour(main, 300) == GREEN));

            // A finger's tap on the bottom bar's items leaves Ranks, and Sorts once a tag is chosen.
            StartRun.fingerTap(main.findViewById(600));
            assertTrue(StartRun.waitFor(() -> StartRun.texts(main).contains("Rank Alpha")));
            run.screenshot(main, "ranks");
            // The placeholder icons tell the selected item (Ranks) from the others (Sorts); Home now
            // draws its unselected picture.
            assertNotEquals(iconColour(main, 600), iconColour(main, 700));
            assertEquals(GREEN, iconColour(main, 100));
            StartRun.fingerTap(main.findViewById(700));
            assertEquals(700, bar.getSelectedItemId());
            assertTrue(StartRun.waitFor(() -> StartRun.texts(main).contains("Words")));
            StartRun.fingerTap(StartRun.viewsWithText(main.getWindow().getDecorView(), "Words").get(0));
            assertTrue(StartRun.waitFor(() -> StartRun.texts(main).contains("Word Chain")));
            run.screenshot(main, "sorts");
            StartRun.fingerTap(main.findViewById(200));
            assertEquals(200, bar.getSelectedItemId());
            StartRun.idleFor(2000);
            main.findViewById(100).performClick();
            StartRun.idleFor(1000);
            // Tapping the selected tab again scrolls its feed to the top.
            main.findViewById(100).performClick();
            StartRun.idleFor(1000);

            run.screenshot(main, "home-again");
            assertEquals("com.nearme.play.module.main.MainActivity", main.getClass().getName());
            assertTrue("back on Home it shows " + StartRun.texts(main), StartRun.texts(main).containsAll(FEED));

            View card = StartRun.viewsWithText(main.getWindow().getDecorView(), "Popular games").get(0);
            while (!(card.getParent() instanceof RecyclerView)) {
                card = (View) card.getParent();
            }
            ((RecyclerView) card.getParent()).scrollBy(0, card.getHeight() * 2);
            StartRun.idleFor(1000);
            run.screenshot(main, "cards");
            assertTrue("further down it shows " + StartRun.texts(main), StartRun.texts(main).containsAll(CARDS));
            // A corner mark longer than its tag holds is left out.
            assertFalse(StartRun.texts(main).contains("Top pick"));

            StartRun.fingerTap(StartRun.viewsWithText(main.getWindow().getDecorView(), "Pixel Farm").get(0));
            Activity game = run.followStarted();
            assertEquals("com.nearme.play.module.game.RelaxationActivityV2", game.getClass().getName());
            assertEquals("com.home.farm", game.getIntent().getStringExtra("gameId"));
        }
    }

    /** The colour at the centre of the item's icon as drawn. */
    private static int iconColour(Activity main, int itemId) {
        ImageView icon = main.findViewById(itemId).findViewById(
                com.google.android.material.R.id.navigation_bar_item_icon_view);
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        return drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }
}
