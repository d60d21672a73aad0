/*
 * Robolectric test that copies the daily sign-in data, sets the code of the sign-in answer to
 * 5405, and writes the result to a separate file. It then runs the same flow as DailySignInTest on
 * that copy. It checks that the dialog reports failure and that the latest toast is the rejected
 * text.
 */
package com.nearme.play.dailysign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily sign-in refused by the server (code 5405, as a risky sign-in is): the dialog says the
 * sign-in failed and a toast says it was rejected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class DailySignInRejectedTest {

    @Test
    public void aRejectedSignInSaysSo() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DailySignInTest.DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The path is compared for exact equality, so /instant-login/signin/query keeps its answer
        // and the week still loads.
        for (JsonElement answer : data.getAsJsonArray("answers")) {
            if ("/instant-login/signin".equals(answer.getAsJsonObject().get("path").getAsString())) {
                // addProperty replaces any code already in the body and stores 5405 as a string.
                answer.getAsJsonObject().getAsJsonObject("body").addProperty("code", "5405");
            }
        }
        // The altered copy goes under target, so DailySignInTest.DATA stays unchanged for the
        // success test.
        Path rejected = Paths.get("target/dailysign-rejected.json");
        Files.write(rejected, data.toString().getBytes(StandardCharsets.UTF_8));

        try (StartRun run = StartRun.open(rejected, new File("target/screens-dailysign"))) {
            Activity main = run.start(Collections.singleton("Welfare"));
            // openSignIn returns once the dialog shows either the success or the failed text, so
            // the texts read next are settled.
            Dialog dialog = DailySignInTest.openSignIn(run, main);
            Set<String> shown = StartRun.texts(dialog.getWindow().getDecorView());
            run.screenshot(main, dialog, "sign-in-rejected");
            assertTrue("the rejected sign-in dialog shows " + shown,
                    shown.contains(main.getString(R.string.sign_in_failed)));
            // Only the latest toast is compared, so a toast shown after the rejection would
            // replace it.
            assertEquals(main.getString(R.string.sign_in_rejected_toast), ShadowToast.getTextOfLatestToast());
        }
    }
}
