/*
 * Drives the program under Robolectric from a JSON fixture through one long chain of screens:
 * main, profile, profile editor, signature editor, and back to the editor. Each new screen is
 * taken with run.followStarted right after the click that opens it, so the steps only work in the
 * order written. The editor activity is kept and reused after the signature editor finishes, with
 * that editor's result handed back by hand. Two helpers back the test: click finds a view by its
 * text and fails the test when none shows it, and find searches a view tree for a view of a given
 * type.
 */
package com.nearme.play.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.garberex.appcompat.picker.COUIDatePicker;
import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import java.io.File;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.UserService;
import app.instance.ServiceLocator;

/**
 * From the start, a signed-in user opens the own profile from the Mine header, taps its edit
 * button and sees the profile editor with the account's data; a too-long signature is refused
 * with a message, a new one is saved to the server and shown in the editor; the sex dialog's
 * choice is saved, the birthday row opens its date picker, and the location row of a user who
 * has already granted location opens the location picker page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class EditProfileTest {

    @Test
    public void profileEditButtonOpensTheEditorWhichSavesANewSignature() throws Exception {
        // The run is closed by try-with-resources, so it is closed even when an assertion fails
        // midway.
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/profile/profile.json"),
                new File("target/screens-profile"))) {
            Activity main = run.start();
            // The click on "ada" below only finds a view once this sign-in has put that name on
            // the Mine header; click fails the test if no view shows it.
            StartRun.signInFromMine(main, "2001", "ada", "ada@mail.test");
            click(main, "ada");
            Activity profile = run.followStarted();
            String edit = profile.getString(R.string.edit_user_info_title);
            // The label is read from the profile activity's own resources, so the text compared
            // matches the test's configuration; the boolean waitFor returns is ignored here, and a
            // missing label fails at the click below.
            StartRun.waitFor(() -> StartRun.texts(profile).contains(edit));
            // The user has already granted location, as the location row's tap asks for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            click(profile, edit);

            Activity editor = run.followStarted();
            // The activity is checked by its class name as a string rather than by a class
            // literal.
            assertEquals("com.nearme.play.module.ucenter.edit.EditUserActivity", editor.getClass().getName());
            // The editor fills its rows after it opens, so the test waits for the signature before
            // reading the texts; the assertion below does the actual check.
            StartRun.waitFor(() -> StartRun.texts(editor).contains("Likes puzzles"));
            run.screenshot(editor, "editor");
            Set<String> shown = StartRun.texts(editor);
            assertTrue("the editor shows not the user's data: " + shown, shown.contains("ada")
                    && shown.contains("Lisbon") && shown.contains("1995/3/4") && shown.contains("Likes puzzles")
                    && shown.contains(editor.getString(R.string.ucenter_key_userhead)));

            // Tapping the current signature opens the signature editor as an activity started for
            // a result, which the test replays into the editor below.
            click(editor, "Likes puzzles");
            Activity signEditor = run.followStarted();
            EditText input = ((COUICardSingleInputView) signEditor.findViewById(R.id.text_cui_card_single_input))
                    .getEditText();
            View confirm = signEditor.findViewById(R.id.nickname_confirm_button);
            assertTrue("the signature editor shows " + StartRun.texts(signEditor), StartRun.texts(signEditor)
                    .containsAll(List.of(signEditor.getString(R.string.edit_sign), "Likes puzzles")));
            // This text is 49 characters long, against 22 for the one accepted below; the test
            // only fixes that one is refused and the other saved, not where the limit lies.
            input.setText("A signature that is longer than thirty characters");
            confirm.performClick();
            // A fixed idle rather than a wait, so any close the refusal might cause has time to
            // happen before isFinishing is checked.
            StartRun.idleFor(500);
            assertEquals(signEditor.getString(R.string.personal_signature_length_error),
                    ShadowToast.getTextOfLatestToast());
            assertFalse("a too-long signature closed the editor", signEditor.isFinishing());
            run.screenshot(signEditor, "signature-too-long");

            // The same field and button are reused, because the refusal left the signature editor
            // open.
            input.setText("Plays golf on the moon");
            confirm.performClick();
            // The signature editor finishing is what the test takes as the save.
            assertTrue("the new signature was not saved", StartRun.waitFor(signEditor::isFinishing));
            // Robolectric does not hand a finished activity's result to its caller, so the intent
            // the editor started for a result is replayed with the signature editor's result code
            // and data; without this the editor would never show the new signature.
            Intent started = shadowOf(editor).peekNextStartedActivityForResult().intent;
            shadowOf(editor).receiveResult(started, shadowOf(signEditor).getResultCode(),
                    shadowOf(signEditor).getResultIntent());
            StartRun.waitFor(() -> StartRun.texts(editor).contains("Plays golf on the moon"));
            run.screenshot(editor, "editor-saved");
            assertTrue("the editor shows not the saved signature: " + StartRun.texts(editor),
                    StartRun.texts(editor).contains("Plays golf on the moon"));

            click(editor, editor.getString(R.string.ucenter_title_maleFemale));
            // getLatestDialog returns the last dialog shown, so it must be read right after the
            // click, before anything else opens a dialog.
            Dialog sexDialog = ShadowDialog.getLatestDialog();
            assertTrue("the sex dialog shows " + StartRun.texts(sexDialog.getWindow().getDecorView()),
                    StartRun.texts(sexDialog.getWindow().getDecorView()).containsAll(List.of("Male", "Female")));
            ListView choices = find(sexDialog.getWindow().getDecorView(), ListView.class);
            assertTrue("the sex choices can't be chosen", choices.getAdapter().isEnabled(0));
            // Position 0 is the first choice, and the wait below expects the code "M" for it, so
            // the test ties the first row to the male choice.
            choices.performItemClick(choices.getChildAt(0), 0, 0);
            // The User is fetched once, and the wait polls that same object, so it passes only if
            // the save updates this instance.
            User user = ServiceLocator.getInstance(UserService.class).getUser();
            assertTrue("the sex was not saved", StartRun.waitFor(() -> "M".equals(user.getSex())));

            // Only the presence of a shown date picker is checked; no date is picked or saved.
            click(editor, editor.getString(R.string.ucenter_title_birthday));
            Dialog birthdayDialog = ShadowDialog.getLatestDialog();
            assertTrue("the birthday dialog has no date picker", find(birthdayDialog
                    .getWindow().getDecorView(), COUIDatePicker.class).isShown());

            // With location already granted, the location row opens the location picker page.
            birthdayDialog.dismiss();
            click(editor, "Lisbon");
            StartRun.idleFor(500);
            // The picker is looked for inside the editor's own window, not in a newly started
            // activity.
            WebView picker = find(editor.getWindow().getDecorView(), WebView.class);
            assertTrue("the location row opened no location picker", picker != null && picker.isShown());
        }
    }

    /**
     * The first view of the type under root.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first: root itself first, then each child in order, so the first
        // match in that order wins.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof test in the condition ends the loop at once for a plain View, which then
        // yields null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Clicks the shown view labelled with the text, or its nearest clickable parent.
     */
    private static void click(Activity activity, String text) {
        // Only the first match is clicked, so when several views show the same text, the order
        // viewsWithText returns decides which one is used.
        List<View> found = StartRun.viewsWithText(activity.getWindow().getDecorView(), text);
        // The failure message lists every text on the screen, to show what was there instead.
        assertFalse("no view shows \"" + text + "\": " + StartRun.texts(activity), found.isEmpty());
        StartRun.click(found.get(0));
    }
}
