/*
 * Mutable holder for one camp's settlement result: its camp id, score, battle result code and
 * member players. Each field is read and written through a plain getter and setter with no checks.
 */
package com.nearme.play.common.model.data.entity;

import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import java.util.List;

public class BattleSettlementCamp {
	private Integer campId;
	private Integer score;
	private Integer battleRet;
	/**
	 * setPlayers stores the caller's list reference as given, so later changes to that list show
	 * here as well.
	 */
	private List<GamePlayer> players;

	public Integer getBattleRet() {
		return battleRet;
	}

	public Integer getCampId() {
		return campId;
	}

	public List<GamePlayer> getPlayers() {
		return players;
	}

	public Integer getScore() {
		return score;
	}

	public void setBattleRet(Integer battleRet) {
		this.battleRet = battleRet;
	}

	public void setCampId(Integer campId) {
		this.campId = campId;
	}

	public void setPlayers(List<GamePlayer> players) {
		this.players = players;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

}
