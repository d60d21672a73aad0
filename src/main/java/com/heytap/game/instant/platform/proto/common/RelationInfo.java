package com.heytap.game.instant.platform.proto.common;

/**
 * The relation between the user and another user, as IMBasicInfo carries it.
 */
public class RelationInfo {
}
