package com.nearme.play.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nearme.play.R;
import com.nearme.play.start.StartRun;

import java.io.File;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the program's start, the Mine tab's voucher card: signed in, the voucher screen shows its
 * Ke-coin and ad-free tabs and the two usable Ke-coin vouchers of the data, and stays open beside a
 * third voucher that has no name or dates; each tab's history link opens its history screen with
 * the used and expired vouchers of the data.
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
            for (String text : new String[] {"Ke-coin vouchers", "Ad-free vouchers", "Ke coin 5 off", "Ke coin 2 off"}) {
                assertTrue("the voucher screen shows no " + text + ": " + shown, shown.contains(text));
            }
            assertTrue("the voucher screen closed", !tickets.isFinishing());

            View page = tickets.getWindow().getDecorView();
            openHistory(run, page, R.string.meldator_coupon_detail_title,
                    "com.nearme.play.module.myproperty.meldator.MeldaTorTicketHistoryActivity",
                    "ke-coin-history", "Ke coin 8 off", "Ke coin 6 off");
            StartRun.click(StartRun.viewsWithText(page, "Ad-free vouchers").get(0));
            openHistory(run, page, R.string.my_property_ticket_title,
                    "com.nearme.play.module.myproperty.adfree.AdFreeTicketHistoryActivity",
                    "ad-free-history", "Ad-free 7 days", "Ad-free 2 days");
        }
    }

    /**
     * Clicks the voucher page's history link and checks that its screen shows both vouchers.
     */
    private static void openHistory(StartRun run, View page, int link, String screen, String moment,
            String... vouchers) throws Exception {
        MineSteps.click(page, link);
        Activity history = run.followStarted();
        assertEquals(screen, history.getClass().getName());
        StartRun.waitFor(() -> StartRun.texts(history).containsAll(Arrays.asList(vouchers)));
        run.screenshot(history, moment);
        Set<String> shown = StartRun.texts(history);
        assertTrue(moment + " shows " + shown, shown.containsAll(Arrays.asList(vouchers)));
        history.finish();
    }
}
