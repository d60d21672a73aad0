package com.nearme.play.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A home card that opens game detail (server code 1009, canJumpDetail 1): a tap on its game
 * opens the detail page, which shows the game's info, intro and vouchers, each voucher row with
 * the number left ("7 left", "1 left"); the second game's info has no size and its voucher no
 * scope type. The first game's voucher card's More link opens the game's welfare list, whose
 * claim buttons show their words: claim, and none left for a voucher all of whose grants are
 * taken; its History tab shows a claimed voucher's end date ("Valid until 2030/1/1"). Signed
 * in, a claim on the detail page's first voucher is granted and one on the second is answered
 * 5600 (all taken): both buttons then read "All claimed".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class GameDetailTest {

    @Test
    public void homeCardOpensGameDetailWithItsInfoIntroAndVouchers() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/detail/detail-card.json"),
                new File("target/screens-detail"))) {
            Activity main = run.start();
            StartRun.signInFromMine(main, "1100", "ivo", "ivo@mail.test");
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Home").get(0));

            Set<String> welfare = new LinkedHashSet<>();
            Set<String> starJumper = openDetail(run, main, "Star Jumper", welfare);
            assertTrue(starJumper.toString(), anyContains(starJumper, "Intro of Star Jumper"));
            assertTrue(starJumper.toString(), anyContains(starJumper, "For Star Jumper"));
            assertTrue(starJumper.toString(), anyContains(starJumper, "Summer event"));
            assertTrue(starJumper.toString(), starJumper.containsAll(Arrays.asList("7 left", "1 left")));
            assertTrue("the claim buttons show " + welfare, welfare.containsAll(Arrays.asList(
                    main.getString(R.string.voucher_get), main.getString(R.string.voucher_get_no))));

            Set<String> blockPuzzle = openDetail(run, main, "Block Puzzle", null);
            assertTrue(blockPuzzle.toString(), anyContains(blockPuzzle, "Intro of Block Puzzle"));
            assertTrue(blockPuzzle.toString(), anyContains(blockPuzzle, "For Block Puzzle"));
        }
    }

    /**
     * Taps the game on the home card, follows to the detail page and returns the texts of all its rows;
     * given a set, adds to it the texts of the game's welfare list that its vouchers' More link opens.
     */
    private static Set<String> openDetail(StartRun run, Activity main, String game, Set<String> welfare)
            throws Exception {
        List<View> shown = StartRun.viewsWithText(main.getWindow().getDecorView(), game);
        assertFalse("the home tab does not show " + game, shown.isEmpty());
        View item = shown.get(0);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Activity detail = run.followStarted();
        assertNotNull("a tap on " + game + " opened nothing", detail);
        assertEquals("GameDetailActivity", detail.getClass().getSimpleName());
        ListView list = detail.findViewById(R.id.component_root_layout);
        assertTrue("the detail page of " + game + " shows no rows",
                StartRun.waitFor(() -> list.getCount() > list.getFooterViewsCount() + 1));
        StartRun.idleFor(500);
        run.screenshot(detail, game.replace(' ', '-'));
        Set<String> texts = new LinkedHashSet<>(StartRun.texts(detail));
        for (int pos = 1; pos < list.getCount(); pos++) {
            list.setSelection(pos);
            StartRun.idleFor(200);
            texts.addAll(StartRun.texts(detail));
        }
        assertTrue(texts.toString(), texts.contains(game));
        if (welfare != null) {
            list.setSelection(0);
            StartRun.idleFor(200);
            StartRun.click(detail.findViewById(R.id.tv_add));
            Activity vouchers = run.followStarted();
            StartRun.waitFor(() -> StartRun.texts(vouchers).contains(main.getString(R.string.voucher_get_no)));
            run.screenshot(vouchers, "game-welfare");
            welfare.addAll(StartRun.texts(vouchers));
            StartRun.click(StartRun.viewsWithText(vouchers.getWindow().getDecorView(), "History").get(0));
            assertTrue("the History tab shows " + StartRun.texts(vouchers), StartRun.waitFor(
                    () -> StartRun.texts(vouchers).contains("Valid until 2030/1/1")));
            run.screenshot(vouchers, "game-welfare-history");
            vouchers.finish();
            for (int id : new int[] {R.id.btn_action_one, R.id.btn_action_two}) {
                StartRun.click(detail.findViewById(id));
                assertTrue("the claimed voucher's button reads " + StartRun.texts(detail), StartRun.waitFor(
                        () -> "All claimed".equals(((TextView) detail.findViewById(id)).getText().toString())));
            }
            run.screenshot(detail, "claimed");
        }
        detail.finish();
        return texts;
    }

    private static boolean anyContains(Set<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
