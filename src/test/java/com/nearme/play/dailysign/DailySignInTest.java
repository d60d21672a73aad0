package com.nearme.play.dailysign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the program's start, signed in from the Mine tab, the Welfare tab's sign-in button opens
 * the week's sign-in dialog (/instant-login/signin/query): the two days signed so far, each day's
 * coins; the dialog signs today in (/instant-login/signin) and says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class DailySignInTest {

    static final String DATA = "src/test/resources/dailysign/dailysign.json";

    @Test
    public void theSignInButtonOpensTheWeekAndSignsTodayIn() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(DATA), new File("target/screens-dailysign"))) {
            Activity main = run.start(Collections.singleton("Welfare"));
            Dialog dialog = openSignIn(run, main);
            Set<String> shown = StartRun.texts(dialog.getWindow().getDecorView());
            run.screenshot(main, dialog, "sign-in");
            List<String> expected = Arrays.asList(main.getString(R.string.sign_in_success),
                    main.getString(R.string.sign_in_days_format, 2),
                    main.getString(R.string.sign_in_date_format, "05", "04"),
                    main.getString(R.string.sign_in_date_format, "05", "10"), "+10", "+15", "+50");
            assertTrue("the sign-in dialog shows " + shown, shown.containsAll(expected));
            ViewGroup days = dialog.findViewById(R.id.sign_in_container);
            assertEquals("today's cell (the third) plays the signed animation", View.VISIBLE,
                    days.getChildAt(2).findViewById(R.id.sign_in_lottie).getVisibility());
        }
    }

    /**
     * Signs in from Mine, opens the Welfare tab (page 103), clicks its sign-in button and returns
     * the dialog once it has the sign-in's answer.
     */
    static Dialog openSignIn(StartRun run, Activity main) throws IOException {
        StartRun.signInFromMine(main, "2001", "Ada Player", "ada@mail.test");
        main.findViewById(103).performClick();
        View root = main.getWindow().getDecorView();
        StartRun.waitFor(() -> StartRun.texts(root).contains("1280"));
        run.screenshot(main, "welfare");
        StartRun.viewsWithText(root, main.getString(R.string.sign_in)).get(0).performClick();
        StartRun.waitFor(() -> signInDialog() != null);
        Dialog dialog = signInDialog();
        assertTrue("the sign-in button opened no sign-in dialog", dialog != null);
        String success = main.getString(R.string.sign_in_success);
        String failed = main.getString(R.string.sign_in_failed);
        StartRun.waitFor(() -> StartRun.texts(dialog.getWindow().getDecorView()).contains(success)
                || StartRun.texts(dialog.getWindow().getDecorView()).contains(failed));
        return dialog;
    }

    /**
     * The shown dialog holding the week's days (the Welfare guide may show beside it on a first
     * visit).
     */
    private static Dialog signInDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.sign_in_container) != null) {
                return dialog;
            }
        }
        return null;
    }
}
