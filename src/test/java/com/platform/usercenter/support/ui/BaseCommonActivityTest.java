/*
 * Shows a loading dialog from a test activity and presses back on it. The activity subclass
 * records the id passed to onDialogDismissed, which is expected to be 1.
 */
package com.platform.usercenter.support.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Back on a cancelable loading dialog tells the screen it was dismissed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseCommonActivityTest {

    /**
     * The override keeps the id before calling super, so the test can read it afterward.
     */
    public static class LoadingActivity extends BaseCommonActivity {
        int dismissedId;

        @Override
        public void onDialogDismissed(int id) {
            dismissedId = id;
            super.onDialogDismissed(id);
        }
    }

    @Test
    public void backOnFirstLoadingDialogReportsItDismissed() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        activity.showLoadingDialog(true, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.onBackPressed();
        // The dismissal may be posted, so the main looper is idled before reading the id.
        ShadowLooper.idleMainLooper();

        assertEquals(1, activity.dismissedId);
    }
}
