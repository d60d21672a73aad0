/*
 * Shows two spinner dialogs: one built by DialogFactory.createDownloadDialog and one
 * SauWaitProgressDialog. It sets a message on each and checks that the dialog's message TextView
 * holds that text and is shown. Both tests share the themed context field and the assertShown
 * helper, and each idles the main looper after setting the message so posted updates land before
 * the view is read.
 */
package com.calvofen.support.dialog.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.calvofen.support.sau.SauWaitProgressDialog;
import com.nearme.play.util.ui.DialogFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The upgrade's spinner dialogs show, and a message set on them is seen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorSpinnerDialogTest {

    /**
     * The application context is wrapped in Theme_AppCompat_Light, so the dialogs' views inflate
     * against an AppCompat theme rather than the bare application's.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.nearme.play.R.style.Theme_AppCompat_Light);

    @Test
    public void downloadDialogShowsProgressAndMessage() {
        ColorProgressSpinnerDialog dialog = DialogFactory.createDownloadDialog(context, null,
                (d, which) -> { });
        dialog.show();
        dialog.setProgress(40);
        dialog.setMessage("12 MB / 30 MB");
        ShadowLooper.idleMainLooper();
        assertShown(dialog, "12 MB / 30 MB");
    }

    @Test
    public void waitDialogShowsMessage() {
        new SauWaitProgressDialog(context).show();
        // The dialog that SauWaitProgressDialog shows is taken from Robolectric's record of the
        // latest dialog and cast, so the test fails with a ClassCastException if that dialog is
        // another type.
        ColorSpinnerDialog dialog = (ColorSpinnerDialog) ShadowDialog.getLatestDialog();
        dialog.setMessage("Installing");
        ShadowLooper.idleMainLooper();
        assertShown(dialog, "Installing");
    }

    private static void assertShown(ColorSpinnerDialog dialog, String text) {
        // The view is found by the support library's message id, so both kinds of dialog must lay
        // out their message under that id.
        TextView message = dialog.findViewById(color.support.v7.appcompat.R.id.message);
        assertEquals(text, message.getText().toString());
        assertTrue(message.isShown());
    }
}
