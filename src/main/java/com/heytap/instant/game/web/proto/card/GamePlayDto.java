package com.heytap.instant.game.web.proto.card;

/**
 * One way of playing a game, as the pattern request lists them.
 */
public class GamePlayDto {
}
