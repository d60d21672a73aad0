package com.heytap.game.instant.platform.proto.common;

/**
 * One member of a team that starts matching together.
 */
public class TeamMember {
}
