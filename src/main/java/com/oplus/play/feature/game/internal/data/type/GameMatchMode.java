/*
 * Two matching modes: the default normal mode and random matching.
 */
package com.oplus.play.feature.game.internal.data.type;

public enum GameMatchMode {
    NORMAL,				//默认
    RANDOM			//随机匹配

}
