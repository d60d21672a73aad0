/*
 * Holds one camp of a game: an optional numeric camp id and the players in it. Gson fills it from
 * JSON by the serialized names, and it travels between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. The
 * player list uses GamePlayer's own parcel format through its CREATOR.
 */
package com.nearme.play.common.model.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameCamp implements Parcelable {
    @SerializedName("campId")
    private Integer campId;
    @SerializedName("gamePlayers")
    private List<GamePlayer> gamePlayers;


    public Integer getCampId() {
        return campId;
    }

    public List<GamePlayer> getGamePlayers() {
        return gamePlayers;
    }

    public void setCampId(Integer campId) {
        this.campId = campId;
    }

    public void setGamePlayers(List<GamePlayer> gamePlayers) {
        this.gamePlayers = gamePlayers;
    }

    @Override
    public String toString() {
        return "GameCamp{" +
                "campId=" + campId +
                ", gamePlayers=" + gamePlayers +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte comes before the id so that null survives the trip: campId 7 writes 1
        // and then 7, while null writes only 0 and no int.
        if (this.campId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.campId);
        }
        // A null list is written as a negative count, which createTypedArrayList on the read side
        // turns back into null.
        dest.writeTypedList(this.gamePlayers);
    }

    public GameCamp() {
    }

    protected GameCamp(Parcel in) {
        // The reads must mirror writeToParcel exactly: the flag byte first, then the int only when
        // the flag is nonzero, then the list.
        if (in.readByte() == 0) {
            this.campId = null;
        } else {
            this.campId = in.readInt();
        }
        this.gamePlayers = in.createTypedArrayList(GamePlayer.CREATOR);
    }

    public static final Parcelable.Creator<GameCamp> CREATOR = new Parcelable.Creator<GameCamp>() {
        @Override
        public GameCamp createFromParcel(Parcel source) {
            return new GameCamp(source);
        }

        @Override
        public GameCamp[] newArray(int size) {
            return new GameCamp[size];
        }
    };
}
