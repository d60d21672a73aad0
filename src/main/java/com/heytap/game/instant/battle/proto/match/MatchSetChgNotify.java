/*
 * Push sent when a match's grouping changes, carrying the match id and the current list of camps,
 * each with its members.
 */
package com.heytap.game.instant.battle.proto.match;

import io.protostuff.Tag;

import java.util.List;

/**
 * @description 对局分组发生变化的推送
 */
public class MatchSetChgNotify {

    @Tag(1)
    private String matchId;

    @Tag(2)
    private List<MatchCampInfo> matchCamps;

    public List<MatchCampInfo> getMatchCamps() {
        return matchCamps;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchCamps(List<MatchCampInfo> matchCamps) {
        this.matchCamps = matchCamps;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    /**
     * The camps print through MatchCampInfo.toString, which in turn prints each member, so one
     * call shows the whole grouping.
     */
    @Override
    public String toString() {
        return "MatchSetChgNotify{" +
                "matchId='" + matchId + '\'' +
                ", matchCamps=" + matchCamps +
                '}';
    }
}
