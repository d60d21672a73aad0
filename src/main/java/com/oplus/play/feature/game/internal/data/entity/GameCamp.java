/*
 * Holds one camp, made of a nullable integer id and its list of players. It is filled from JSON by
 * Gson and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, since a Parcel carries no field
 * names.
 */
package com.oplus.play.feature.game.internal.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GameCamp implements Parcelable {
    @SerializedName("campId")
    private Integer campId;
    @SerializedName("gamePlayers")
    private List<GamePlayer> gamePlayers;

    public GameCamp() {
    }

    /**
     * Reads the flag byte first: 0 means the id was null, and any other value means an int
     * follows. The player list is then rebuilt with GamePlayer's CREATOR.
     */
    protected GameCamp(Parcel in) {
        if (in.readByte() == 0) {
            campId = null;
        } else {
            campId = in.readInt();
        }
        gamePlayers = in.createTypedArrayList(GamePlayer.CREATOR);
    }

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
        // A null boxed Integer cannot go through writeInt, so a presence byte comes first; for
        // example, campId 7 writes byte 1 and then 7.
        if (campId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(campId);
        }
        dest.writeTypedList(gamePlayers);
    }

    public static final Creator<GameCamp> CREATOR = new Creator<GameCamp>() {
        @Override
        public GameCamp createFromParcel(Parcel in) {
            return new GameCamp(in);
        }

        @Override
        public GameCamp[] newArray(int size) {
            return new GameCamp[size];
        }
    };
}
