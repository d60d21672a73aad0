/*
 * An Emojicon preset with the int 1, char 1 and an empty string.
 */
package com.nearme.play.emojicon.emoji;

public class EmptyEmojicon extends

        Emojicon {

    public EmptyEmojicon() {
        super(1, (char) 1, "");
    }

}
