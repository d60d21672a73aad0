package com.heytap.game.instant.battle.proto;

/**
 * Numeric message IDs for the battle protocol. Each value must stay unique and unchanged, because
 * both ends match messages by these numbers.
 */
public class GameMsgIdDef {

    /**
     * 公用区域
     */
    public static final int Msg_COM_HeartBeat = 99;
    /**
     * Security and heartbeat IDs sit below the 10000 range used by every other message here.
     */
    public static final int Msg_C2S_Security = 97;
    public static final int Msg_S2C_Security = 98;

    /**
     * 类型：client -> server
     * 描述：游戏登陆
     */
    public static final int Msg_C2S_LoginGameReqID = 20001;
    /**
     * 类型：server -> client
     * 描述：游戏登陆结果
     */
    public static final int Msg_S2C_LoginGameRspID = 20002;
    /**
     * 类型：client -> server
     * 描述：终端游戏结束
     */
    public static final int Msg_C2S_GameFinishID = 20003;
    /**
     * 类型：server -> client
     * 描述：开始游戏
     */
    public static final int Msg_S2C_StartGameNotifyID = 20004;
    /**
     * 类型：server -> client
     * 描述：游戏结束
     */
    public static final int Msg_S2C_GameOverNotifyID = 20005;
    /**
     * 类型：client -> server
     * 描述：消息广播
     */
    public static final int Msg_C2S_BroadCastID = 20006;
    /**
     * 类型：client -> server
     * 描述：消息广播
     */
    public static final int Msg_C2S_BroadCastID_V2 = 20041;

    /**
     * 类型：server -> client
     * 描述：通知消息
     */
    public static final int Msg_S2C_NotifyMsgID = 20007;
    /**
     * 类型：server -> client
     * 描述：通知消息
     */
    public static final int Msg_S2C_NotifyMsgID_V2 = 20042;

    /**
     * 类型：client -> server
     * 描述：玩家准备好
     */
    public static final int Msg_C2S_RedayID = 20008;
    /**
     * 类型：client -> server
     * 描述：玩家上报游戏行程
     */
    public static final int Msg_C2S_UploadGameScheduleID = 20009;
    /**
     * 类型：server -> client
     * 描述：通知上报游戏行程
     */
    public static final int Msg_S2C_UploadGameScheduleNotifyID = 20010;
    /**
     * 类型：server -> client
     * 描述：准备完成通知
     */
    public static final int Msg_S2C_PrepareFinishNotifyID = 20011;

    /**
     * client-->server
     * 获取Agora-Rtc-Token
     */
    public static final int Msg_C2S_GetAgoraTokenReq = 20012;
    /**
     * server-->client
     * 返回Agora-Rtc-Token
     */
    public static final int Msg_S2C_GetAgoraTokenRsp = 20013;

    /**
     * 类型：client -> server
     * 描述：游戏信息设置请求
     */
    public static final int Msg_C2S_GameStatusSettingReq = 20014;
    /**
     * 类型：server -> client
     * 描述：游戏信息设置通知
     */
    public static final int Msg_S2C_GameStatusSettingNotify = 20015;

    /**
     * 类型：client -> server
     * 描述：获取桌状态请求
     */
    public static final int Msg_C2S_GetTableStatusReq = 20016;
    /**
     * 类型：server -> client
     * 描述：获取桌状态结果
     */
    public static final int Msg_S2C_GetTableStatusRsp = 20017;

    /**
     * 类型：client -> server
     * 描述：游戏消息群发
     */
    public static final int Msg_C2S_MultiCastReq = 20018;
    /**
     * 类型：server -> client
     * 描述：游戏消息群发通知
     */
    public static final int Msg_S2C_MultiCastNotify = 20019;
    /**
     * 类型：client -> server
     * 描述：游戏指定人发消息
     */
    public static final int Msg_C2S_SendMsg2Players = 20020;
    /**
     * 类型：server -> client
     * 描述：游戏指定人发消息通知
     */
    public static final int Msg_S2C_SendMsg2PlayersNotify = 20021;

    /**
     * 类型：client -> server
     * 描述：组队模式下,上报游戏结束
     */
    public static final int Msg_C2S_GameFinishTeamRandom = 20022;
    /**
     * 类型：server -> client
     * 描述：组队模式下,游戏结束通知
     */
    public static final int Msg_S2C_GameOverNotifyTeamRandom = 20023;

    /**
     * 类型：client -> server
     * 描述：多人混战模式下,上报游戏结束
     */
    public static final int Msg_C2S_GameFinishSolo = 20024;
    /**
     * 类型：server -> client
     * 描述：多人混战模式下,游戏结束通知
     */
    public static final int Msg_S2C_GameOverNotifySolo = 20025;

    /**
     * 类型：client -> server
     */
    public static final int Msg_C2S_GetWay = 20026;

    /**
     * 类型：server -> client
     */
    public static final int Msg_S2C_GetWayNotify = 20027;

    /**
     * 类型：client -> server
     * 描述：获取ArgoraToken
     */
    public static final int Msg_C2S_AgoraTokenReq = 20028;
    /**
     * 类型：server -> client
     * 描述：获取ArgoraToken通知
     */
    public static final int Msg_S2C_AgoraTokenRsp = 20029;

    /**
     * 类型：client -> server
     * 描述：向玩家集合发送消息
     */
    public static final int Msg_C2S_SendMsg2PlayerSetReq = 41003;

    /**
     * 类型：server -> client
     * 描述：向玩家集合发送消息通知
     */
    public static final int Msg_S2C_SendMsg2PlayerSetNotify = 41004;

    /**
     * 类型：client -> server
     * 描述：获取agora相关信息
     */
    public static final int Msg_C2S_TakeAgoraTokenReq = 41005;

    /**
     * 类型：server -> client
     * 描述：返回agora相关信息
     */
    public static final int Msg_S2C_TakeAgoraTokenRsp = 41006;

    /**
     * 类型：client -> server
     * 描述：销毁tableId
     */
    public static final int Msg_C2S_DestroyTableReq = 41007;

    /**
     * 类型：server -> client
     * 描述：销毁tableId
     */
    public static final int Msg_S2C_DestroyTableRsp = 41008;

    /**
     * 类型：server -> client
     * 描述：玩家处于离线状态
     */
    public static final int Msg_S2C_PlayerOfflineNotify = 41009;

    /**
     * 类型：client -> server
     * 描述：客户端断开链接与中控服务连接
     */
    public static final int Msg_C2S_DisconnectPlayerID = 10002;

    /**
     * 类型：client -> server
     * 描述：上传匹配规则请求
     */
    public static final int Msg_C2S_UploadMatchRuleReq = 40001;
    /**
     * 类型：server -> client
     * 描述：上传匹配规则结果
     */
    public static final int Msg_S2C_UploadMatchRuleRsp = 40002;

    /**
     * 类型：client -> server
     * 描述：开始匹配请求
     */
    public static final int Msg_C2S_MatchStartReq = 40003;

    /**
     * 类型：server -> client
     * 描述：开始匹配结果
     */
    public static final int Msg_S2C_MatchStartRsp = 40004;
    /**
     * 类型：server -> client
     * 描述：匹配集合变更通知
     */
    public static final int Msg_S2C_MatchSetChgNotify = 40005;

    /**
     * 类型：server -> client
     * 描述：匹配成功通知
     */
    public static final int Msg_S2C_MatchSuccessNotify = 40006;
    /**
     * 类型：client -> server
     * 描述：取消匹配请求
     */
    public static final int Msg_C2S_MatchCancelReq = 40007;

    /**
     * 类型：server -> client
     * 描述：取消匹配结果
     */
    public static final int Msg_S2C_MatchCancelRsp = 40008;

    /**
     * 广播请求与通知
     */
    public static final int Msg_C2S_BroadCastReq = 41001;
    /**
     * Broadcast reuses the 410xx range; 41001 and 41002 sit just before 41003, which is already in
     * use.
     */
    public static final int Msg_S2C_BroadCastNotify = 41002;

}
