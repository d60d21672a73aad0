package com.nearme.play.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.heytap.game.instant.platform.proto.request.ChangeInviteStatusReq;
import com.heytap.game.instant.platform.proto.request.SendMsgFromApkClientReq;
import com.nearme.play.R;
import com.nearme.play.hallserver.HallSocket;
import com.nearme.play.start.StartCommand;
import com.nearme.play.start.StartRun;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.feature.im.internel.im.ui.view.IMActivity;

import app.util.ThreadUtils;
import app.utils.ListPopupHelper;
import im.message.MessageDetails;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in user opens a conversation from the message centre: the chat shows the friend's two
 * messages the hall socket pushed, and their two game invites in the state the server pushed
 * (11053: the user's answer awaited), each with Accept and Refuse; Refuse sends the refusal (10054,
 * 2002) and the card shows the refusal the server's answer gives, Accept readies the game's package
 * and sends the acceptance (2000), and the card gives way once the answer has both players ready.
 * A blank message is not sent, the two the user types go out over the socket (10115), show in the
 * chat and are marked delivered by its answer (11113), Delete in the long-press menu of the
 * friend's message takes it off the chat and sends nothing, and the user's own avatar opens their
 * profile; the emoji button opens the emoji panel, whose emojis go into the input, and the more
 * button opens the panel offering a picture. "Play together" in the players list opens the chat with
 * its recommended games; there the server refuses what is sent (11113, reason 11: not friends), so a
 * typed message shows the failed mark, whose tap asks "You are not friends yet" and sends nothing,
 * and a tap on a game sends that game's invite (10115) once, its text carrying the user's id and its
 * frame the conversation's id. Opened again, the chat leaves the deleted message out, shows the
 * refused invite as the game's card, named from the battle games the chat loads, with its refusal,
 * and its messages in the order they were sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = StartCommand.SCREEN)
public class ChatTest {

    @Test
    public void conversationRowOpensTheChat() throws Exception {
        try (StartRun run = StartRun.open(Paths.get("src/test/resources/chat/chat.json"),
                new File("target/screens-chat"))) {
            Activity main = run.start();
            StartRun.signInFromMine(main, "1001", "tester1", "tester1@mail.test");
            main.findViewById(R.id.fl_message).performClick();
            Activity messages = run.followStarted();
            assertNotNull(messages);
            assertTrue(StartRun.waitFor(() -> StartRun.texts(messages).contains("Alice Park")));
            clickRow(StartRun.viewsWithText(messages.getWindow().getDecorView(), "Alice Park").get(0));
            Activity chat = run.followStarted();
            assertTrue("opened: " + chat, chat instanceof IMActivity);
            boolean shown = StartRun.waitFor(() -> StartRun.texts(chat).contains("See you in Star Duel"));
            assertTrue("chat shows: " + StartRun.texts(chat),
                    shown && StartRun.texts(chat).contains("Hi! Up for Star Duel?"));

            assertTrue("invite cards: " + StartRun.texts(chat), StartRun.waitFor(() ->
                    shownOnCard(chat, "battle-7001", R.id.im_item_accept_btn) && shownOnCard(chat, "battle-7002", R.id.im_item_reject_btn)
                    && StartRun.texts(card(chat, "battle-7001")).stream().anyMatch(t -> t.matches("[1-9][0-9]*s"))));
            run.screenshot(chat, "invites");
            StartRun.click(card(chat, "battle-7002").findViewById(R.id.im_item_reject_btn));
            String refused = chat.getString(R.string.accepted_other_text);
            assertTrue("refused card: " + StartRun.texts(chat), StartRun.waitFor(() ->
                    StartRun.texts(card(chat, "battle-7002")).contains(refused) && !shownOnCard(chat, "battle-7002", R.id.im_item_reject_btn)));
            StartRun.click(card(chat, "battle-7001").findViewById(R.id.im_item_accept_btn));
            assertTrue("accepted card: " + StartRun.texts(chat), StartRun.waitFor(() -> card(chat, "battle-7001").getParent() != null
                    && card(chat, "battle-7001").findViewById(R.id.im_item_accept_btn) == null));
            run.screenshot(chat, "invites answered");
            assertEquals(List.of("battle-7002 2002", "battle-7001 2000"), HallSocket.REQUESTS.stream()
                    .filter(r -> r instanceof ChangeInviteStatusReq).map(r -> new Gson().toJsonTree(r).getAsJsonObject())
                    .map(r -> r.get("invitationId").getAsString() + " " + r.get("status").getAsString())
                    .collect(Collectors.toList()));

            EditText input = chat.findViewById(R.id.input_edit_text);
            send(input, "   ");
            assertEquals("", input.getText().toString());
            assertFalse(HallSocket.RECEIVED.contains(10115));

            send(input, "Ready when you are");
            send(input, "Best of three?");
            shown = StartRun.waitFor(() -> StartRun.texts(chat).contains("Best of three?"));
            run.screenshot(chat, "chat");
            Set<String> texts = StartRun.texts(chat);
            assertTrue("chat shows: " + texts, shown && texts.contains("Ready when you are"));
            assertEquals(List.of("Ready when you are", "Best of three?"), HallSocket.REQUESTS.stream()
                    .filter(r -> r instanceof SendMsgFromApkClientReq).map(r -> ((SendMsgFromApkClientReq) r).getMsgContent()).collect(Collectors.toList()));
            assertTrue("sent messages not delivered", StartRun.waitFor(() -> sendStatus(chat, "Ready when you are")
                    .getVisibility() == View.GONE && sendStatus(chat, "Best of three?").getVisibility() == View.GONE));
            assertTrue(texts.contains("Alice Park") && texts.contains(chat.getString(R.string.connected_text)));

            // Delete, from the long-press menu of Alice's message, takes it off the chat and sends nothing.
            View hi = StartRun.viewsWithText(chat.getWindow().getDecorView(), "Hi! Up for Star Duel?").get(0);
            while (!hi.isLongClickable()) {
                hi = (View) hi.getParent();
            }
            hi.performLongClick();
            Field menu = ListPopupHelper.class.getDeclaredField("popup");
            menu.setAccessible(true);
            ((ListPopupWindow) menu.get(null)).performItemClick(0);
            assertTrue(StartRun.waitFor(() -> !StartRun.texts(chat).contains("Hi! Up for Star Duel?")));
            StartRun.idleFor(1000);
            assertFalse("deleted message sent", HallSocket.REQUESTS.stream().anyMatch(r -> r instanceof SendMsgFromApkClientReq
                    && "Hi! Up for Star Duel?".equals(((SendMsgFromApkClientReq) r).getMsgContent())));

            View sentRow = (View) StartRun.viewsWithText(chat.getWindow().getDecorView(), "Best of three?")
                    .get(0).getParent().getParent();
            sentRow.findViewById(R.id.im_container_avatar).performClick();
            Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("own avatar opened " + profile, profile.getBooleanExtra("key_is_self", false));

            chat.findViewById(R.id.emoji_button).performClick();
            View panel = chat.findViewById(R.id.emoji_panel);
            assertTrue(StartRun.waitFor(() -> !StartRun.viewsWithText(panel, "\uD83D\uDE00").isEmpty()));
            run.screenshot(chat, "emoji panel");
            View cell = (View) StartRun.viewsWithText(panel, "\uD83D\uDE00").get(0).getParent();
            AdapterView<?> grid = (AdapterView<?>) cell.getParent();
            grid.performItemClick(cell, grid.getPositionForView(cell), 0);
            assertEquals("\uD83D\uDE00", input.getText().toString());

            chat.findViewById(R.id.more_button).performClick();
            assertTrue(StartRun.waitFor(() -> StartRun.texts(chat).contains(chat.getString(R.string.picture))));

            // "Play together" on Alice in the players list opens the chat with its recommended games;
            // a tap on one sends its invite, carrying the user's id and the conversation's.
            close(chat);
            main.findViewById(100).performClick();
            StartRun.idleFor(1000);
            clickRow(StartRun.viewsWithText(main.getWindow().getDecorView(), "Battle games").get(0));
            Activity people = run.followStarted();
            assertTrue(StartRun.waitFor(() -> StartRun.texts(people).contains("Alice Park")));
            ((View) StartRun.viewsWithText(people.getWindow().getDecorView(), "Alice Park").get(0).getParent().getParent()
                    .getParent()).findViewById(R.id.tv_people_play).performClick();
            Activity together = run.followStarted();
            // the chat sets itself up (its title names the friend) once the relation query is answered
            assertTrue("chat not set up: " + StartRun.texts(together), StartRun.waitFor(() -> StartRun.texts(together).contains("Alice Park")));
            send(together.findViewById(R.id.input_edit_text), "Still there?");
            assertTrue("refused message not marked", StartRun.waitFor(() -> StartRun.texts(together).contains("Still there?")
                    && sendStatus(together, "Still there?").findViewById(R.id.im_avatar_container_failed_icon).isShown()));
            run.screenshot(together, "refused");
            sendStatus(together, "Still there?").findViewById(R.id.im_avatar_container_failed_icon).performClick();
            Dialog resend = ShadowDialog.getLatestDialog();
            assertTrue("no resend dialog", resend != null && resend.isShowing() && StartRun.texts(resend.getWindow().getDecorView())
                    .contains(together.getString(R.string.im_send_fail_not_friend)));
            StartRun.idleFor(1000);
            run.screenshot(together, resend, "resend asked");
            assertEquals(1, HallSocket.REQUESTS.stream().filter(r -> r instanceof SendMsgFromApkClientReq
                    && "Still there?".equals(((SendMsgFromApkClientReq) r).getMsgContent())).count());
            resend.dismiss();
            View strip = together.findViewById(R.id.im_recommend_game_content);
            assertTrue(StartRun.waitFor(() -> !StartRun.viewsWithText(strip, "Star Duel").isEmpty()));
            run.screenshot(together, "recommended games");
            View starDuel = ((View) StartRun.viewsWithText(strip, "Star Duel").get(0).getParent()).findViewById(R.id.im_recommend_game_item_icon);
            starDuel.performClick();
            boolean invited = StartRun.waitFor(() -> invites() == 1);
            assertTrue("sent: " + new Gson().toJson(HallSocket.REQUESTS), invited);
            StartRun.idleFor(1500);
            assertEquals("one tap, one invite", 1, invites());
            // the store's thread busy as the tap writes its invite, so the server's answer comes in meanwhile
            ThreadUtils.executeSingle(() -> LockSupport.parkNanos(1_000_000_000L));
            starDuel.performClick();
            assertTrue("a later tap sends again", StartRun.waitFor(() -> invites() == 2));
            StartRun.idleFor(2000);
            assertEquals("invite ids in the chat", 2, inviteIds(together));
            run.screenshot(together, "invite sent");

            // Opened again, the chat finds the invite's game among the battle games it loaded, the
            // refused invite keeps its refusal, and the messages stand in the order they were sent.
            close(together);
            clickRow(StartRun.viewsWithText(messages.getWindow().getDecorView(), "Alice Park").get(0));
            Activity again = run.followStarted();
            assertTrue("invite card: " + StartRun.texts(again),
                    StartRun.waitFor(() -> StartRun.texts(again).contains("Star Duel") && StartRun.texts(again).contains(refused)));
            run.screenshot(again, "invite");
            assertFalse("deleted message back", StartRun.texts(again).contains("Hi! Up for Star Duel?"));
            assertEquals("invite ids in the store", 2, inviteIds(again));
            List<Date> times = ((IMMessageAdapter) ((RecyclerView) again.findViewById(R.id.im_activity_recyclerview)).getAdapter())
                    .getMessages().stream().map(MessageDetails::getTime).filter(t -> t != null).collect(Collectors.toList());
            assertEquals(times.stream().sorted().collect(Collectors.toList()), times);
        }
    }

    /** The Star Duel invites sent, with the user's id in their text and the conversation's in their frame. */
    private static long invites() {
        return HallSocket.REQUESTS.stream().filter(r -> r instanceof SendMsgFromApkClientReq).map(r -> (SendMsgFromApkClientReq) r)
                .filter(r -> "com.sample.game.starjumper:-:1001:-:CN".equals(r.getMsgContent()) && "conv-3001".equals(r.getConversationId()))
                .count();
    }

    /** The user's Star Duel invites in the chat that carry their invite id. */
    private static long inviteIds(Activity chat) {
        return ((IMMessageAdapter) ((RecyclerView) chat.findViewById(R.id.im_activity_recyclerview)).getAdapter()).getMessages().stream()
                .filter(m -> m != null && m.getOwner() == 1000 && m.getMessageType() == 3 && m.getActionId() != null).count();
    }

    /** Leaves the screen as the platform does: finished, then destroyed. */
    private static void close(Activity screen) {
        screen.finish();
        Instrumentation platform = InstrumentationRegistry.getInstrumentation();
        platform.callActivityOnPause(screen);
        platform.callActivityOnStop(screen);
        platform.callActivityOnDestroy(screen);
    }

    /** Types the text and presses the keyboard's send key. */
    private static void send(EditText input, String text) {
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        StartRun.idleFor(500);
    }

    /** The pending spinner or failed icon beside the user's message; gone once it is delivered. */
    private static View sendStatus(Activity chat, String text) {
        View row = (View) StartRun.viewsWithText(chat.getWindow().getDecorView(), text).get(0).getParent().getParent();
        return (View) row.findViewById(R.id.im_avatar_container_loading_progress).getParent();
    }

    /** The chat's row of the invite's message (an empty view while it has none). */
    private static View card(Activity chat, String inviteId) {
        RecyclerView list = chat.findViewById(R.id.im_activity_recyclerview);
        List<MessageDetails> messages = ((IMMessageAdapter) list.getAdapter()).getMessages();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position >= 0 && inviteId.equals(messages.get(position).getActionId())) {
                return list.getChildAt(i);
            }
        }
        return new View(chat);
    }

    /** Whether the invite's card shows the view with this id. */
    private static boolean shownOnCard(Activity chat, String inviteId, int id) {
        View view = card(chat, inviteId).findViewById(id);
        return view != null && view.isShown();
    }

    /** Clicks the row holding the view, as a tap on it does. */
    private static void clickRow(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
