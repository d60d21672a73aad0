/*
 * Parcelable and Gson-mapped form of one camp in a team-mode result: camp id, score, battle result
 * code and whether this is the user's own team. The three Integers may be null, so the parcel form
 * writes a presence byte before each one. The constructor reading a Parcel and writeToParcel must
 * keep the same field order.
 */
package com.nearme.play.common.model.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MultiPlayerTeamBasedModeCampWrap implements Parcelable {

	/**
	 * JSON keys match the field names.
	 */
	@SerializedName("campId")
	private Integer campId;

	@SerializedName("score")
	private Integer score;

	@SerializedName("battleRet")
	private Integer battleRet;

	@SerializedName("selfTeam")
	private boolean selfTeam;

	protected MultiPlayerTeamBasedModeCampWrap(Parcel in) {
		// Reads fields in the order writeToParcel writes them: campId, score, battleRet, selfTeam.
		// A 0 flag byte means null, and no int follows it.
		if (in.readByte() == 0) {
			campId = null;
		} else {
			campId = in.readInt();
		}
		if (in.readByte() == 0) {
			score = null;
		} else {
			score = in.readInt();
		}
		if (in.readByte() == 0) {
			battleRet = null;
		} else {
			battleRet = in.readInt();
		}
		// A boolean is carried as a byte, where any non-zero value reads as true.
		selfTeam = in.readByte() != 0;
	}

	public static final Creator<MultiPlayerTeamBasedModeCampWrap> CREATOR = new Creator<MultiPlayerTeamBasedModeCampWrap>() {
		@Override
		public MultiPlayerTeamBasedModeCampWrap createFromParcel(Parcel in) {
			return new MultiPlayerTeamBasedModeCampWrap(in);
		}

		@Override
		public MultiPlayerTeamBasedModeCampWrap[] newArray(int size) {
			return new MultiPlayerTeamBasedModeCampWrap[size];
		}
	};

	public Integer getBattleRet() {
		return battleRet;
	}

	public Integer getCampId() {
		return campId;
	}

	public Integer getScore() {
		return score;
	}

	public boolean isSelfTeam() {
		return selfTeam;
	}

	public void setBattleRet(Integer battleRet) {
		this.battleRet = battleRet;
	}

	public void setCampId(Integer campId) {
		this.campId = campId;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public void setSelfTeam(boolean selfTeam) {
		this.selfTeam = selfTeam;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// For example, campId 7 writes byte 1 followed by int 7, while a null campId writes only
		// byte 0. This lets null survive the round trip, which writeInt alone cannot do.
		if (campId == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(campId);
		}
		if (score == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(score);
		}
		if (battleRet == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(battleRet);
		}
		// Writes 1 for true and 0 for false, to match the != 0 check in the reading constructor.
		dest.writeByte((byte) (selfTeam ? 1 : 0));
	}

	public MultiPlayerTeamBasedModeCampWrap() {
	}
}
