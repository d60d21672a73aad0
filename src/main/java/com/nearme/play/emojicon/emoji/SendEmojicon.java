/*
 * An Emojicon preset with R_drawable.DRAWABLE_SEND, char 1 and an empty string.
 */
package com.nearme.play.emojicon.emoji;

import com.nearme.play.emojicon.R_drawable;

public class SendEmojicon extends Emojicon {

    public SendEmojicon() {
        super(R_drawable.DRAWABLE_SEND, (char) 1, "");
    }

}
