/*
 * Builds a favorites dialog whose only list item is the mark item, wired to a fake bridge that
 * records each transaction. Tapping the mark item must send an add request and show the game as
 * marked. The test then answers that request itself with the game-removed code and expects the
 * mark to be taken back.
 */
package corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.nearme.play.sdk.game.toolbar.DialogDataWrapper;
import com.nearme.play.sdk.game.toolbar.DialogListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.common.BitmapCallback;
import app.common.GameBridge;
import app.common.LoginCallback;
import app.common.TransactionTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Adding a game to the favorites marks it at once; when the server answers that the game was
 * removed, the mark goes back, so shown and stored agree and the next tap is taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoriteDialogTest {

    /**
     * Transactions arrive here in the order the fake bridge receives them.
     */
    private final List<TransactionTask> sent = new ArrayList<>();

    @Test
    public void removedGameAnswerTakesBackTheMark() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // The wrapper holds one MARK_GAME item and an empty second list, with the fake bridge
        // passed as its bridge argument.
        DialogDataWrapper wrapper = new DialogDataWrapper("Star Duel", "com.sample.game.starjumper", "1001",
                "1001", null, new Bridge(), new ArrayList<>(Collections.singletonList(DialogListItem.MARK_GAME)),
                new ArrayList<>(), null);
        // The game starts unmarked, so the first tap is an add.
        wrapper.setStatus("token-1");
        wrapper.setMarked(false);
        FavoriteDialog dialog = new FavoriteDialog(context, wrapper);
        // Idling runs any work posted while the dialog was built. Clearing afterward makes
        // sent.get(0) the tap's own request.
        ShadowLooper.idleMainLooper();
        sent.clear();

        // The user taps the mark item: an add goes out and the game shows as marked.
        markItem(dialog.getWindow().getDecorView()).performClick();
        assertEquals("/usergame/apk/user/favorite/add", sent.get(0).getName());
        assertTrue(dialog.isMarked());

        // The response goes straight to the request's listener with the game-removed code, with no
        // network involved.
        sent.get(0).getListener().onTransactionSuccess(0, 0, 200,
                new Response<>(ResponseCode.GAME_REMOVED.getCode(), "removed"));
        // UI updates posted by the listener run before isMarked is checked.
        ShadowLooper.idleMainLooper();
        assertFalse("a removed game still shows as marked", dialog.isMarked());
    }

    /**
     * Searches depth-first in child order for the first view whose tag is the MARK_GAME item by
     * identity, and returns null if none matches.
     */
    private static View markItem(View view) {
        if (view.getTag() == DialogListItem.MARK_GAME) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View item = markItem(((ViewGroup) view).getChildAt(i));
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Every method is empty except executeTransaction, which records the task. As a non-static
     * inner class it can reach the test's sent list.
     */
    private class Bridge implements GameBridge {
        @Override public void addListener(LoginCallback loginCallback) { }
        @Override public void removeListener(LoginCallback loginCallback) { }
        @Override public void initSdk(Context context) { }
        @Override public void openPage(Context context, String pkgName, String page) { }
        @Override public void executeTransaction(TransactionTask transactionTask) { sent.add(transactionTask); }
        @Override public void reportEvent(String category, String eventId, Map<String, String> map) { }
        @Override public void loadImage(String url, BitmapCallback bitmapCallback) { }
        @Override public void openWebView(Context context, String url, String name) { }
        @Override public void createShortcut(Context context) { }
        @Override public void restartGame() { }
        @Override public void login(LoginCallback loginCallback) { }
        @Override public void fetchToken(LoginCallback loginCallback) { }
        @Override public void onPause() { }
        @Override public void release() { }
    }
}
