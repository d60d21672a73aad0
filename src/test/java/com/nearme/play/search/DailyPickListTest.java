/*
 * Drives one scenario through StartRun: the app starts against daily.json, a click on the home
 * card header opens the daily pick list, and a click on the first pick's cover opens that pick's
 * screen. Each step waits with StartRun.waitFor or idleFor, then checks what shows by text, by
 * bitmap equality with the served picture files, or by the window rectangles of views. run records
 * the latest activity, so each click that starts a screen is followed by followStarted before the
 * new one is used. assertLaidOut applies one row check to the bar and to the card at the list's
 * end.
 */
package com.nearme.play.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.nearme.play.R;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The header of the home tab's daily pick card opens the daily pick list, which asks the server for
 * a page of picks (a request for none gets none) and shows them, each on its served cover picture; a pick's cover opens that pick's screen, whose picture
 * shows at the top as its header and whose game shows with its icon, name and button side by side in the bar and in the card at the list's end;
 * its texts stand in by their padding with their gravity, its picture within its margins, and its title shows in the header as the list scrolls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class DailyPickListTest {

    @Test
    public void theDailyPickCardHeaderOpensTheListOfDailyPicks() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/search/daily.json"),
                new File("target/screens-search"))) {
            // start() returns only after MainActivity shows every game name in daily.json, or
            // after its 60 s wait runs out.
            Activity main = run.start();
            // the card list takes a header click that comes right after another as a double click
            StartRun.idleFor(2000);
            // get(0) throws when no shown view has this text; click then walks up to the nearest
            // clickable parent.
            StartRun.click(StartRun.viewsWithText(main.getWindow().getDecorView(), "Daily pick").get(0));
            // followStarted returns null when no activity starts within 60 s, so the next line
            // then fails with a NullPointerException.
            Activity list = run.followStarted();
            assertEquals("com.nearme.play.module.recommend.SingleDayRecommendListActivity", list.getClass().getName());
            // the second pick's game has no summary: the pick still shows its own description
            assertTrue("the daily pick list shows " + StartRun.texts(list), StartRun.waitFor(() ->
                    StartRun.texts(list).containsAll(Arrays.asList("Daily desc one", "Daily desc two"))));
            // findViewById returns the first match in tree order, so this is the first laid-out
            // pick's cover.
            ImageView cover = list.findViewById(R.id.daily_recommend_cover_image);
            View title = StartRun.viewsWithText(cover.getRootView(), "Daily game one").get(0);
            Rect onScreen = new Rect();
            Rect titleOnScreen = new Rect();
            // The lambda refills both Rects on each poll; the title's visible rect must lie wholly
            // inside the cover's. The date text is checked once, after the wait ends.
            assertTrue("the first pick's title shows on its cover, with the date: " + StartRun.texts(list), StartRun.waitFor(() ->
                    cover.getDrawable() instanceof BitmapDrawable && cover.getGlobalVisibleRect(onScreen)
                    && title.getGlobalVisibleRect(titleOnScreen) && onScreen.contains(titleOnScreen))
                    && StartRun.texts(list).contains("12月"));
            // Each row pairs a pick's title with the resource file its cover is served from.
            for (String[] pick : new String[][] {{"Daily game one", "daily1.png"}, {"Daily game two", "daily2.png"}}) {
                // Searching from the title's parent finds the cover of that pick's own item, not
                // the first one in the list.
                ImageView shown = ((View) StartRun.viewsWithText(cover.getRootView(), pick[0]).get(0).getParent())
                        .findViewById(R.id.daily_recommend_cover_image);
                Bitmap served = BitmapFactory.decodeStream(new FileInputStream("src/test/resources/search/" + pick[1]));
                // Bitmap.sameAs needs equal size, config and pixels, so any resizing of the served
                // picture fails this check.
                assertTrue(pick[0] + "'s cover shows its served picture", StartRun.waitFor(() -> shown.getDrawable()
                        instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(served)));
            }
            run.screenshot(list, "daily-pick");

            // The cover is the first pick's, so the pick screen is expected to show "Daily game
            // one".
            StartRun.click(cover);
            Activity pick = run.followStarted();
            assertEquals("com.nearme.play.module.recommend.SingleDayRecommendComponentActivity", pick.getClass().getName());
            assertTrue("the pick's close button shows", pick.findViewById(R.id.qg_in_square_activity_close).isShown());
            assertTrue("the pick's bar shows its game: " + StartRun.texts(pick), StartRun.waitFor(() ->
                    StartRun.texts(pick).contains("Daily game one summary")));
            ImageView picture = pick.findViewById(R.id.background_iamge_fl);
            Rect shown = new Rect();
            // The picture must start at the window's top (top == 0) and be exactly as tall as the
            // header image in the same screen.
            boolean atTop = StartRun.waitFor(() -> picture.isShown() && picture.getDrawable() instanceof BitmapDrawable
                    && picture.getGlobalVisibleRect(shown) && shown.top == 0
                    && shown.height() == pick.findViewById(R.id.daily_recommendation_header_image).getHeight());
            assertTrue("the pick's picture shows at the top, sized as the list's header: " + shown, atTop);
            run.screenshot(pick, "daily-pick-picture");
            ViewGroup bar = pick.findViewById(R.id.bottom_layout);
            assertLaidOut("bar", bar, bar.findViewById(R.id.icon), bar.findViewById(R.id.title), bar.findViewById(R.id.btn_action));
            ListView list2 = pick.findViewById(R.id.list_content);
            // 16dp in pixels: at the xhdpi density of 2 this gives 32, so on a 720-px-wide list
            // the texts must span 32 to 688.
            int inset = Math.round(16 * pick.getResources().getDisplayMetrics().density);
            // Global rects are compared with the list's width and inset, which only works while
            // the list starts at the window's left edge.
            int width = list2.getWidth();
            // Scrolls 400 px, then idles so the header's reaction to the scroll settles before the
            // screenshot and the checks.
            list2.scrollListBy(400);
            StartRun.idleFor(500);
            run.screenshot(pick, "daily-pick-title");
            Rect text = new Rect();
            Rect right = new Rect();
            Rect image = new Rect();
            // Only rows laid out after the scroll are searched, and each lookup takes the first
            // match.
            list2.findViewById(R.id.item_tv_text).getGlobalVisibleRect(text);
            StartRun.viewsWithText(list2, "Have a good trip.").get(0).getGlobalVisibleRect(right);
            list2.findViewById(R.id.iv_bg_image).getGlobalVisibleRect(image);
            // right.left past the middle puts the second text in the right half, aligned to the
            // right inset.
            assertTrue("the texts stand 16dp in from each edge, the second to the right: " + text + " " + right, text.left == inset
                    && text.right == width - inset && right.right == width - inset && right.left > width / 2);
            // top and bottom are taken from the rect itself, so only the horizontal placement is
            // checked.
            assertEquals("the picture stands centred within its margins", new Rect(inset, image.top, width - inset, image.bottom), image);
            // The cast throws ClassCastException when the pick screen is not a
            // BaseAppCompatActivity.
            COUIToolbar toolbar = ((BaseAppCompatActivity) pick).getToolBar();
            View header = pick.findViewById(R.id.header_container);
            Rect titleShown = new Rect();
            Rect close = new Rect();
            pick.findViewById(R.id.qg_in_square_activity_close).getGlobalVisibleRect(close);
            // After the scroll the header must be more than half opaque, and the toolbar's title
            // must show, read "Pick of the 14th" and not overlap the close button.
            assertTrue("the header fades in with the pick's title beside the close button", header.getAlpha() > 0.5f
                    && toolbar != null && toolbar.getTitleView() instanceof TextView && toolbar.getTitleView().isShown()
                    && "Pick of the 14th".equals(((TextView) toolbar.getTitleView()).getText().toString())
                    && toolbar.getTitleView().getGlobalVisibleRect(titleShown) && !Rect.intersects(titleShown, close));
            // Selecting the last item brings the card at the list's end into view.
            list2.setSelection(list2.getCount() - 1);
            StartRun.idleFor(1000);
            run.screenshot(pick, "daily-pick-card");
            assertLaidOut("card", pick.findViewById(R.id.daily_recommendation_resign_card_entrance),
                    pick.findViewById(R.id.daily_recommendation_game_icon),
                    pick.findViewById(R.id.daily_recommendation_game_name), pick.findViewById(R.id.daily_recommendation_game_btn));
        }
    }

    /** The game's icon, name and button show side by side inside its card, none covering the screen. */
    private static void assertLaidOut(String what, View card, View icon, View name, View button) {
        Rect c = new Rect();
        Rect i = new Rect();
        Rect n = new Rect();
        Rect b = new Rect();
        // The && chain stops at the first view with no visible rect, so the later Rects stay empty
        // in the message.
        assertTrue(what + " shows", card.isShown() && card.getGlobalVisibleRect(c) && icon.getGlobalVisibleRect(i)
                && name.getGlobalVisibleRect(n) && button.getGlobalVisibleRect(b));
        String at = what + " " + c + " icon " + i + " name " + n + " button " + b;
        // Edges may touch (<=) but not overlap, and the icon must be square; with a 1560-px root
        // (780dp at xhdpi) the card must be under 390 px tall.
        assertTrue("the icon, name and button sit side by side in the " + at, c.contains(i) && c.contains(n) && c.contains(b)
                && i.right <= n.left && n.right <= b.left && i.width() == i.height() && c.height() < card.getRootView().getHeight() / 4);
        // Both callers expect the first pick's game, since the first pick's cover was the one
        // clicked.
        assertEquals("Daily game one", ((TextView) name).getText().toString());
    }
}
