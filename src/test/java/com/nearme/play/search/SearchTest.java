package com.nearme.play.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The home search arrow opens the search screen on its recommend page; a query typed shows the
 * server's suggestions, and sent with the search button the games the server finds for it; a second
 * query typed in the same screen (the suggest page in place of the results) and sent, one the server
 * finds nothing for, shows the games it recommends instead; a third, answered with two games and a
 * banner placed past their end, shows both games; a query sent at once after typing keeps its
 * results after the typing pause; a query that fails once the network has dropped shows the
 * no-network page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class SearchTest {

    @Test
    public void searchFromTheHomeSearchArrowShowsTheResultsOfTheQuery() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/search/search.json"),
                new File("target/screens-search"))) {
            Activity main = run.start();
            main.findViewById(R.id.arrow_icon).performClick();
            Activity search = run.followStarted();
            assertEquals("com.oplus.play.feature.search.internel.ui.view.SearchActivity", search.getClass().getName());
            assertTrue("the recommend page shows " + StartRun.texts(search),
                    StartRun.waitFor(() -> StartRun.texts(search).contains("Moon Miner")));
            run.screenshot(search, "recommend");

            EditText edit = search.findViewById(R.id.search_edit_text);
            edit.setText("Star");
            assertTrue("the suggest page shows " + StartRun.texts(search),
                    StartRun.waitFor(() -> StartRun.texts(search).contains("Star war")));
            search.findViewById(R.id.functional_button).performClick();

            assertTrue("the result page shows " + StartRun.texts(search), StartRun.waitFor(() -> {
                Set<String> shown = StartRun.texts(search);
                return shown.contains("Star Jumper") && shown.contains("Star Fleet");
            }));
            run.screenshot(search, "results");

            edit.setText("Zzqx");
            StartRun.waitFor(() -> !StartRun.texts(search).contains("Star Jumper"));
            search.findViewById(R.id.functional_button).performClick();
            assertTrue("the second search's page shows " + StartRun.texts(search), StartRun.waitFor(() -> {
                Set<String> shown = StartRun.texts(search);
                return shown.contains("Paper Planes") && !shown.contains("Star Jumper");
            }));
            run.screenshot(search, "second-results");

            edit.setText("Comet");
            StartRun.waitFor(() -> !StartRun.texts(search).contains("Paper Planes"));
            search.findViewById(R.id.functional_button).performClick();
            assertTrue("the page of two games and a banner past their end shows " + StartRun.texts(search),
                    StartRun.waitFor(() -> {
                        Set<String> shown = StartRun.texts(search);
                        return shown.contains("Comet Chaser") && shown.contains("Comet Rider");
                    }));
            run.screenshot(search, "banner-past-the-end");

            edit.setText("Star");
            search.findViewById(R.id.functional_button).performClick();
            StartRun.waitFor(() -> StartRun.texts(search).contains("Star Jumper"));
            StartRun.idleFor(1000);
            assertTrue("a query sent before the typing pause keeps its results " + StartRun.texts(search),
                    StartRun.texts(search).contains("Star Jumper"));

            edit.setText("Nova");
            StartRun.waitFor(() -> !StartRun.texts(search).contains("Star Jumper"));
            search.findViewById(R.id.functional_button).performClick();
            ConnectivityManager connectivity = search.getSystemService(ConnectivityManager.class);
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(),
                    ShadowNetworkCapabilities.newInstance());
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onLost(connectivity.getActiveNetwork());
            }
            String noNetwork = search.getString(R.string.no_internet);
            assertTrue("a search that fails once the network dropped shows " + StartRun.texts(search),
                    StartRun.waitFor(() -> StartRun.texts(search).contains(noNetwork)));
        }
    }
}
