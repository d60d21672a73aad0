/*
 * Request body with no fields, so it serialises to no tagged data.
 */
package com.heytap.game.instant.battle.proto.game;

public class GetTableStatusReq {
}
