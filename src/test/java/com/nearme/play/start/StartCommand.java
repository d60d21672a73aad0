package com.nearme.play.start;

import android.app.Activity;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the program's start against the stand-in hall server and
 * writes a screenshot of each screen it reaches under target/screens/. Run it with
 * {@code mvn -B test -Dtest=StartCommand}, adding {@code -Dhall.data=<file>} for another data file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class StartCommand {

    public static final String SCREEN = "w360dp-h780dp-xhdpi";

    @Test
    public void start() throws Exception {
        try (StartRun run = StartRun.open(StartRun.dataFile(), new File("target/screens"))) {
            Activity reached = run.start();
            System.out.println("start: reached " + reached.getClass().getName());
            Set<String> missing = new LinkedHashSet<>(run.getGameNames());
            missing.removeAll(StartRun.texts(reached));
            System.out.println("start: it shows " + (run.getGameNames().size() - missing.size()) + " of the "
                    + run.getGameNames().size() + " games of the data file" + (missing.isEmpty() ? "" : "; not " + missing));
            for (File screen : run.getScreens()) {
                System.out.println("start: wrote " + screen.getPath());
            }
        }
    }
}
