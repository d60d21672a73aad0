/*
 * A vertical variant that inherits all behavior from SingleVideoCardItem unchanged.
 */
package com.nearme.play.card.impl.item;

public class VerticalSingleVideoCardItem extends SingleVideoCardItem {

}
