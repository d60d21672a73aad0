/*
 * Lists the three match kinds a game can use: none, sequence-based or random.
 */
package com.oplus.play.feature.game.internal.data.type;

public enum GameMatchEnum {
    NO_MATCH,       //无匹配
    SEQUENCE_MATCH,   //序列匹配,序列ID
    RANDOM_MATCH;   //随机匹配,序列ID
}
