/*
 * Maps named operation results and player states to numeric string codes, grouped by range: 1000s
 * for operation results, 10000s for online status, 10050s for player activity and 10100s for
 * post-summary choices.
 */
package com.oppo.game.instant.platform.proto.common;

public enum CommonCode
{
    OP_SUCCESS("1000"),
    OP_FAIL("1050"),

    STATUS_OFF_LINE("10000"),
    STATUS_ON_LINE("10001"),
    STATUS_HIDDEN("10002"),

    PLAYER_STATUS_FREE("10050"),
    PLAYER_STATUS_MATCHING("10051"),
    PLAYER_STATUS_PREPAREING("10052"),
    PLAYER_STATUS_FIGHTING("10053"),

    SUMMARY_STATUS_STAY("10100"),
    SUMMARY_STATUS_CHANGE_GAME("10101"),
    SUMMARY_STATUS_LEAVE("10102"),//离开观战
    SUMMARY_STATUS_WANT_AGAGIN("10103");//想在来一局

    CommonCode(String code)
    {
        this.code = code;
    }

    String code;

    public String getCode()
    {
        return code;
    }

    /**
     * Enum constants are single shared instances, so this changes the code for every user of that
     * constant in the JVM.
     */
    public void setCode(String code)
    {
        this.code = code;
    }
}
