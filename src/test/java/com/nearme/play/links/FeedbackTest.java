package com.nearme.play.links;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.chip.Chip;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in user with a verified real name plays a game from the hall; the engine's return link
 * to the game hall then brings the main screen back, whose resume shows the feedback pop-up for
 * that game with the popup content the server gives and its submit button's word; a tapped reason
 * shows as chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class FeedbackTest {

    @Test
    public void returnLinkAfterAGameShowsTheFeedbackPopup() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/links/feedback.json"),
                new File("target/screens-links2"))) {
            Activity main = run.start();
            H5GameTest.signIn(main);
            Activity game = H5GameTest.playGame(run, main, "Lava Leap");
            game.finish();
            Activity shown = DeepLinkTest.openLink(main, DeepLinkTest.RETURN_LINK);
            assertTrue("no feedback pop-up after the return link", StartRun.waitFor(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && StartRun.texts(dialog.getWindow().getDecorView()).contains("How was your game?");
            }));
            View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue("the pop-up does not name the game", StartRun.texts(popup).contains("Lava Leap"));
            assertTrue("the pop-up lacks its options", StartRun.texts(popup).contains("Too hard"));
            assertTrue("the submit button has no word",
                    StartRun.texts(popup).contains(main.getString(R.string.play_service_feedback_submit)));
            Chip tooHard = (Chip) StartRun.viewsWithText(popup, "Too hard").get(0);
            Chip slow = (Chip) StartRun.viewsWithText(popup, "Loads slowly").get(0);
            StartRun.click(tooHard);
            run.screenshot(main, ShadowDialog.getLatestDialog(), "feedback");
            assertTrue("a tapped reason does not show as chosen", tooHard.isChecked() && !slow.isChecked());
            assertNotEquals("a chosen reason looks as one not chosen",
                    slow.getCurrentTextColor(), tooHard.getCurrentTextColor());
        }
    }
}
