package com.nearme.play.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nearme.play.R;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the program's start, the Mine tab signed in: its played-games card lays out each of the five
 * games of the recently played answer, the page scrolling down to the last; its service rows
 * (favourites, play history and Ke-coin welfare) each open their screen, which shows the games
 * the hall server answers (a favourite whose game comes without a resource type among them), and
 * the favourites screen says there is nothing yet once the server's page holds no list; back on
 * the home tab, the "more" link of the Recently played card opens
 * the recently played screen, which shows its games beside a header with fewer than three
 * favourites.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class MineListsTest {

    @Test
    public void serviceRowsOpenTheirListsWithTheServersGames() throws Exception {
        // The server leaves out the resource type of the second favourite's game.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get(MineSteps.DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement answer : data.getAsJsonArray("answers")) {
            if ("/usergame/apk/user/favorite/get/page".equals(answer.getAsJsonObject().get("path").getAsString())) {
                answer.getAsJsonObject().getAsJsonObject("body").getAsJsonObject("data")
                        .getAsJsonArray("favoriteList").get(1).getAsJsonObject()
                        .getAsJsonObject("game").remove("resourceType");
            }
        }
        Path lists = Paths.get("target/mine-lists.json");
        Files.write(lists, data.toString().getBytes(StandardCharsets.UTF_8));

        try (StartRun run = StartRun.open(lists, new File("target/screens-mine"))) {
            Activity main = run.start();
            View mine = MineSteps.openMineSignedIn(main);
            ScrollView page = main.findViewById(R.id.scroll_view);
            ViewGroup played = (ViewGroup) page.findViewById(R.id.footprint_text).getParent();
            assertTrue("played games " + StartRun.texts(played),
                    StartRun.waitFor(() -> StartRun.texts(played).contains("Tower Siege")));
            page.fullScroll(View.FOCUS_DOWN);
            StartRun.idleFor(500);
            run.screenshot(main, "played-games");
            for (String game : new String[] {"Star Jumper", "Block Puzzle", "Comet Dash", "River Raft", "Tower Siege"}) {
                List<View> found = StartRun.viewsWithText(played, game);
                assertTrue(game + " not laid out", !found.isEmpty() && found.get(0).getHeight() > 0);
            }
            View last = StartRun.viewsWithText(played, "Tower Siege").get(0);
            Rect seen = new Rect();
            assertTrue("the page does not scroll to the last game",
                    last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
            int[] labels = {R.string.activity_my_collection, R.string.title_recent, R.string.meldator_welfare_title};
            String[][] rows = {
                {"favourites", "com.nearme.play.module.collection.MyCollectionActivity", "Star Jumper"},
                {"play-history", "com.nearme.play.module.game.zone.GameHistoryActivity", "Star Jumper"},
                {"ke-coin-welfare", "com.nearme.play.module.myproperty.meldator.welfare.MeldaTorWelfareActivity",
                    "Ke-coin games"},
            };
            for (int i = 0; i < labels.length; i++) {
                String[] row = rows[i];
                MineSteps.click(mine, labels[i]);
                Activity list = run.followStarted();
                assertEquals(row[1], list.getClass().getName());
                StartRun.waitFor(() -> StartRun.texts(list).contains(row[2]));
                run.screenshot(list, row[0]);
                Set<String> shown = StartRun.texts(list);
                assertTrue(row[1] + " shows not both games: " + shown,
                        shown.contains(row[2]) && shown.contains("Block Puzzle"));
                list.finish();
                StartRun.idleFor(500);
            }

            // Once the user has no favourites left, the server's page holds no list: the
            // favourites screen says there is nothing yet.
            for (JsonElement answer : run.serverAnswers()) {
                if ("/usergame/apk/user/favorite/get/page".equals(answer.getAsJsonObject().get("path").getAsString())) {
                    answer.getAsJsonObject().getAsJsonObject("body").getAsJsonObject("data").remove("favoriteList");
                }
            }
            MineSteps.click(mine, R.string.activity_my_collection);
            Activity none = run.followStarted();
            String nothing = none.getString(R.string.error_no_data);
            boolean said = StartRun.waitFor(() -> StartRun.texts(none).contains(nothing));
            run.screenshot(none, "favourites-none");
            assertTrue("with no favourites the screen shows " + StartRun.texts(none), said);
            none.finish();
            StartRun.idleFor(500);

            main.findViewById(100).performClick();
            StartRun.waitFor(() -> !StartRun.viewsWithText(mine, "Recently played").isEmpty());
            View card = (View) StartRun.viewsWithText(mine, "Recently played").get(0).getParent();
            StartRun.click(card.findViewById(R.id.card_other_title));
            Activity recent = run.followStarted();
            assertEquals("com.nearme.play.feature.recentplay.RecentlyPlayedActivity", recent.getClass().getName());
            StartRun.waitFor(() -> StartRun.texts(recent).contains("Block Puzzle"));
            run.screenshot(recent, "recently-played");
            Set<String> shown = StartRun.texts(recent);
            assertTrue("recently played shows " + shown, shown.contains("Star Jumper") && shown.contains("Block Puzzle"));
        }
    }
}
