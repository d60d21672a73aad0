/*
 * Starts the image viewer with empty view and URL arrays from a plain activity, builds the viewer
 * from the started intent, presses back, and expects it to be finishing.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The image viewer opened with no images closes on back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageShowActivityTest {

    @Test
    public void viewerWithoutImagesClosesOnBack() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageShowActivity.startWithViews(from, new ImageView[0], new String[0], 0);
        // The intent the helper started is captured, so the viewer can be built with exactly its
        // extras.
        Intent started = shadowOf(from).getNextStartedActivity();
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, started).setup().get();

        viewer.onBackPressed();

        assertTrue(viewer.isFinishing());
    }
}
