/*
 * Tells a normal game scene apart from an H5 activity scene.
 */
package com.oplus.play.feature.game.internal.data.type;

public enum GameSceneEnum {
    NORMAL_SCENE,       //普通场景
    H5ACTIVITY_SCENE;   //h5活动场景
}
