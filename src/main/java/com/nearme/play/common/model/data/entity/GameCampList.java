/*
 * Wraps a list of GameCamp objects so it can be filled from JSON by Gson and passed between
 * Android components as a Parcelable. The parcel form is just the typed list, and CREATOR rebuilds
 * the object by reading it back through the protected constructor.
 */
package com.nearme.play.common.model.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.oplus.play.feature.game.internal.data.entity.GameCamp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameCampList implements Parcelable {
    /**
     * The JSON key is "gameCampList", not the field name, so renaming the field does not change
     * the parsed format.
     */
    @SerializedName("gameCampList")
    private List<GameCamp> gameCamps;

    public List<GameCamp> getGameCamps() {
        return gameCamps;
    }

    public void setGameCamps(List<GameCamp> gameCamps) {
        this.gameCamps = gameCamps;
    }

    @Override
    public String toString() {
        return "GameCampList{" +
                "gameCamps=" + gameCamps +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length followed by each GameCamp. The protected constructor must read
        // the same layout back.
        dest.writeTypedList(this.gameCamps);
    }

    public static final Creator<GameCampList> CREATOR = new Creator<GameCampList>() {
        @Override
        public GameCampList createFromParcel(Parcel source) {
            return new GameCampList(source);
        }

        @Override
        public GameCampList[] newArray(int size) {
            return new GameCampList[size];
        }
    };

    public GameCampList() {
    }

    protected GameCampList(Parcel in) {
        // Builds a fresh ArrayList through GameCamp.CREATOR. A list that was null when written
        // comes back as null.
        this.gameCamps = in.createTypedArrayList(GameCamp.CREATOR);
    }
}
