/*
 * Describes one player profile that Gson deserializes and that travels as a Parcelable; its
 * identity rests on the id field alone. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: id, gamePlayerId, nickName, sex, avatarUrl, a robot flag byte,
 * location, birthday, zodiac, signature, oid. A new field must go in at the same position in both
 * methods.
 */
package com.oplus.play.feature.game.internal.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GamePlayer implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("gamePlayerId")
    private String gamePlayerId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("sex")
    private String sex;
    @SerializedName("avatarUrl")
    private String avatarUrl;
    @SerializedName("isRobot")
    private boolean isRobot;
    @SerializedName("location")
    private String location;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("zodiac")
    private String zodiac;
    @SerializedName("signature")
    private String signature;
    @SerializedName("oid")
    private String oid;
    public GamePlayer() {
    }

    /**
     * readString returns null for a string that was written as null, so null fields survive the
     * round trip.
     */
    protected GamePlayer(Parcel in) {
        id = in.readString();
        gamePlayerId = in.readString();
        nickName = in.readString();
        sex = in.readString();
        avatarUrl = in.readString();
        // The boolean travels as a byte: writeToParcel writes 1 or 0, and any nonzero value reads
        // back as true.
        isRobot = in.readByte() != 0;
        location = in.readString();
        birthday = in.readString();
        zodiac = in.readString();
        signature = in.readString();
        oid = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        // Two players are equal when their ids match, whatever their other fields hold; players
        // without an id are equal only to other players without an id.
        if (obj instanceof GamePlayer) {
            return getId() == null ? ((GamePlayer) obj).getId() == null : getId().equals(((GamePlayer) obj).getId());
        } else {
            return false;
        }
    }

    /**
     * Hashes only the id, so players that are equal under equals share a hash. A null id hashes to
     * 0, which matches the rule that players with null ids are equal to each other.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String getId() {
        return id;
    }

    public String getGamePlayerId() {
        return gamePlayerId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public String getLocation() {
        return location;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getSignature() {
        return signature;
    }

    public String getOid() {
        return oid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGamePlayerId(String gamePlayerId) {
        this.gamePlayerId = gamePlayerId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * Prints only the first six fields; location, birthday, zodiac, signature and oid are left out
     * of the text.
     */
    @Override
    public String toString() {
        return "GamePlayer{" +
                "id='" + id + '\'' +
                ", gamePlayerId='" + gamePlayerId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", isRobot=" + isRobot +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers use this to rebuild players, including createTypedArrayList in GameCamp and
     * readParcelable in MultiPlayerSoloModePlayerWrap.
     */
    public static final Creator<GamePlayer> CREATOR = new Creator<GamePlayer>() {
        @Override
        public GamePlayer createFromParcel(Parcel in) {
            return new GamePlayer(in);
        }

        @Override
        public GamePlayer[] newArray(int size) {
            return new GamePlayer[size];
        }
    };

    /**
     * The write order here is the contract for the Parcel constructor. A mismatch would shift
     * every later field; for example, swapping the first two strings would put gamePlayerId into
     * id on the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(gamePlayerId);
        dest.writeString(nickName);
        dest.writeString(sex);
        dest.writeString(avatarUrl);
        dest.writeByte((byte) (isRobot ? 1 : 0));
        dest.writeString(location);
        dest.writeString(birthday);
        dest.writeString(zodiac);
        dest.writeString(signature);
        dest.writeString(oid);
    }
}
