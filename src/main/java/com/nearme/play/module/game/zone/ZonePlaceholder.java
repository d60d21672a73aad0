/*
 * Empty class that declares no fields, methods or behavior at all.
 */
package com.nearme.play.module.game.zone;

public class ZonePlaceholder {
}
