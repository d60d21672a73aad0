/*
 * Separate item type that inherits SingleVideoCardItem's behaviour unchanged.
 */
package com.nearme.play.card.impl.item;

public class HorizontalSingleVideoCardItem extends SingleVideoCardItem {

}
