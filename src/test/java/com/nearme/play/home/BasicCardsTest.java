package com.nearme.play.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home feed shows a basic card in its row style (shown in a shadow card its part styles), one
 * in its split style, and the member welfare card with its vouchers; further down a basic card in
 * its grid style and a topic card with their games. Between them the page carries a card of ad games
 * whose ad has tracking entries, which the feed doesn't draw: its cards still show (the ad's
 * untagged tracking list broke the page's encoding, and the feed showed none). The server's home
 * background config answers success with no entry: the feed shows as without one (the empty list
 * crashed the config's callback).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class BasicCardsTest {

    private static final List<String> SHOWN = Arrays.asList("Quick picks", "Big picks", "Member welfare",
            "Star Jumper", "Block Puzzle", "Fruit Slice", "Desert Racer", "Tiny Chess");

    /**
     * Further down: a basic card in its grid style (0) and a topic card (1052), which crashed the feed,
     * and a game menu of two games, which crashed it too.
     */
    private static final List<String> FURTHER = Arrays.asList("Bubble Pop", "Word Hunt", "Tower Stack",
            "Mini Golf", "Sky Drift", "Jelly Run", "Card Duel", "Puzzle menu");

    @Test
    public void homeShowsBasicAndMemberCards() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/basic-cards.json"),
                new File("target/screens-home-basic"))) {
            Activity main = run.start();
            boolean shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(SHOWN));

            run.screenshot(main, "basic-cards");
            assertTrue("the home shows " + StartRun.texts(main), shown);

            View card = StartRun.viewsWithText(main.getWindow().getDecorView(), "Quick picks").get(0);
            while (!(card.getParent() instanceof RecyclerView)) {
                card = (View) card.getParent();
            }
            ((RecyclerView) card.getParent()).scrollBy(0, 4000);
            run.screenshot(main, "further-cards");
            assertTrue("further down it shows " + StartRun.texts(main), StartRun.texts(main).containsAll(FURTHER));
        }
    }
}
