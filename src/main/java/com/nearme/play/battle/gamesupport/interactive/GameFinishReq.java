/*
 * Finish request carrying the settlement type and the winner, along with both a per-player and a
 * per-camp settlement list.
 */
package com.nearme.play.battle.gamesupport.interactive;

import java.util.List;

public class GameFinishReq {
        /**
         * 结算类型
         */
        public int type;
        /**
         * 胜利方
         */
        public String winner;

        /**
         * 用户结算
         */
        public List<GameFinishSettlementPlayer> players;

        /**
         * 阵营结算
         */
        public List<GameFinishSettlementCamp> camps;
}
