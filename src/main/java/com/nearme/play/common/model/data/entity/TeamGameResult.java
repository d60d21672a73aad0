package com.nearme.play.common.model.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Settlement grouped by camp; each camp holds its own players and score.
 */
public class TeamGameResult extends GameResult {
	@SerializedName("settlementCamps")
	private List<SettlementCamp2> settlementCamps;

	public List<SettlementCamp2> getSettlementCamps() {
		return settlementCamps;
	}

	public void setSettlementCamps(List<SettlementCamp2> settlementCamps) {
		this.settlementCamps = settlementCamps;
	}
}
