package com.nearme.play.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nearme.play.databinding.FragmentMineBinding;
import com.nearme.play.module.main.mine.MineFragment;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the program's start, the Mine tab's settings button opens the settings screen with its
 * rows, its privacy row opens the privacy screen with its switches, and its about row the about
 * screen with its licence and privacy statement rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class SettingsTest {

    @Test
    public void theMineTabSettingsButtonOpensTheSettingsAndItsPrivacyAndAboutScreens() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/welfare/welfare.json"), new File("target/screens-welfare"))) {
            Activity main = run.start(Collections.singleton("Mine"));
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Mine").get(0));
            assertTrue(StartRun.waitFor(() -> settingsButton(main) != null && settingsButton(main).isShown()));
            StartRun.click(settingsButton(main));

            Activity settings = run.followStarted();
            assertNotNull("the settings button started nothing", settings);
            assertEquals("ApplicationSettingActivity", settings.getClass().getSimpleName());
            List<String> rows = Arrays.asList(settings.getString(R.string.key_account),
                    settings.getString(R.string.setting_user_individualization), settings.getString(R.string.key_about));
            assertTrue("the settings screen shows " + StartRun.texts(settings),
                    StartRun.waitFor(() -> StartRun.texts(settings).containsAll(rows)));
            run.screenshot(settings, "settings");

            StartRun.click(StartRun.viewsWithText(settings.getWindow().getDecorView(), rows.get(1)).get(0));
            Activity privacy = run.followStarted();
            assertNotNull("the privacy row started nothing", privacy);
            List<String> switches = Arrays.asList(privacy.getString(R.string.setting_user_individualization),
                    privacy.getString(R.string.setting_badge_switch_key), privacy.getString(R.string.setting_game_buoy));
            assertTrue("the privacy screen shows " + StartRun.texts(privacy),
                    StartRun.waitFor(() -> StartRun.texts(privacy).containsAll(switches)));
            run.screenshot(privacy, "privacy");

            StartRun.click(StartRun.viewsWithText(settings.getWindow().getDecorView(), rows.get(2)).get(0));
            Activity about = run.followStarted();
            assertNotNull("the about row started nothing", about);
            List<String> aboutRows = Arrays.asList(about.getString(R.string.string_7f110639),
                    about.getString(R.string.common_statement_text_privacy_statement));
            assertTrue("the about screen shows " + StartRun.texts(about),
                    StartRun.waitFor(() -> StartRun.texts(about).containsAll(aboutRows)));
            run.screenshot(about, "about");
        }
    }

    /**
     * The settings button of the shown Mine tab's title bar (its binding's flBack, which has no
     * id of its own).
     */
    private static View settingsButton(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment && fragment.isVisible()) {
                try {
                    Field binding = MineFragment.class.getDeclaredField("binding");
                    binding.setAccessible(true);
                    return ((FragmentMineBinding) binding.get(fragment)).titleBar.flBack;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }
}
