package com.nearme.play.common.model.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A team-mode result that adds the list of camp settlements, read from the JSON key
 * settlementCamps, to the shared GameResult fields.
 */
public class TeamGameResult extends GameResult {
	@SerializedName("settlementCamps")
	private List<BattleSettlementCamp> settlementCamps;

	public List<BattleSettlementCamp> getSettlementCamps() {
		return settlementCamps;
	}

	public void setSettlementCamps(List<BattleSettlementCamp> settlementCamps) {
		this.settlementCamps = settlementCamps;
	}
}
