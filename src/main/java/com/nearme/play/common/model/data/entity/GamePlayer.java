/*
 * Describes a player as received in JSON, with Gson mapping each field by its serialized name, and
 * carries the same data across Android components as a Parcelable. Identity rests on id alone:
 * equals and hashCode ignore every other field. Two objects with the same id but different
 * nicknames therefore count as one player in sets and maps. writeToParcel and the Parcel
 * constructor handle the eleven fields in one fixed order, which both must keep.
 */
package com.nearme.play.common.model.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

//用户在队伍里的信息 (游戏中的用户大都为队伍中的)
public class GamePlayer implements Parcelable {

    @SerializedName("id")
    private String id;

    //游戏中用户ID
    @SerializedName("gamePlayerId")
    private String gamePlayerId;

    //用户名称
    @SerializedName("nickName")
    private String nickName;

    //用户性别
    @SerializedName("sex")
    private String sex;

    //用户头像
    @SerializedName("avatarUrl")
    private String avatarUrl;

    //标识是否机器人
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

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGamePlayerId() {
        return gamePlayerId;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false; instances of subclasses
        // pass this check and are compared by id too.
        if(obj instanceof GamePlayer){
            GamePlayer o = (GamePlayer) obj;
            // Players without an id are equal only to other players without an id.
            return getId() == null ? o.getId() == null : getId().equals(o.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returning 0 for a null id keeps hashCode consistent with equals, where all players
        // without an id are equal to each other.
        return id != null ? id.hashCode() : 0;
    }


    public String getLocation() {
        return location;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOid() {
        return oid;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getZodiac() {
        return zodiac;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGamePlayerId(String gamePlayerId) {
        this.gamePlayerId = gamePlayerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format; the Parcel constructor reads the fields back in
        // exactly this sequence.
        dest.writeString(this.id);
        dest.writeString(this.gamePlayerId);
        dest.writeString(this.nickName);
        dest.writeString(this.sex);
        dest.writeString(this.avatarUrl);
        // The boolean is stored as a single byte, 1 for a robot and 0 otherwise.
        dest.writeByte(this.isRobot ? (byte) 1 : (byte) 0);
        dest.writeString(this.location);
        dest.writeString(this.birthday);
        dest.writeString(this.zodiac);
        dest.writeString(this.signature);
        dest.writeString(this.oid);
    }

    public GamePlayer() {
    }

    /**
     * Every field except isRobot is a string, so swapping two readString calls would not fail and
     * would silently swap their values.
     */
    protected GamePlayer(Parcel in) {
        this.id = in.readString();
        this.gamePlayerId = in.readString();
        this.nickName = in.readString();
        this.sex = in.readString();
        this.avatarUrl = in.readString();
        // Any nonzero byte reads back as true, so only 0 means not a robot.
        this.isRobot = in.readByte() != 0;
        this.location = in.readString();
        this.birthday = in.readString();
        this.zodiac = in.readString();
        this.signature = in.readString();
        this.oid = in.readString();
    }

    public static final Parcelable.Creator<GamePlayer> CREATOR = new Parcelable.Creator<GamePlayer>() {
        @Override
        public GamePlayer createFromParcel(Parcel source) {
            return new GamePlayer(source);
        }

        @Override
        public GamePlayer[] newArray(int size) {
            return new GamePlayer[size];
        }
    };
}
