/*
 * Declares one call that passes a card item a new image size and a new title text size;
 * CardItemResizeTwoImp stores them for later use.
 */
package com.nearme.play.card.impl.behavior;

public interface CardItemResizeTwo {

    void resize(int newImageSize, int newTitleTextSize);

}
