package com.nearme.play.links;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.ImageView;

import com.nearme.play.R;
import com.nearme.play.module.appwidget.RecentPlayAppWidget;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The launcher hosts the "recently played" widget: its update asks the hall server for the
 * widget's games and shows each in a slot, the game without an icon address with the default
 * icon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class WidgetTest {

    @Test
    public void widgetUpdateShowsTheGamesOfTheServer() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(DeepLinkTest.DATA), new File("target/screens-links"))) {
            run.start();
            ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
            // Binding the widget inflates the provider's initial layout and runs its update.
            int id = launcher.createWidget(RecentPlayAppWidget.class, R.layout.recent_play_app_widget);
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            StartRun.waitFor(() -> {
                View widget = launcher.getViewFor(id);
                if (widget.getParent() == null) {
                    home.setContentView(widget);
                }
                return StartRun.texts(widget).containsAll(run.getGameNames());
            });
            View widget = launcher.getViewFor(id);
            StartRun.idleFor(500);
            run.screenshot(home, "widget");

            Set<String> shown = StartRun.texts(widget);
            assertTrue("the widget shows " + shown, shown.containsAll(run.getGameNames()));
            // The third game has no icon address.
            assertNotNull(((ImageView) widget.findViewById(R.id.g3_ico)).getDrawable());
        }
    }
}
