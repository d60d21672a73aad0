package com.nearme.play.module.nonetwork;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.pm.PackageInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nearme.play.engine.GameEngineProvider;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.util.NetworkMonitor;

/**
 * With the no-network area switched on and Home's page marked for pre-caching, that page listens
 * to network changes while it is shown, and no longer once the main screen is closed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class NoNetworkPageTest {

    @Test
    public void closedPageStopsListening() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/home/no-network-area.json"),
                new File("target/screens-no-network-area"))) {
            // The device's engine is of a version that supports the no-network area.
            PackageInfo engine = GameEngineProvider.packageInfo();
            engine.versionCode = 80700;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(engine);
            Activity main = run.start(Collections.singleton("Star Jumper"));
            run.screenshot(main, "home");
            StartRun.idleFor(2000);
            assertEquals(1, pageListeners());

            main.finish();
            Instrumentation platform = InstrumentationRegistry.getInstrumentation();
            platform.callActivityOnPause(main);
            platform.callActivityOnStop(main);
            platform.callActivityOnDestroy(main);
            StartRun.idleFor(1000);

            assertEquals(0, pageListeners());
        }
    }

    /** The network listeners that belong to the no-network page. */
    private static long pageListeners() throws ReflectiveOperationException {
        Field field = NetworkMonitor.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(null);
        return listeners == null ? 0 : listeners.stream()
                .filter(l -> l.getClass().getName().startsWith(NoNetworkFragment.class.getName())).count();
    }
}
