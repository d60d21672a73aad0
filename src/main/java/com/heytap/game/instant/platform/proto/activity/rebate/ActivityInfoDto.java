package com.heytap.game.instant.platform.proto.activity.rebate;

/**
 * The activity a rebate answer belongs to.
 */
public class ActivityInfoDto {
}
