package com.nearme.play.common.model.data.entity;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

/**
 * Describes one game invitation: its id, the GameInfo of the game being offered, a message and its
 * current state. Every field is null until set, and no setter checks its input.
 */
public class GameInvitation {
	private String inviteId;
	private GameInfo gameInfo;
	private String inviteMessage;
	/**
	 * Holds whatever state was last passed to setInviteState. Nothing in this class moves it from
	 * one state to another.
	 */
	private GameInvitationState inviteState;

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public String getInviteId() {
		return inviteId;
	}

	public GameInvitationState getInviteState() {
		return inviteState;
	}

	public String getInviteMessage() {
		return inviteMessage;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	public void setInviteId(String inviteId) {
		this.inviteId = inviteId;
	}

	public void setInviteState(GameInvitationState inviteState) {
		this.inviteState = inviteState;
	}

	public void setInviteMessage(String inviteMessage) {
		this.inviteMessage = inviteMessage;
	}
}
