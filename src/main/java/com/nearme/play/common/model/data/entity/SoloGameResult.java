package com.nearme.play.common.model.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A solo-mode result that adds a per-player settlement list, read from the JSON key gamePlayers,
 * to the shared GameResult fields.
 */
public class SoloGameResult extends GameResult {
	@SerializedName("gamePlayers")
	private List<BattleSettlementPlayer> gamePlayers;

	public List<BattleSettlementPlayer> getGamePlayers() {
		return gamePlayers;
	}

	public void setGamePlayers(List<BattleSettlementPlayer> gamePlayers) {
		this.gamePlayers = gamePlayers;
	}
}
