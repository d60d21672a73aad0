/*
 * Carries what the end-of-game screen needs: the result and reason codes, both players' scores,
 * and the nickname, avatar URL and sex of self and opponent. It also carries an error code, result
 * type, player count, table id and three lists for multi-player outcomes. The lists cover solo
 * players, team players and camps. Values are stored exactly as set, and toString dumps every
 * field for logging.
 */
package com.nearme.play.common.model.data.entity;

import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;

import java.util.List;

public class EndGameInfo {
	/**
	 * Int code fields default to 0 until their setter runs, so 0 cannot be told apart from "never
	 * set".
	 */
	private int gameOverResult;

	private int gameOverReason;

	/**
	 * playerOneScore and playerTwoScore are set independently, and nothing here ties either one to
	 * the self or opponent fields.
	 */
	private int playerOneScore;

	private int playerTwoScore;

	/**
	 * The opponent's profile fields and the matching self fields further down are independent
	 * strings, and each stays null until it is set.
	 */
	private String opponentIconUrl;

	private String opponentSex;

	private String gameOverMsg;

	private String selfNickName;

	private String selfIconUrl;

	private String opponentNickName;

	private String selfSex;

	private int errorCode;

	private int resultType;

	private int playerNum;

	private String tableId;

	/**
	 * Holds per-player entries for a solo-mode result, while teamPlayerList and campList hold the
	 * team-mode players and the camps.
	 */
	private List<MultiPlayerSoloModePlayerWrap> playerList;

	private List<MultiPlayerTeamBasedModePlayerWrap> teamPlayerList;

	private List<MultiPlayerTeamBasedModeCampWrap> campList;

	public int getGameOverResult() {
		return gameOverResult;
	}

	public String getOpponentIconUrl() {
		return opponentIconUrl;
	}

	public String getOpponentNickName() {
		return opponentNickName;
	}

	public String getOpponentSex() {
		return opponentSex;
	}

	public String getSelfIconUrl() {
		return selfIconUrl;
	}

	public String getSelfNickName() {
		return selfNickName;
	}

	public String getSelfSex() {
		return selfSex;
	}

	public void setGameOverMsg(String gameOverMsg) {
		this.gameOverMsg = gameOverMsg;
	}

	public void setGameOverReason(int gameOverReason) {
		this.gameOverReason = gameOverReason;
	}

	public void setGameOverResult(int gameOverResult) {
		this.gameOverResult = gameOverResult;
	}

	public void setOpponentIconUrl(String opponentIconUrl) {
		this.opponentIconUrl = opponentIconUrl;
	}

	public void setOpponentNickName(String opponentNickName) {
		this.opponentNickName = opponentNickName;
	}

	public void setOpponentSex(String opponentSex) {
		this.opponentSex = opponentSex;
	}

	public void setPlayerNum(int playerNum) {
		this.playerNum = playerNum;
	}

	public void setPlayerOneScore(int playerOneScore) {
		this.playerOneScore = playerOneScore;
	}

	public void setPlayerTwoScore(int playerTwoScore) {
		this.playerTwoScore = playerTwoScore;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public void setSelfIconUrl(String selfIconUrl) {
		this.selfIconUrl = selfIconUrl;
	}

	public void setSelfNickName(String selfNickName) {
		this.selfNickName = selfNickName;
	}

	public void setSelfSex(String selfSex) {
		this.selfSex = selfSex;
	}

	@Override
	public String toString() {
		// Several labels carry an "m" prefix, such as mGameOverResult or mTableId, so log text
		// does not match the field names exactly. Null strings print as 'null', and each list
		// prints through its elements' own toString.
		return "EndGameInfo{" +
				"mGameOverResult=" + gameOverResult +
				", mGameOverReason=" + gameOverReason +
				", mPlayerOneScore=" + playerOneScore +
				", mPlayerTwoScore=" + playerTwoScore +
				", mOpponentIconUrl='" + opponentIconUrl + '\'' +
				", mOpponentSex='" + opponentSex + '\'' +
				", mGameOverMsg='" + gameOverMsg + '\'' +
				", selfNickName='" + selfNickName + '\'' +
				", selfIconUrl='" + selfIconUrl + '\'' +
				", opponentNickName='" + opponentNickName + '\'' +
				", selfSex='" + selfSex + '\'' +
				", errorCode=" + errorCode +
				", mResultType=" + resultType +
				", playerNum=" + playerNum +
				", mTableId='" + tableId + '\'' +
				", teamPlayerList=" + teamPlayerList +
				", playerList=" + playerList +
				", campList=" + campList +
				'}';
	}

}
