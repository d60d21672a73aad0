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
 * From the program's start, the Mine tab's download card: signed in, the download manager opens
 * with its title and its two tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class DownloadManagerTest {

    @Test
    public void downloadCardOpensTheManagerWithItsTabs() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(MineSteps.DATA), new File("target/screens-mine"))) {
            Activity main = run.start();
            View mine = MineSteps.openMineSignedIn(main);
            MineSteps.click(mine, R.string.str_game_download_manager_title);
            Activity manager = run.followStarted();
            assertEquals("com.nearme.play.module.gameload.GameDownloadManagerActivity", manager.getClass().getName());
            StartRun.idleFor(2000);
            run.screenshot(manager, "downloads");

            Set<String> shown = StartRun.texts(manager);
            for (String text : new String[] {manager.getString(R.string.str_game_download_manager_title),
                    "Downloads", "Updates"}) {
                assertTrue("the download manager shows no " + text + ": " + shown, shown.contains(text));
            }
        }
    }
}
