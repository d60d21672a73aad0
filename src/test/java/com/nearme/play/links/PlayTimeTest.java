package com.nearme.play.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.play.module.others.web.H5WebActivity;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game started from the hall runs under the play-time policy it fetches: a signed-in user
 * without a verified real name (the data has no real-name answer) is offered verification for the
 * game's optional real-name mode (gameType 2), whose header's tip links to the play-time rules in
 * a colour that shows (a finger on the link opens them in the app's web page), whose fields' hints say what each takes and whose agreement line reads as a
 * sentence ending in the agreement's name; one who puts it off plays under the rule for unverified
 * users (age 0 matches only a rule of ages 0 to 0), whose day's allowance of 0 minutes is spent, so
 * the limit dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class PlayTimeTest {

    @Test
    public void gameOverTheAllowanceShowsTheLimitDialog() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(H5GameTest.DATA), new File("target/screens-links2"))) {
            Activity main = run.start();
            H5GameTest.signIn(main);
            Activity game = H5GameTest.playGame(run, main, "Moon Miner");
            String later = game.getString(R.string.real_name_auth_negative);
            assertTrue("no real-name dialog on the game screen", StartRun.waitFor(() -> shows(later)));
            String link = game.getString(R.string.real_name_agreement_link);
            assertTrue("the agreement line reads " + StartRun.texts(latestDialog()),
                    StartRun.texts(latestDialog()).stream().anyMatch(text -> text.endsWith(" " + link)));
            TextView name = latestDialog().findViewById(R.id.real_name_name_edit);
            TextView idNumber = latestDialog().findViewById(R.id.real_name_id_number_edit);
            assertEquals(game.getString(R.string.real_name_name_hint), String.valueOf(name.getHint()));
            assertEquals(game.getString(R.string.real_name_id_number_hint), String.valueOf(idNumber.getHint()));
            // The header's tip ends in a link ("Play-time rules"), drawn in an opaque colour: its
            // spans paint it in turn, as the text's layout does.
            TextView header = latestDialog().findViewById(R.id.real_name_header_text);
            Spanned tip = (Spanned) header.getText();
            TextPaint paint = new TextPaint();
            paint.set(header.getPaint());
            for (ClickableSpan span : tip.getSpans(0, tip.length(), ClickableSpan.class)) {
                span.updateDrawState(paint);
            }
            assertEquals(255, Color.alpha(paint.getColor()));
            run.screenshot(game, ShadowDialog.getLatestDialog(), "real-name");
            // A finger on the link: the header's movement method hands the tap to the dialog's
            // listener, which opens the rules in the app's web page, not in a browser.
            ClickableSpan rules = tip.getSpans(0, tip.length(), ClickableSpan.class)[0];
            fingerOn(header, (tip.getSpanStart(rules) + tip.getSpanEnd(rules)) / 2);
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            assertEquals("the link's tap started " + opened, H5WebActivity.class.getName(),
                    opened == null || opened.getComponent() == null ? null : opened.getComponent().getClassName());
            Activity page = run.followStarted();
            StartRun.idleFor(2000);
            assertEquals("https://policy.example/minors.html",
                    shadowOf(((H5WebActivity) page).getH5WebFragment().getWebView()).getLastLoadedUrl());
            run.screenshot(page, "rules");
            page.finish();
            StartRun.click(StartRun.viewsWithText(latestDialog(), later).get(0));
            String title = game.getString(R.string.launcher_onlinetime_dialog_title);
            assertTrue("no limit dialog on the game screen", StartRun.waitFor(() -> shows(title)));
            assertTrue("the limit dialog reads " + StartRun.texts(latestDialog()),
                    StartRun.texts(latestDialog()).stream().noneMatch(text -> text.contains("  ")));
            run.screenshot(game, ShadowDialog.getLatestDialog(), "limit");
        }
    }

    /** Touches the window at the text's character, as a finger does. */
    private static void fingerOn(TextView tv, int offset) {
        Layout layout = tv.getLayout();
        int line = layout.getLineForOffset(offset);
        int[] at = new int[2];
        tv.getLocationInWindow(at);
        float x = at[0] + tv.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = at[1] + tv.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        tv.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tv.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        StartRun.idleFor(500);
    }

    private static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    private static boolean shows(String text) {
        return latestDialog() != null && StartRun.texts(latestDialog()).contains(text);
    }
}
