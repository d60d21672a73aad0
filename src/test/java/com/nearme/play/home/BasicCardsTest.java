package com.nearme.play.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The home feed shows a basic card in its row style (shown in a shadow card its part styles), one
 * in its split style, and the member welfare card with its vouchers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class BasicCardsTest {

    private static final List<String> SHOWN = Arrays.asList("Quick picks", "Big picks", "Member welfare",
            "Star Jumper", "Block Puzzle", "Fruit Slice", "Desert Racer", "Tiny Chess");

    @Test
    public void homeShowsBasicAndMemberCards() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/basic-cards.json"),
                new File("target/screens-home-basic"))) {
            Activity main = run.start();
            boolean shown = StartRun.waitFor(() -> StartRun.texts(main).containsAll(SHOWN));

            run.screenshot(main, "basic-cards");
            assertTrue("the home shows " + StartRun.texts(main), shown);
        }
    }
}
