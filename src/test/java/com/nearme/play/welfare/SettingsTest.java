/*
 * Walks the settings flow from the program's start through StartRun: it signs in, then follows
 * each screen that a tap starts and asserts on the texts, views and files shown there. Two engine
 * cache files are written before the start so that the size text can be checked. The settings
 * activity stays open and is the launching point for each later row, so each step relies on the
 * ones before it. Three helpers support the test: one finds the settings button through the Mine
 * fragment's binding, one answers the clear cache dialog, and one reads the texts of a single list
 * row.
 */
package com.nearme.play.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.databinding.FragmentMineBinding;
import com.nearme.play.module.main.mine.MineFragment;

import com.nearme.play.R;
import com.nearme.play.engine.GameEngineProvider;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the program's start, signed in, the Mine tab's settings button opens the settings screen
 * with its rows. Its storage row (shown for the installed engine app) opens the storage screen with
 * the engine's game cache size. Its clear cache row shows that size and clears it when the
 * dialog is confirmed (not when it is cancelled); with no engine app the clearing fails with its
 * toast. Its privacy row opens the privacy screen with its switches, its about row the about
 * screen with its licence and privacy statement rows, and its personal information row the list
 * of types, whose user name opens that type's screen with the user's name, where a period chosen
 * from the Period row's list shows as the row's whole range, and whose avatar's collected row
 * opens the avatar's picture under a title bar with its back arrow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class SettingsTest {

    /**
     * One test walks all the screens in order inside a single StartRun. Try-with-resources closes
     * the run even when an assertion fails partway.
     */
    @Test
    public void theMineTabSettingsButtonOpensTheSettingsAndItsCacheAndPrivacyAndAboutScreens() throws Exception {
        // The run reads the welfare data file and writes its screenshots under
        // target/screens-welfare.
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/welfare/welfare.json"), new File("target/screens-welfare"))) {
            // The engine cache gets 1024 + 512 = 1536 bytes, which is 1.5 KB at 1024 bytes per KB.
            // That is the "1.5KB" the clear cache row and the storage screen must show. mkdirs
            // comes first because Files.write does not create missing parent directories.
            File engineCache = GameEngineProvider.cacheDir(RuntimeEnvironment.getApplication());
            engineCache.mkdirs();
            Files.write(new File(engineCache, "pebblepond.bin").toPath(), new byte[1024]);
            Files.write(new File(engineCache, "starjumper.bin").toPath(), new byte[512]);
            Activity main = run.start(Collections.singleton("Mine"));
            StartRun.signInFromMine(main, "2001", "Ada Player", "ada@mail.test");
            // The settings button lives in the Mine fragment's binding, so the wait repeats until
            // that fragment is visible and the button is shown.
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Mine").get(0));
            assertTrue(StartRun.waitFor(() -> settingsButton(main) != null && settingsButton(main).isShown()));
            StartRun.click(settingsButton(main));

            // followStarted gives the activity the last tap started, and the assertion turns a
            // missing start into a clear message.
            Activity settings = run.followStarted();
            assertNotNull("the settings button started nothing", settings);
            assertEquals("ApplicationSettingActivity", settings.getClass().getSimpleName());
            List<String> rows = Arrays.asList(settings.getString(R.string.key_account),
                    settings.getString(R.string.setting_user_individualization), settings.getString(R.string.key_about));
            assertTrue("the settings screen shows " + StartRun.texts(settings),
                    StartRun.waitFor(() -> StartRun.texts(settings).containsAll(rows)));
            // The cached size is checked on the settings screen before any clearing, while both
            // files still exist.
            assertTrue("the clear cache row shows " + StartRun.texts(settings),
                    StartRun.waitFor(() -> StartRun.texts(settings).contains("1.5KB")));
            run.screenshot(settings, "settings");

            String storage = settings.getString(R.string.setting_storage_manage);
            // The row's presence is asserted first, so a missing row fails with this message and
            // not with an index error from get(0).
            assertTrue("the settings screen shows no storage row", StartRun.texts(settings).contains(storage));
            StartRun.click(StartRun.viewsWithText(settings.getWindow().getDecorView(), storage).get(0));
            Activity storageScreen = run.followStarted();
            assertEquals("StorageSettingActivity", storageScreen.getClass().getSimpleName());
            assertTrue("the storage screen shows " + StartRun.texts(storageScreen),
                    StartRun.waitFor(() -> StartRun.texts(storageScreen).contains("1.5KB")));
            run.screenshot(storageScreen, "storage");

            // Cancelling must leave both files in place. Only after that does a confirm clear the
            // cache.
            clearCache(run, settings, R.string.common_text_cancel);
            assertEquals("cancelling cleared the cache", 2, engineCache.list().length);
            clearCache(run, settings, R.string.common_text_confirm);
            // After clearing, the row must show the empty-memory text and no longer the old size,
            // and the cache directory must hold zero files.
            String cleared = settings.getString(R.string.mc_ucenter_setting_memory_empty);
            assertTrue("after clearing the row shows " + StartRun.texts(settings), StartRun.waitFor(
                    () -> StartRun.texts(settings).contains(cleared) && !StartRun.texts(settings).contains("1.5KB")));
            assertEquals("clearing left files", 0, engineCache.list().length);
            // With the engine app removed, a further confirmed clear is expected to raise the
            // clear-failed toast. The toast is compared with the latest toast's text.
            StartRun.removeEngineApp(settings);
            clearCache(run, settings, R.string.common_text_confirm);
            assertTrue("with no engine app, no failure toast", StartRun.waitFor(() ->
                    settings.getString(R.string.mc_ucenter_clear_failed).equals(ShadowToast.getTextOfLatestToast())));

            // rows.get(1) is the individualization string, and it opens the privacy screen. The
            // tap goes to the settings window, whose views are still found though the storage
            // screen was started over it.
            StartRun.click(StartRun.viewsWithText(settings.getWindow().getDecorView(), rows.get(1)).get(0));
            Activity privacy = run.followStarted();
            assertNotNull("the privacy row started nothing", privacy);
            List<String> switches = Arrays.asList(privacy.getString(R.string.setting_user_individualization),
                    privacy.getString(R.string.setting_badge_switch_title), privacy.getString(R.string.setting_game_buoy));
            assertTrue("the privacy screen shows " + StartRun.texts(privacy),
                    StartRun.waitFor(() -> StartRun.texts(privacy).containsAll(switches)));
            run.screenshot(privacy, "privacy");

            // rows.get(2) is the about string, and it opens the about screen.
            StartRun.click(StartRun.viewsWithText(settings.getWindow().getDecorView(), rows.get(2)).get(0));
            Activity about = run.followStarted();
            assertNotNull("the about row started nothing", about);
            List<String> aboutRows = Arrays.asList(about.getString(R.string.string_7f110639),
                    about.getString(R.string.common_statement_text_privacy_statement));
            assertTrue("the about screen shows " + StartRun.texts(about),
                    StartRun.waitFor(() -> StartRun.texts(about).containsAll(aboutRows)));
            run.screenshot(about, "about");

            StartRun.click(StartRun.viewsWithText(settings.getWindow().getDecorView(),
                    settings.getString(R.string.setting_personal_title)).get(0));
            Activity collected = run.followStarted();
            assertNotNull("the personal information row started nothing", collected);
            // The personal information screen must list the user name type, which is then tapped
            // to open that type's details.
            String userName = collected.getString(R.string.personal_collect_username);
            assertTrue("the personal information screen shows " + StartRun.texts(collected),
                    StartRun.waitFor(() -> StartRun.texts(collected).contains(userName)));
            StartRun.click(StartRun.viewsWithText(collected.getWindow().getDecorView(), userName).get(0));
            Activity details = run.followStarted();
            assertNotNull("the user name row started nothing", details);
            // The details must show the purpose and count rows, plus the name given at sign-in.
            List<String> detailRows = Arrays.asList(details.getString(R.string.key_uc_setting_privacy_purpose),
                    details.getString(R.string.key_uc_setting_privacy_count), "Ada Player");
            assertTrue("the user name screen shows " + StartRun.texts(details),
                    StartRun.waitFor(() -> StartRun.texts(details).containsAll(detailRows)));
            run.screenshot(details, "personal-details");

            String period = details.getString(R.string.key_uc_setting_privacy_time_range);
            StartRun.click(StartRun.viewsWithText(details.getWindow().getDecorView(), period).get(0));
            // Tapping the Period row opens a popup list. Its content view is cast to ListView so
            // an entry can be chosen by its position.
            ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            View month = StartRun.viewsWithText(options, details.getString(R.string.setting_personal_details_one_month)).get(0);
            // performItemClick with the one-month view's own position selects it, with row id 0.
            options.performItemClick(month, options.getPositionForView(month), 0);
            // The Period row must hold exactly two texts, the title and "1 month", in that order
            // and with nothing else.
            assertTrue("after choosing a month the Period row reads " + rowTexts(details, period),
                    StartRun.waitFor(() -> rowTexts(details, period).equals(Arrays.asList(period, "1 month"))));
            run.screenshot(details, "personal-details-period");
            // The details screen is finished before the avatar row is tapped on the personal
            // information list.
            details.finish();

            StartRun.click(StartRun.viewsWithText(collected.getWindow().getDecorView(),
                    collected.getString(R.string.personal_collect_avatar)).get(0));
            Activity avatar = run.followStarted();
            String viewAvatar = avatar.getString(R.string.settings_personal_detail_avatar_check);
            assertTrue("the avatar screen shows " + StartRun.texts(avatar),
                    StartRun.waitFor(() -> StartRun.texts(avatar).contains(viewAvatar)));
            StartRun.click(StartRun.viewsWithText(avatar.getWindow().getDecorView(), viewAvatar).get(0));
            Activity picture = run.followStarted();
            // The picture screen must carry the larger-image title, a navigation icon on its
            // toolbar and a drawable in its avatar image.
            assertEquals("LargeImageActivity", picture.getClass().getSimpleName());
            assertTrue("the picture screen shows " + StartRun.texts(picture),
                    StartRun.texts(picture).contains(picture.getString(R.string.larger_image)));
            assertNotNull("the picture screen has no back arrow",
                    ((Toolbar) picture.findViewById(R.id.toolbar)).getNavigationIcon());
            assertNotNull("the picture screen shows no picture",
                    ((ImageView) picture.findViewById(R.id.img_avatar)).getDrawable());
            run.screenshot(picture, "avatar-picture");
        }
    }

    /**
     * The texts of the list row that holds the given title.
     */
    private static List<String> rowTexts(Activity activity, String title) {
        // The title's view is climbed until its parent is a RecyclerView, so row ends as that
        // list's direct child. The title must sit inside a RecyclerView: otherwise the walk climbs
        // past the decor view and the cast fails.
        View row = StartRun.viewsWithText(activity.getWindow().getDecorView(), title).get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return new ArrayList<>(StartRun.texts(row));
    }

    /**
     * Taps the clear cache row and answers its dialog with the given button (a screenshot of the
     * dialog when it is cancelled).
     */
    private static void clearCache(StartRun run, Activity settings, int button) throws Exception {
        // The dialog that is latest before the tap is kept, so the wait accepts only a new dialog
        // and not one left by an earlier call.
        Dialog before = ShadowDialog.getLatestDialog();
        StartRun.click(StartRun.viewsWithText(settings.getWindow().getDecorView(),
                settings.getString(R.string.mc_ucenter_str_setting_clear_cache)).get(0));
        assertTrue("the clear cache row showed no dialog", StartRun.waitFor(() ->
                ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the cancel call takes a screenshot. The test cancels just once, so exactly one
        // dialog image is written.
        if (button == R.string.common_text_cancel) {
            run.screenshot(settings, dialog, "clear-cache");
        }
        // The button is found by the text of the given string resource inside the dialog's own
        // window.
        StartRun.click(StartRun.viewsWithText(dialog.getWindow().getDecorView(), settings.getString(button)).get(0));
    }

    /**
     * The settings button of the shown Mine tab's title bar (its binding's flBack, which has no
     * id of its own).
     */
    private static View settingsButton(Activity main) {
        // Only a visible MineFragment counts. Its private binding field is read by reflection to
        // reach the title bar's flBack view.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment && fragment.isVisible()) {
                try {
                    Field binding = MineFragment.class.getDeclaredField("binding");
                    binding.setAccessible(true);
                    return ((FragmentMineBinding) binding.get(fragment)).titleBar.flBack;
                } catch (ReflectiveOperationException e) {
                    // A reflection failure is turned into an AssertionError so that the test fails
                    // instead of going on.
                    throw new AssertionError(e);
                }
            }
        }
        // Null means no Mine fragment is visible yet, which the caller's wait treats as "not yet".
        return null;
    }
}
