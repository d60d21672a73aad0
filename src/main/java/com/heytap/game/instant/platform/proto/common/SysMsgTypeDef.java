package com.heytap.game.instant.platform.proto.common;

/**
 * These values are message-type codes sent as SysMsgDTO.systemMsgType.
 */
public class SysMsgTypeDef {

    // 新申请 申请数量改变的时候 走这个
    public static final int NEW_APPLY = 10000;

    // 展示所有邀请 toast 的目标结构 {@link InviteGameToastInfoDto }
    public static final int INVITE_BATTLE_TOAST = 10050;


}
