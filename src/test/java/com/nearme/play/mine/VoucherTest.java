package com.nearme.play.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nearme.play.R;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the program's start, the Mine tab's voucher card: signed in, the voucher screen shows its
 * tabs and the two usable Ke-coin vouchers of the data, and stays open beside a third voucher
 * that has no name or dates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class VoucherTest {

    @Test
    public void voucherScreenShowsItsTabsAndTheUsableVouchers() throws Exception {
        try (StartRun run = StartRun.open(Paths.get(MineSteps.DATA), new File("target/screens-mine"))) {
            Activity main = run.start();
            View mine = MineSteps.openMineSignedIn(main);
            MineSteps.click(mine, R.string.qg_myproperty_keticket);
            Activity tickets = run.followStarted();
            assertEquals("com.nearme.play.module.myproperty.MeldaTorTicketActivity", tickets.getClass().getName());
            StartRun.waitFor(() -> StartRun.texts(tickets).contains("Ke coin 2 off"));
            run.screenshot(tickets, "vouchers");

            Set<String> shown = StartRun.texts(tickets);
            for (String text : new String[] {"Available", "History", "Ke coin 5 off", "Ke coin 2 off"}) {
                assertTrue("the voucher screen shows no " + text + ": " + shown, shown.contains(text));
            }
            assertTrue("the voucher screen closed", !tickets.isFinishing());
        }
    }
}
