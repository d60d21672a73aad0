package com.nearme.play.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
 * Ke-coin and ad-free tabs and the two usable Ke-coin vouchers of the data, the first one's amount
 * readable on its row, and stays open beside a third voucher that has no name or dates; the ad-free
 * tab lists its two usable vouchers; each tab's history link opens its history screen with the used
 * and expired vouchers of the data, and a drag to the Ke-coin history's end adds its next page; the
 * complete lists end with no loading footer.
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
            assertTrue("the 5 Ke-coin amount is not drawn readably", readable(tickets, "5"));

            View page = tickets.getWindow().getDecorView();
            // The third voucher has no game scope, so its detail screen asks for its games; the data
            // answers nothing there, and the screen offers a retry instead of loading forever.
            StartRun.click(StartRun.viewsWithText(page, tickets.getString(R.string.qg_coupon_details)).get(2));
            Activity detail = run.followStarted();
            assertTrue("the failed game list shows " + StartRun.texts(detail),
                    StartRun.waitFor(() -> StartRun.texts(detail).contains(detail.getString(R.string.request_error_action))));
            detail.finish();
            Activity history = openHistory(run, page, R.string.meldator_coupon_detail_title,
                    "com.nearme.play.module.myproperty.meldator.MeldaTorTicketHistoryActivity",
                    "ke-coin-history", "Ke coin 8 off", "Ke coin 6 off");
            ListView list = shownList(history.getWindow().getDecorView());
            int[] at = new int[2];
            list.getLocationInWindow(at);
            for (int i = 0; i < 3 && !StartRun.texts(history).contains("Ke coin 9 off"); i++) {
                StartRun.fingerDrag(history, at[0] + list.getWidth() / 2f, at[1] + list.getHeight() - 20, at[1] + 20);
            }
            assertTrue("the history's next page shows " + StartRun.texts(history),
                    StartRun.waitFor(() -> StartRun.texts(history).contains("Ke coin 9 off")));
            history.finish();
            StartRun.click(StartRun.viewsWithText(page, "Ad-free vouchers").get(0));
            StartRun.waitFor(() -> StartRun.texts(tickets).containsAll(Arrays.asList("Ad-free 1 day", "Ad-free 3 days")));
            run.screenshot(tickets, "ad-free-vouchers");
            assertFalse("the complete ad-free list ends in a loading footer", loadingFooterShown(page));
            openHistory(run, page, R.string.my_property_ticket_title,
                    "com.nearme.play.module.myproperty.adfree.AdFreeTicketHistoryActivity",
                    "ad-free-history", "Ad-free 7 days", "Ad-free 2 days").finish();
        }
    }

    /**
     * Whether the shown text is drawn in its window in its colour on a ground of a clearly other
     * colour.
     */
    private static boolean readable(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        TextView view = (TextView) StartRun.viewsWithText(root, text).get(0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int color = view.getCurrentTextColor();
        boolean glyph = false;
        boolean ground = false;
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                int distance = Math.abs(Color.red(pixel) - Color.red(color))
                        + Math.abs(Color.green(pixel) - Color.green(color))
                        + Math.abs(Color.blue(pixel) - Color.blue(color));
                glyph |= distance < 48;
                ground |= distance > 192;
            }
        }
        return glyph && ground;
    }

    /**
     * Whether a list footer under the view shows its loading state (the spinner and its text).
     */
    private static boolean loadingFooterShown(View view) {
        if (view.getId() == R.id.loading_container && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (loadingFooterShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clicks the voucher page's history link and checks that its screen shows both vouchers.
     */
    private static Activity openHistory(StartRun run, View page, int link, String screen, String moment,
            String... vouchers) throws Exception {
        MineSteps.click(page, link);
        Activity history = run.followStarted();
        assertEquals(screen, history.getClass().getName());
        StartRun.waitFor(() -> StartRun.texts(history).containsAll(Arrays.asList(vouchers)));
        run.screenshot(history, moment);
        Set<String> shown = StartRun.texts(history);
        assertTrue(moment + " shows " + shown, shown.containsAll(Arrays.asList(vouchers)));
        assertFalse(moment + " ends in a loading footer", loadingFooterShown(history.getWindow().getDecorView()));
        return history;
    }

    /** The first shown ListView under the view. */
    private static ListView shownList(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
