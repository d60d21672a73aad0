/*
 * Empty entity with no fields, only a public no-argument constructor.
 */
package com.oplus.play.feature.game.internal.data.entity;

public class PlaceholderEntity {

    public PlaceholderEntity() {
    }
}
