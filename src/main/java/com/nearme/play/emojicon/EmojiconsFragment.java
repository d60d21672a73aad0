package com.nearme.play.emojicon;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.nearme.play.emojicon.emoji.Emojicon;

/**
 * What the emoji panel does to the chat's input field: put an emoji in, delete backwards; and the
 * listener of its send key.
 */
public class EmojiconsFragment {

    /**
     * Deletes backwards as the keyboard's delete key does: the selection, or the character before
     * the cursor.
     */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Puts the emoji's text in place of the selection, or at the cursor.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        String emoji = emojicon.getEmoji();
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji, 0, emoji.length());
    }

    /**
     * Told when the panel's send key is clicked.
     */
    public interface OnEmojiconSendClickedListener {
        void onEmojiconSendClicked(View view);
    }

    /**
     * The name the chat screens implement the send listener under.
     */
    public interface OnEmojiconClickedListener extends OnEmojiconSendClickedListener {
    }
}
