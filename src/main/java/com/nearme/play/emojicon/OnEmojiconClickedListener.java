package com.nearme.play.emojicon;

import com.nearme.play.emojicon.emoji.Emojicon;

/**
 * Told which cell of the emoji panel was clicked.
 */
public interface OnEmojiconClickedListener {
    void onEmojiconClicked(Emojicon emojicon);
}
