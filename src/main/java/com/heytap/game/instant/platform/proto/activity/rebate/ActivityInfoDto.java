package com.heytap.game.instant.platform.proto.activity.rebate;

public class ActivityInfoDto {
}
