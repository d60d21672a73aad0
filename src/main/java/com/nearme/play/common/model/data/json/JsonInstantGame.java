package com.nearme.play.common.model.data.json;

import serialization.JsonKeyAnnotation;

import java.util.Map;

/**
 * Holder for the instant game JSON shapes. The nested classes are inner, not static.
 */
public class JsonInstantGame {

    /** 游戏引擎启动参数 */
    public class JsonEngineInformation {

        @JsonKeyAnnotation("isSSL")
        public boolean isSSL;
    }

    /** GAME类型资源启动参数 */
    public class JsonInstantGameInformation {
        @JsonKeyAnnotation("battleId")
        public String battleId;

        @JsonKeyAnnotation("gameId")
        public String gameId;

        @JsonKeyAnnotation("gameBackUrl")//房间侧地址
        public String gameBackUrl;

        /**
         * A primitive boolean, so a missing key reads as false.
         */
        @JsonKeyAnnotation("isSSL")
        public boolean isSSL;

        @JsonKeyAnnotation("source")//与游戏商约定的固定参数，服务端透传
        public String source;

        @JsonKeyAnnotation("url")
        public String url;

        @JsonKeyAnnotation("tableId")
        public String tableId;

        @JsonKeyAnnotation("tableToken")
        public String tableToken;

        @JsonKeyAnnotation("versionCode")
        public int versionCode;

        @JsonKeyAnnotation("versionName")
        public String versionName;

        /**
         * An array, not a List; null when the key is absent.
         */
        @JsonKeyAnnotation("playerList")
        public JsonInstantGamePlayer[] playerList;
    }

    public class JsonInstantGameEndInformation {
        @JsonKeyAnnotation("versionCode")
        public int versionCode;

        @JsonKeyAnnotation("battleId")
        public String battleId;

        /**
         * The field name matches the JSON key "blackborad" exactly as spelled; renaming the key
         * breaks the mapping.
         */
        @JsonKeyAnnotation("blackborad")
        public Map<String, String> blackborad;
    }

    public class JsonInstantGamePlayer {
        @JsonKeyAnnotation("id")
        public String id;

        @JsonKeyAnnotation("oid")
        public String oid;

        @JsonKeyAnnotation("playerId")
        public String playerId;

        @JsonKeyAnnotation("name")
        public String name;

        @JsonKeyAnnotation("sex")
        public String sex;

        @JsonKeyAnnotation("birthday")
        public String birthday;

        @JsonKeyAnnotation("zodiac")
        public String zodiac;

        @JsonKeyAnnotation("signature")
        public String signature;

        @JsonKeyAnnotation("location")
        public String location;

        @JsonKeyAnnotation("avatarUrl")
        public String avatarUrl;

        /**
         * Boxed Boolean, so an absent value stays null, distinct from false.
         */
        @JsonKeyAnnotation("isRobot")
        public Boolean isRobot;
    }

}
