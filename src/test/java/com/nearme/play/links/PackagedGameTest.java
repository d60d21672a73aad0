package com.nearme.play.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.nearme.play.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A packaged game (resource type 2) tapped on the home card: its package downloads from the
 * server, passes the md5 and version checks, unpacks, and the game screen loads its index.html
 * from the unpacked folder. A game whose package the server lacks tells that it failed to start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class PackagedGameTest {

    @Test
    public void tappedPackagedGameLoadsItsUnpackedPage() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/links/packaged.json"),
                new File("target/screens-packaged"))) {
            Activity main = run.start();
            Activity game = H5GameTest.playGame(run, main, "Pebble Pond");
            WebView web = StartRun.waitFor(() -> H5GameTest.webViewOf(game.getWindow().getDecorView()) != null)
                    ? H5GameTest.webViewOf(game.getWindow().getDecorView()) : null;
            assertNotNull("the game screen has no web view", web);
            File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "games/com.sample.game.pebblepond/index.html");
            StartRun.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            assertEquals("file:" + index.getPath(), shadowOf(web).getLastLoadedUrl());
            assertTrue("the page was not unpacked", index.isFile());
            run.screenshot(game, "packaged-game");
            // Signed out, the game screen asks to sign in for its play-time rules; Exit leaves the game.
            // The server has no package for Cloud Hopper: its download fails and a toast tells.
            StartRun.click(StartRun.viewsWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    "Exit").get(0));
            assertTrue("Exit did not close the game", game.isFinishing());
            StartRun.idleFor(1000);
            Activity missing = H5GameTest.playGame(run, main, "Cloud Hopper");
            String failed = main.getString(R.string.remind_game_initialization_failed);
            assertTrue("no start-failed toast", StartRun.waitFor(() -> ShadowToast.showedToast(failed)));
            run.screenshot(missing, "no-package");
        }
    }
}
