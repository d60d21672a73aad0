/*
 * Scopes the Gson shapes for an instant game: engine options, the launch record for a battle with
 * its table credentials and players, the end-of-game record carrying a string map, and each
 * player's profile. The outer class has no fields of its own.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class JsonInstantGame {

    /** 游戏引擎启动参数 */
    public class JsonEngineInformation {

        /**
         * This class and JsonInstantGameInformation both map an isSSL key. They are separate
         * fields, filled from separate JSON objects.
         */
        @SerializedName("isSSL")
        public boolean isSSL;
    }

    /** GAME类型资源启动参数 */
    public class JsonInstantGameInformation {
        @SerializedName("battleId")
        public String battleId;

        @SerializedName("gameId")
        public String gameId;

        @SerializedName("gameBackUrl")//房间侧地址
        public String gameBackUrl;

        @SerializedName("isSSL")
        public boolean isSSL;

        @SerializedName("source")//与游戏商约定的固定参数，服务端透传
        public String source;

        @SerializedName("url")
        public String url;

        @SerializedName("tableId")
        public String tableId;

        @SerializedName("tableToken")
        public String tableToken;

        @SerializedName("versionCode")
        public int versionCode;

        @SerializedName("versionName")
        public String versionName;

        /**
         * Mapped as an array rather than a List, and null when the key is absent.
         */
        @SerializedName("playerList")
        public JsonInstantGamePlayer[] playerList;
    }

    public class JsonInstantGameEndInformation {
        @SerializedName("versionCode")
        public int versionCode;

        @SerializedName("battleId")
        public String battleId;

        /**
         * The annotation value must match the JSON key exactly as sent, so it cannot be respelled
         * without breaking parsing.
         */
        @SerializedName("blackborad")
        public Map<String, String> blackborad;
    }

    public class JsonInstantGamePlayer {
        @SerializedName("id")
        public String id;

        @SerializedName("oid")
        public String oid;

        @SerializedName("playerId")
        public String playerId;

        @SerializedName("name")
        public String name;

        @SerializedName("sex")
        public String sex;

        @SerializedName("birthday")
        public String birthday;

        @SerializedName("zodiac")
        public String zodiac;

        @SerializedName("signature")
        public String signature;

        @SerializedName("location")
        public String location;

        @SerializedName("avatarUrl")
        public String avatarUrl;

        /**
         * Boxed Boolean, so an absent key means null, not false.
         */
        @SerializedName("isRobot")
        public Boolean isRobot;
    }

}
