/*
 * Result codes for a friend request; SUC here is 10, unlike SUC = 0 in IMAckReasonCode, so the two
 * sets must not be mixed.
 */
package com.heytap.game.instant.platform.proto.common;

/**
 * 好友申请结果码
 */
public interface IMApplyResultCode {
    int SUC = 10;
    int FAIL_HEATER = 11;
    int FAIL_FULL_FRI = 12;
    int FAIL_F_FULL_FRI = 13;
    int FAIL_FRIEND_ALREADY = 14;
    int SUC_RECEIEVE = 20;
}
