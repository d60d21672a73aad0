/*
 * Info response that adds an array of camps, each holding its players.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class InfoRspMultiPlayerTeamBased extends InfoRspBase {
    /**
     * 阵营信息
     */
    public CampInfo[] camps;
}
