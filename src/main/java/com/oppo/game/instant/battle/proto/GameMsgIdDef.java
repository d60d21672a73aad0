/*
 * Integer message IDs for the battle game protocol. Going by the comments, C2S names run from
 * client to server and S2C names from server to client. A request and its answer sit on
 * consecutive numbers, such as 20001 for the login request and 20002 for its response.
 */
package com.oppo.game.instant.battle.proto;

public class GameMsgIdDef {
    public static final int Msg_COM_HeartBeat = 99; // 心跳协议

    /** 200xx游戏相关协议ID */
    public static final int Msg_C2S_LoginGameReqID = 20001; // 登陆请求
    public static final int Msg_S2C_LoginGameRspID = 20002; // 登陆响应
    public static final int Msg_C2S_GameFinishID = 20003; // 提交游戏结果请求
    public static final int Msg_S2C_StartGameNotifyID = 20004; // 游戏开始通知
    public static final int Msg_S2C_GameOverNotifyID = 20005; // 游戏结束通知
    public static final int Msg_C2S_BroadCastID = 20006; // 上行玩家数据消息
    public static final int Msg_S2C_NotifyMsgID = 20007; // 下发玩家数据消息
    public static final int Msg_C2S_RedayID = 20008; // 游戏Ready协议
    public static final int Msg_C2S_UploadGameScheduleID = 20009; // 上报游戏进度
    public static final int Msg_S2C_UploadGameScheduleNotifyID = 20010; // 下发游戏进度
    public static final int Msg_S2C_PrepareFinishNotifyID = 20011; // 服务器通知游戏预加载完成
    /**
     * Token request and its response use the pair 20012 and 20013.
     */
    public static final int Msg_C2S_GetAgoraTokenReq = 20012;
    public static final int Msg_S2C_GetAgoraTokenRsp = 20013;
    public static final int Msg_C2S_GameStatusSettingReq = 20014; // 客户端上报设置状态
    public static final int Msg_S2C_GameStatusSettingNotify = 20015; // 服务端广播设置状态给所有房间内游戏人员
}
