package com.nearme.play.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.nearme.play.R;
import com.nearme.play.feature.enhancementService.EnhancementServiceActivity;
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

/**
 * The strengthen-service tile in the device's Settings: after the program's start, Settings asks
 * the exported visibility provider (holding its settings permission) whether to list the tile, and
 * opens the tile's screen, exported to it, which shows its title in its title bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class SettingsTileTest {

    @Test
    public void settingsOpensTheTileScreenWithItsTitle() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(StartRun.SAMPLE_DATA), new File("target/screens-tile"))) {
            run.start();
            Application app = RuntimeEnvironment.getApplication();
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what the start opened is behind us
            }
            shadowOf(app).grantPermissions("com.oplus.permission.safe.SETTINGS");
            Bundle visibility = app.getContentResolver().call(
                    Uri.parse("content://com.nearme.play.enhancement.visibility"), "getVisibilityAttr", null, null);
            assertEquals(1, visibility.getInt("com.oplus.settings.item_visible"));

            // The tile hands Settings no intent of its own (getIntent gives none): Settings, another
            // app, opens the tile's screen by its component, which it may only when it is exported.
            ComponentName screenName = new ComponentName(app, EnhancementServiceActivity.class);
            assertTrue("the tile's screen is closed to Settings", app.getPackageManager().getActivityInfo(screenName, 0).exported);
            app.startActivity(new Intent().setComponent(screenName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            Activity screen = run.followStarted();
            run.screenshot(screen, "tile-screen");
            String title = screen.getString(R.string.qg_app_name);
            assertTrue("the tile's screen shows " + StartRun.texts(screen), StartRun.texts(screen).contains(title));
        }
    }
}
