package com.nearme.play.common.model.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Settlement where each player is ranked individually; the JSON key is "gamePlayers".
 */
public class SoloGameResult extends GameResult {
	@SerializedName("gamePlayers")
	private List<SettlementPlayer2> gamePlayers;

	public List<SettlementPlayer2> getGamePlayers() {
		return gamePlayers;
	}

	public void setGamePlayers(List<SettlementPlayer2> gamePlayers) {
		this.gamePlayers = gamePlayers;
	}
}
