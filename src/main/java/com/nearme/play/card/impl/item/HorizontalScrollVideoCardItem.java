/*
 * Declares a video item type that adds nothing to `SingleVideoCardItem`.
 */
package com.nearme.play.card.impl.item;

public class HorizontalScrollVideoCardItem extends SingleVideoCardItem {
}
