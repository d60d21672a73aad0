/*
 * Wraps a GamePlayer together with that player's score, state and game-over result; Gson binds it
 * from JSON and it travels as a Parcelable. Equality and hashing follow the wrapped player's id,
 * while the natural order follows score alone. As a result, two different players with the same
 * score compare as 0.
 */
package com.oplus.play.feature.game.internal.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class MultiPlayerSoloModePlayerWrap implements Parcelable, Comparable<MultiPlayerSoloModePlayerWrap> {
    @SerializedName("gamePlayer")
    private GamePlayer gamePlayer;
    @SerializedName("score")
    private int score;
    @SerializedName("state")
    private int state;
    @SerializedName("gameOverResult")
    private int gameOverResult;

    public MultiPlayerSoloModePlayerWrap() {
    }

    /**
     * Reads the nested player first, then score, state and gameOverResult as ints, in the same
     * order writeToParcel uses. GamePlayer's class loader lets readParcelable find the CREATOR.
     */
    protected MultiPlayerSoloModePlayerWrap(Parcel in) {
        gamePlayer = in.readParcelable(GamePlayer.class.getClassLoader());
        score = in.readInt();
        state = in.readInt();
        gameOverResult = in.readInt();
    }

    public int getGameOverResult() {
        return gameOverResult;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the wrapped players by id. This needs both wraps to hold a player and the
        // argument's player to have a non-null id.
        if (obj instanceof MultiPlayerSoloModePlayerWrap) {
            return ((MultiPlayerSoloModePlayerWrap) obj).gamePlayer.getId()
                    .equals(gamePlayer.getId());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses only the wrapped player's id, matching equals.
        return gamePlayer == null ? 0 : Objects.hashCode(gamePlayer.getId());
    }

    public GamePlayer getGamePlayer() {
        return gamePlayer;
    }

    public int getScore() {
        return score;
    }

    public int getState() {
        return state;
    }

    public void setGameOverResult(int gameOverResult) {
        this.gameOverResult = gameOverResult;
    }

    public void setGamePlayer(GamePlayer gamePlayer) {
        this.gamePlayer = gamePlayer;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "MultiPlayerSoloModePlayerWrap{" +
                "gamePlayer=" + gamePlayer +
                ", score=" + score +
                ", state=" + state +
                ", gameOverResult=" + gameOverResult +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the player's class name before its fields, and readParcelable
        // uses that name with the given class loader to rebuild the player.
        dest.writeParcelable(gamePlayer, flags);
        dest.writeInt(score);
        dest.writeInt(state);
        dest.writeInt(gameOverResult);
    }

    public static final Creator<MultiPlayerSoloModePlayerWrap> CREATOR = new Creator<MultiPlayerSoloModePlayerWrap>() {
        @Override
        public MultiPlayerSoloModePlayerWrap createFromParcel(Parcel in) {
            return new MultiPlayerSoloModePlayerWrap(in);
        }

        @Override
        public MultiPlayerSoloModePlayerWrap[] newArray(int size) {
            return new MultiPlayerSoloModePlayerWrap[size];
        }
    };


    // Higher scores sort first
    @Override
    public int compareTo(@NonNull MultiPlayerSoloModePlayerWrap o) {
        // Example: scores 10 and 3 give Integer.compare(10, 3) = 1, which is negated to -1, so the
        // 10 sorts ahead of the 3 in an ascending sort.
        return -Integer.compare(score, o.score);
    }
}
