package com.nearme.play.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nearme.play.R;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The header of a home card that links a video label opens the label's screen, which shows the
 * label's videos with the games they show; scrolling to the end of the list adds the videos of the
 * page after the two it loads at first, also when that page failed once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class VideoLabelTest {

    @Test
    public void theVideoLabelCardHeaderOpensTheVideosOfTheLabel() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/search/video-label.json"),
                new File("target/screens-search"))) {
            Activity main = run.start();
            // the card list takes a header click that comes right after another as a double click
            StartRun.idleFor(2000);
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Video label").get(0));
            Activity label = run.followStarted();
            assertEquals("com.oplus.play.feature.video.internel.VideoLabelActivity", label.getClass().getName());
            assertTrue("the label screen shows " + StartRun.texts(label), StartRun.waitFor(() ->
                    StartRun.texts(label).containsAll(Arrays.asList("Clip game one", "Clip game two"))));
            run.screenshot(label, "video-label");
            RecyclerView list = label.findViewById(R.id.recycler_view);
            // the second page comes by itself; a scroll while it is on its way asks for nothing
            StartRun.waitFor(() -> list.getAdapter().getItemCount() > 12);
            // the third page fails once (no data): the next scroll asks for it again
            JsonObject third = run.serverAnswers().get(5).getAsJsonObject().getAsJsonObject("body");
            JsonElement data = third.remove("data");
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            String failed = label.getString(R.string.common_load_failed);
            assertTrue("a failed page shows", StartRun.waitFor(() -> StartRun.texts(label).contains(failed)));
            third.add("data", data);
            list.scrollToPosition(0);
            StartRun.idleFor(500);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue("the label screen's third page shows " + StartRun.texts(label), StartRun.waitFor(() ->
                    StartRun.texts(label).containsAll(Arrays.asList("Clip game thirteen", "Clip game fourteen"))));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            StartRun.idleFor(500);
            run.screenshot(label, "video-label-next-page");
        }
    }
}
