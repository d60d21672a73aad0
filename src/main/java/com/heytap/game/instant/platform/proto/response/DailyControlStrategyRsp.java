package com.heytap.game.instant.platform.proto.response;

/**
 * One day's play-time limit of the children control strategy.
 */
public class DailyControlStrategyRsp {
}
