/*
 * Starts the program from the interest-tag fixture and waits until a QgAlertDialog is showing. It
 * then presses the dialog's positive button twice on the same dialog: first with nothing picked,
 * to check the refusal toast and that the dialog stays, then after tapping one tag, to check that
 * the dialog closes and the interest-tag preference flag is set.
 */
package com.nearme.play.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.TextView;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.nearme.play.window.QgAlertDialog;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import java.io.File;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The interest-tag dialog the server's popup strategy asks for shows its tags, a tapped one as
 * chosen; its finish button refuses an empty pick and commits a picked tag.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class InterestTagTest {

    @Test
    public void finishCommitsThePickedTags() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/push/interest-tag.json"),
                null)) {
            Activity main = run.start();
            // The wait checks the dialog type, because the latest dialog could be some other
            // dialog the start shows.
            StartRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof QgAlertDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            QgAlertDialog dialog = (QgAlertDialog) ShadowDialog.getLatestDialog();
            Set<String> shown = StartRun.texts(dialog.getWindow().getDecorView());
            assertTrue("the dialog shows " + shown, shown.contains("Puzzle") && shown.contains("Racing"));
            StartRun.idleFor(500);
            Button finish = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals(main.getString(com.nearme.play.R.string.tv_interest_dialog_finish), finish.getText().toString());

            // The first press comes with no tag picked; it must only show the hint and leave the
            // dialog open.
            finish.performClick();
            StartRun.idleFor(500);
            assertEquals(main.getString(com.nearme.play.R.string.select_tips), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            // Tags are found by their text and used both as TextView and as Checkable, so the tag
            // views must be both.
            TextView puzzle = (TextView) StartRun.viewsWithText(dialog.getWindow().getDecorView(), "Puzzle").get(0);
            TextView racing = (TextView) StartRun.viewsWithText(dialog.getWindow().getDecorView(), "Racing").get(0);
            puzzle.performClick();
            // The tapped tag shows chosen, in the chosen colours; the other does not.
            assertTrue(((Checkable) puzzle).isChecked());
            assertFalse(((Checkable) racing).isChecked());
            // The chosen colour is checked only as differing from an unchosen tag's text colour,
            // not as a given value.
            assertNotEquals(racing.getCurrentTextColor(), puzzle.getCurrentTextColor());
            StartRun.idleFor(1500);
            PushScreens.shoot(dialog, "interest-picked");
            // The same button object is pressed again, now with one tag picked.
            finish.performClick();
            StartRun.idleFor(1000);
            assertFalse(dialog.isShowing());
            // The flag is read from the program's preferences after the commit; it must be true
            // once the dialog has closed.
            assertTrue(QuickGamePrefs.isInterestTagDialogFlag(main));
        }
    }
}
