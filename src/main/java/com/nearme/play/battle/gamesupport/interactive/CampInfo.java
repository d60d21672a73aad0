/*
 * Groups the players of one camp under its camp id for multi-player modes.
 */
package com.nearme.play.battle.gamesupport.interactive;

import java.util.List;

//多人玩法时，带阵营下
public class CampInfo {
    public Integer campId;
    public List<PlayerInfo> players;
}
