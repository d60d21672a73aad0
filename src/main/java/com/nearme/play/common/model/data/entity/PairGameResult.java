/*
 * A two-sided result that adds winner and loser players and a draw flag, read from the JSON keys
 * of the same names, to the shared GameResult fields.
 */
package com.nearme.play.common.model.data.entity;

import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import com.google.gson.annotations.SerializedName;

public class PairGameResult extends GameResult {

	@SerializedName("winner")
	private GamePlayer winner;

	@SerializedName("loser")
	private GamePlayer loser;

	@SerializedName("draw")
	private boolean draw;

	public GamePlayer getLoser() {
		return loser;
	}

	public GamePlayer getWinner() {
		return winner;
	}

	public void setLoser(GamePlayer loser) {
		this.loser = loser;
	}

	public void setWinner(GamePlayer winner) {
		this.winner = winner;
	}
}
