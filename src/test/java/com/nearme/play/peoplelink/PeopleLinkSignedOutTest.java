package com.nearme.play.peoplelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The find-players link arrives while the user is signed out: the router keeps it for after the
 * sign-in, the hall stays showing, and the sign-in from the Mine tab opens the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class PeopleLinkSignedOutTest {

    @Ignore("until UserBusiness.runAfterLogin keeps the action without a hall node (needs/peoplelink.md)")
    @Test
    public void linkWhileSignedOutOpensAfterSignIn() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(PeopleLinkTest.DATA), new File("target/screens-peoplelink-out"))) {
            Activity main = run.start();
            PeopleLinkTest.openLink(main, PeopleLinkTest.LINK);
            assertNull("the list opened while signed out", PeopleLinkTest.startedWithin(3000));
            PeopleLinkTest.assertHallShown(run, main);

            StartRun.signInFromMine(main, "1001", "tester1", "tester1@mail.test");
            Activity people = run.followStarted();
            assertNotNull("the sign-in opened nothing", people);
            assertEquals("com.nearme.play.module.peopleplay.PeoplePlayListActivity", people.getClass().getName());
            assertTrue(StartRun.waitFor(() -> StartRun.texts(people).contains("Alice Park")));
        }
    }
}
