package com.nearme.play.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.nearme.play.view.component.jsInterface.BaseJsInterface;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * An in-app H5 game (resource type 1) tapped on the home card opens its game screen, which gets
 * the game's info and loads the game's page in its web view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class H5GameTest {

    static final String DATA = "src/test/resources/links/links2.json";

    @Test
    public void tappedH5GameLoadsItsPage() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(DATA), new File("target/screens-links2"))) {
            Activity main = run.start();
            Activity game = playGame(run, main, "Lava Leap");
            WebView web = StartRun.waitFor(() -> webViewOf(game.getWindow().getDecorView()) != null)
                    ? webViewOf(game.getWindow().getDecorView()) : null;
            assertNotNull("the game screen has no web view", web);
            assertTrue("the game page was not loaded", StartRun.waitFor(
                    () -> "http://127.0.0.1:1/lavaleap/index.html".equals(shadowOf(web).getLastLoadedUrl())));
            // The game's page reports its loading through the screen's "android" interface.
            BaseJsInterface page = (BaseJsInterface) shadowOf(web).getJavascriptInterface("android");
            page.setLoadingProgress(100);
            page.loadingComplete();
            StartRun.idleFor(6000);
            run.screenshot(game, "h5-game");
            assertTrue("the game screen closed", !game.isFinishing());
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SingleGameLoaderImpl")) {
                assertTrue("the game's loading timed out", !"time out".equals(item.msg));
            }
        }
    }

    /**
     * Signs in from the Mine tab (StartRun.signInFromMine), the Mine tab showing the hall's name
     * for the user, and goes back to the home tab.
     */
    static void signIn(Activity main) {
        StartRun.signInFromMine(main, "2001", "ada", "ada@mail.test");
        assertTrue("not signed in", StartRun.waitFor(() -> StartRun.texts(main).contains("ada")));
        StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Home").get(0));
    }

    /**
     * Taps the game on the home card and follows the game screen it starts.
     */
    static Activity playGame(StartRun run, Activity main, String name) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started during the start
        }
        StartRun.waitFor(() -> !StartRun.viewsWithText(main.getWindow().getDecorView(), name).isEmpty());
        StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), name).get(0));
        StartRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity game = run.followStarted();
        assertEquals("com.nearme.play.module.game.RelaxationActivityV2", game.getClass().getName());
        return game;
    }

    static WebView webViewOf(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
