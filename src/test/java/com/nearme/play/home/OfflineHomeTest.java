/*
 * Checks that Home shows the app's no-internet message when Robolectric's connectivity shadow
 * reports no network. StartRun opens the ranks-tab data and a screenshot folder. The connectivity
 * shadow is cleared before run.start, and the shown texts go into the failure message.
 */
package com.nearme.play.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Started with no network and no cached page, Home shows its no-network state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class OfflineHomeTest {

    @Test
    public void offlineHomeShowsNoInternet() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/ranks-tab.json"),
                new File("target/screens-home-offline"))) {
            ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            // An empty capabilities object leaves the active network with no transport, so
            // capability checks see no connection.
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
            // A null active network info covers checks that read the older NetworkInfo path as
            // well.
            shadowOf(manager).setActiveNetworkInfo(null);
            String noInternet = RuntimeEnvironment.getApplication().getString(R.string.no_internet);
            // The connection must already be cut here, so Home's first load sees it; the expected
            // set holds only the message, since no game names can load.
            Activity main = run.start(Collections.singleton(noInternet));

            run.screenshot(main, "offline-home");
            assertTrue("offline Home shows " + StartRun.texts(main), StartRun.texts(main).contains(noInternet));
        }
    }
}
