package com.nearme.play.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nearme.play.R;
import com.nearme.play.module.others.web.H5WebActivity;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * Links sent from outside go through the manifest's link screen to the running main screen, which
 * stays alive and opens each link's target: an engine's return link shows the hall's games, a
 * server tab's link selects that tab and shows its page, and a web link opens its page under its
 * title, whose back arrow closes it; a web link whose Extra is not JSON opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class DeepLinkTest {

    static final String DATA = "src/test/resources/links/links.json";
    static final String RETURN_LINK = "nearmeplay://gameHall?Mode=Normal&Extra="
            + Uri.encode("{\"gameId\":\"3001\",\"gameName\":\"Lava Leap\",\"playDuration\":\"180\",\"gameProperty\":\"1\"}");
    static final String TAB_LINK = "oaps://qg/dynamicTab/page?pageId=201";
    static final String PAGE = "https://pages.example/spring.html";
    static final String WEB_LINK = "nearmeplay://gameHall?Mode=Web&Extra="
            + Uri.encode("{\"url\":\"" + PAGE + "\",\"title\":\"Spring Cup\"}");

    @Test
    public void linksFromOutsideOpenTheirTargets() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(DATA), new File("target/screens-links"))) {
            Activity main = run.start();
            Activity shown = openLink(main, RETURN_LINK);

            assertFalse("the main screen was finished", shown.isFinishing());
            StartRun.idleFor(2000);
            run.screenshot(shown, "after-link");
            Set<String> texts = StartRun.texts(shown);
            for (String game : run.getGameNames()) {
                assertTrue("the main screen does not show " + game + "; it shows " + texts, texts.contains(game));
            }

            Activity tabbed = openLink(shown, TAB_LINK);
            assertTrue("the Discover tab shows " + StartRun.texts(tabbed),
                    StartRun.waitFor(() -> StartRun.texts(tabbed).contains("Discover picks")));
            assertEquals(200, ((BottomNavigationView) tabbed.findViewById(R.id.navigation)).getSelectedItemId());
            run.screenshot(tabbed, "tab-link");

            openLink(tabbed, "nearmeplay://gameHall?Mode=Web&Extra=not-json");
            StartRun.idleFor(2000);
            assertNull("a link without a page opened one", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

            openLink(tabbed, WEB_LINK);
            Activity page = run.followStarted();
            assertEquals(H5WebActivity.class, page.getClass());
            assertEquals(PAGE, page.getIntent().getStringExtra("url"));
            StartRun.idleFor(2000);
            assertEquals(PAGE, shadowOf(((H5WebActivity) page).getH5WebFragment().getWebView()).getLastLoadedUrl());
            assertTrue("the page's title bar shows " + StartRun.texts(page), StartRun.texts(page).contains("Spring Cup"));
            run.screenshot(page, "web-link");
            // The title bar's back arrow closes the page, as the back key does.
            Toolbar bar = page.findViewById(R.id.toolbar);
            assertNotNull("the page's title bar has no back arrow", bar.getNavigationIcon());
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof ImageButton) {
                    StartRun.click(bar.getChildAt(i));
                }
            }
            assertTrue("the back arrow did not close the page", page.isFinishing());
        }
    }

    /**
     * Sends the link as another app does (the manifest's filter picks the activity), then hands the
     * main screen it starts to the running one as the platform does for its launch mode: a
     * single-instance mode gets it through onNewIntent between its pause and its full resume (its
     * fragments resumed too); the standard mode (with CLEAR_TOP) makes a new one and destroys the
     * running one after.
     */
    static Activity openLink(Activity main, String link) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started during the start; not this link's
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo target = packages.resolveActivity(view, 0);
        assertNotNull("no activity takes " + link, target);
        view.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), view).setup();

        StartRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the link screen started nothing", started);
        assertEquals(main.getClass().getName(), started.getComponent().getClassName());

        Instrumentation platform = InstrumentationRegistry.getInstrumentation();
        ActivityInfo info = packages.getActivityInfo(started.getComponent(), 0);
        if (info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            platform.callActivityOnPause(main);
            platform.callActivityOnNewIntent(main, started);
            ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                    ReflectionHelpers.ClassParameter.from(boolean.class, false),
                    ReflectionHelpers.ClassParameter.from(String.class, "newIntent"));
            return main;
        }
        main.finish();
        Activity made = Robolectric.buildActivity(main.getClass(), started).setup().get();
        platform.callActivityOnPause(main);
        platform.callActivityOnStop(main);
        platform.callActivityOnDestroy(main);
        return made;
    }
}
