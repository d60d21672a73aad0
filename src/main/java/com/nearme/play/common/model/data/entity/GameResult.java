/*
 * Abstract base for a settlement result parsed from JSON by Gson. It holds the fields every result
 * shares: settlement type, battle mode, game-over reason and its text, battle id, package name,
 * table id and game-over result. PairGameResult adds winner, loser and draw, SoloGameResult adds a
 * player list, and TeamGameResult adds settlement camps. Which subclass a payload is parsed into
 * is not decided in this class, and settlementType and battleGameMode are kept as raw ints.
 */
package com.nearme.play.common.model.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏结算
 */
public abstract class GameResult {
	/**
	 * Each SerializedName key equals its field name, so a field can be renamed without changing
	 * the JSON format as long as the annotation stays.
	 */
	@SerializedName("settlementType")
	private int settlementType;

	@SerializedName("battleGameMode")
	private int battleGameMode;

	@SerializedName("gameOverReason")
	private int gameOverReason;

	/**
	 * Holds a text form of the reason next to the int code gameOverReason. It has a setter and
	 * appears in toString but has no getter.
	 */
	@SerializedName("gameOverReasonStr")
	private String gameOverReasonStr;

	@SerializedName("battleId")
	private String battleId;

	@SerializedName("pkgName")
	private String pkgName;

	@SerializedName("tableId")
	private String tableId;

	@SerializedName("gameOverResult")
	private int gameOverResult;

	public int getBattleGameMode() {
		return battleGameMode;
	}

	public String getBattleId() {
		return battleId;
	}

	public int getGameOverReason() {
		return gameOverReason;
	}

	public int getGameOverResult() {
		return gameOverResult;
	}

	public String getPkgName() {
		return pkgName;
	}

	public int getSettlementType() {
		return settlementType;
	}

	public String getTableId() {
		return tableId;
	}

	public void setBattleGameMode(int battleGameMode) {
		this.battleGameMode = battleGameMode;
	}

	public void setBattleId(String battleId) {
		this.battleId = battleId;
	}

	public void setGameOverReason(int gameOverReason) {
		this.gameOverReason = gameOverReason;
	}

	public void setGameOverReasonStr(String gameOverReasonStr) {
		this.gameOverReasonStr = gameOverReasonStr;
	}

	public void setGameOverResult(int gameOverResult) {
		this.gameOverResult = gameOverResult;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setSettlementType(int settlementType) {
		this.settlementType = settlementType;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	@Override
	public String toString() {
		// Prints only these shared fields. None of the subclasses shown overrides it, so winner,
		// players or camps never appear in this text.
		return "GameResult{" +
				"settlementType=" + settlementType +
				", battleGameMode=" + battleGameMode +
				", gameOverReason=" + gameOverReason +
				", gameOverReasonStr='" + gameOverReasonStr + '\'' +
				", battleId='" + battleId + '\'' +
				", pkgName='" + pkgName + '\'' +
				", tableId='" + tableId + '\'' +
				", gameOverResult=" + gameOverResult +
				'}';
	}
}
