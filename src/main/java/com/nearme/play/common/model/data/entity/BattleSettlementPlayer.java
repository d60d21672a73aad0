/*
 * Holds one player's row of a solo settlement as a plain mutable bean, filled through setters and
 * read back through getters.
 */
package com.nearme.play.common.model.data.entity;

/**
 * A player's line in a solo settlement.
 */
public class BattleSettlementPlayer {
	private String userId;
	private boolean winner;
	private int gameOverResult;
	private String nickName;
	private int score;

	/**
	 * Returns the id stored by setUserId, read back under the player-id name.
	 */
	public String getPlayerId() {
		return userId;
	}

	public int getScore() {
		return score;
	}

	public int getGameOverResult() {
		return gameOverResult;
	}

	public String getNickName() {
		return nickName;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWinner(boolean winner) {
		this.winner = winner;
	}

	public void setGameOverResult(int gameOverResult) {
		this.gameOverResult = gameOverResult;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
