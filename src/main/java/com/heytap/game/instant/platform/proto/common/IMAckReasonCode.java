/*
 * Integer reason codes for an IM message receipt, with SUC at 0 and the FAIL_ constants nonzero.
 */
package com.heytap.game.instant.platform.proto.common;

/**
 * IM消息回执原因码
 */
public interface IMAckReasonCode {
    int SUC = 0;
    int FAIL_HATER = 10;
    int FAIL_NOT_FRIEND = 11;
    int FAIL_HATER_F = 12;
    int FAIL_SYSTEM = 20;
    int FAIL_ILLE = 21;
}
