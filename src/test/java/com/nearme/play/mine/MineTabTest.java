/*
 * Drives the app under Robolectric from its start screen through a sign-in on the Mine tab. It
 * then reads the shown texts to check the header and the tab's entries, and follows a click on the
 * user name into the profile activity. The StartRun in try-with-resources holds the data file and
 * the screenshot folder and is closed at the end. Every check depends on openMineSignedIn having
 * run first, and the profile check waits for its oid line before reading the rest.
 */
package com.nearme.play.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nearme.play.R;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the program's start, the Mine tab: a user signs in from its login button, and the header
 * shows the account while the tab shows its entries; a click on the name opens the profile with
 * the hall's account (once the socket login is answered).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class MineTabTest {

    @Test
    public void signedInMineTabShowsTheAccountAndItsEntries() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(MineSteps.DATA), new File("target/screens-mine"))) {
            Activity main = run.start();
            View mine = MineSteps.openMineSignedIn(main);
            run.screenshot(main, "mine-signed-in");

            // One snapshot of every shown text serves all the header and entry checks below, and
            // each failure message prints it.
            Set<String> shown = StartRun.texts(mine);
            assertTrue("the header shows no account: " + shown,
                    shown.contains("ada") && shown.contains(MineSteps.ACCOUNT_LINE));
            // Entries are matched through their string resources, so the check follows the app's
            // own labels rather than fixed words.
            for (int entry : new int[] {R.string.qg_myproperty_keticket, R.string.str_game_download_manager_title,
                    R.string.activity_my_collection, R.string.title_recent}) {
                assertTrue("no entry " + main.getString(entry) + ": " + shown, shown.contains(main.getString(entry)));
            }
            // Once signed in, the login label must be gone, so an empty result from viewsWithText
            // is the passing case.
            assertTrue("the login button is still shown", StartRun.viewsWithText(mine,
                    main.getString(R.string.mine_tab_login)).isEmpty());

            // The first view showing the nickname "ada" is clicked, and performClick runs its
            // listener directly without touch events.
            StartRun.viewsWithText(mine, "ada").get(0).performClick();
            Activity profile = run.followStarted();
            assertEquals("com.nearme.play.module.ucenter.UserActivity", profile.getClass().getName());
            // The expected oid line is built from the same format resource with 2001, the id given
            // at sign-in, so a change to the wording still matches.
            String oid = profile.getString(R.string.user_center_oid_format, "2001");
            // The oid line appears only once the socket login is answered, so the screenshot and
            // the final read wait for it.
            StartRun.waitFor(() -> StartRun.texts(profile).contains(oid));
            run.screenshot(profile, "profile");
            Set<String> details = StartRun.texts(profile);
            assertTrue("the profile shows not the hall's account: " + details,
                    details.contains(oid) && details.contains("Lisbon"));
        }
    }
}
