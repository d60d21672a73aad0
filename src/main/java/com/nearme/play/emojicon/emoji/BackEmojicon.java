/*
 * An Emojicon preset with R_drawable.DRAWABLE_BACK, char 1 and an empty string.
 */
package com.nearme.play.emojicon.emoji;

import com.nearme.play.emojicon.R_drawable;

public class BackEmojicon extends Emojicon {

    public BackEmojicon() {
        super(R_drawable.DRAWABLE_BACK, (char) 1, "");
    }

}
