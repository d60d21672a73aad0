/*
 * Starts the program from the exit-guide fixture, presses back on the home screen, and checks that
 * a dialog, and not the program's exit, answers. It reads the dialog's texts before and after
 * scrolling its card list to the second position. The list is reached through recyclerViewOf, a
 * depth-first search that takes the first RecyclerView under a view.
 */
package com.nearme.play.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A back press on the home screen shows the exit guide with the games of the server's exit cards
 * (scene 4) instead of leaving the program; the exit cards' second card, of another card code,
 * shows its own games when the list scrolls to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class ExitGuideTest {

    @Test
    public void backOnTheHomeScreenShowsTheExitGuideCards() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/push/exit-guide.json"),
                null)) {
            Activity main = run.start();
            // A fixed three-second idle, with no condition waited on, before the back press is
            // sent.
            StartRun.idleFor(3000);

            // A full key press is sent: down, then up, in the order a real key sends them.
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // The boolean from waitFor is ignored; the assertions below report a missing dialog.
            StartRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

            Dialog exit = ShadowDialog.getLatestDialog();
            assertFalse("the back press left the program", main.isFinishing());
            assertTrue("no exit guide showed", exit != null && exit.isShowing());
            Set<String> shown = StartRun.texts(exit.getWindow().getDecorView());
            assertTrue("the exit guide shows " + shown, shown.contains("Star Jumper") && shown.contains("Block Puzzle"));
            PushScreens.shoot(exit, "exit-guide");
            RecyclerView cards = recyclerViewOf(exit.getWindow().getDecorView());
            // Scrolling to position 1 brings the second card into view, and the idle lets it bind.
            // The texts are then read from the whole window, so the first card's games may still
            // be among them.
            cards.scrollToPosition(1);
            StartRun.idleFor(1000);
            Set<String> second = StartRun.texts(exit.getWindow().getDecorView());
            assertTrue("the exit guide's second card shows " + second,
                    second.contains("Moon Miner") && second.contains("Rocket Rally"));
        }
    }

    /**
     * Returns the first RecyclerView found depth-first, or null; it is package-private and static,
     * so other tests in the package can use it.
     */
    static RecyclerView recyclerViewOf(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerViewOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
