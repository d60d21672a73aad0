/*
 * Parcelable and Gson-mapped form of one player in a team-mode result. It holds an invite status,
 * score, game-over result and the GamePlayer itself. The three ints are primitives, so they cannot
 * be null, and they default to 0. writeToParcel and the protected constructor must keep the same
 * field order.
 */
package com.nearme.play.common.model.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import com.google.gson.annotations.SerializedName;

public class MultiPlayerTeamBasedModePlayerWrap implements Parcelable {

	@SerializedName("inviteStatus")
	private int inviteStatus;

	@SerializedName("score")
	private int score;

	@SerializedName("gameOverResult")
	private int gameOverResult;

	@SerializedName("gamePlayer")
	private GamePlayer gamePlayer;


	public int getGameOverResult() {
		return gameOverResult;
	}

	public GamePlayer getGamePlayer() {
		return gamePlayer;
	}

	public int getInviteStatus() {
		return inviteStatus;
	}

	public int getScore() {
		return score;
	}

	public void setGameOverResult(int gameOverResult) {
		this.gameOverResult = gameOverResult;
	}

	public void setGamePlayer(GamePlayer gamePlayer) {
		this.gamePlayer = gamePlayer;
	}

	public void setInviteStatus(int inviteStatus) {
		this.inviteStatus = inviteStatus;
	}

	public void setScore(int score) {
		this.score = score;
	}

	@Override
	public String toString() {
		// Includes gamePlayer through its own toString, or the text "null" if it is unset.
		return "MultiPlayerTeamBasedModePlayerWrap{" +
				"inviteStatus=" + inviteStatus +
				", score=" + score +
				", gameOverResult=" + gameOverResult +
				", gamePlayer=" + gamePlayer +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order on the wire is inviteStatus, score, gameOverResult, gamePlayer. The constructor
		// reads these in exactly this order, so reordering either side corrupts every later field.
		dest.writeInt(this.inviteStatus);
		dest.writeInt(this.score);
		dest.writeInt(this.gameOverResult);
		// writeParcelable records the concrete class name along with its content, and a null
		// player is written as a null marker.
		dest.writeParcelable(this.gamePlayer, flags);
	}

	protected MultiPlayerTeamBasedModePlayerWrap(Parcel in) {
		this.inviteStatus = in.readInt();
		this.score = in.readInt();
		this.gameOverResult = in.readInt();
		// Uses GamePlayer's class loader so the class name stored by writeParcelable can be
		// resolved when unmarshalling.
		this.gamePlayer = in.readParcelable(GamePlayer.class.getClassLoader());
	}

	public static final Creator<MultiPlayerTeamBasedModePlayerWrap> CREATOR = new Creator<MultiPlayerTeamBasedModePlayerWrap>() {
		@Override
		public MultiPlayerTeamBasedModePlayerWrap createFromParcel(Parcel source) {
			return new MultiPlayerTeamBasedModePlayerWrap(source);
		}

		@Override
		public MultiPlayerTeamBasedModePlayerWrap[] newArray(int size) {
			return new MultiPlayerTeamBasedModePlayerWrap[size];
		}
	};

	public MultiPlayerTeamBasedModePlayerWrap() {
	}
}
