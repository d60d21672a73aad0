/*
 * Status values stored in IMApplyInfo.status; 0, 1 and 2 are the request states.
 */
package com.heytap.game.instant.platform.proto.common;

/**
 * 好友申请状态码
 */
public interface IMApplyStatusCode {
    int APPLY_ING = 0;
    int APPLY_AGREE = 1;
    int APPLY_REFUSE = 2;
    int MAX_STATUS_VALUE = 10;
}
