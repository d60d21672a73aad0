/*
 * End-of-battle data: battle id, winning and failed player ids, draw flag, numeric and text
 * reasons.
 */
package com.nearme.play.model.business.gamesupport.interactive;

import java.util.List;

public class GameEndNotify {
    public String battleId;
    public List<String> failedPlayerIdList;
    public boolean isDraw;
    public int reason;
    public String reasonStr;
    public List<String> winPlayerIdList;
}
