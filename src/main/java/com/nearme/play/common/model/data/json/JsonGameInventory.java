/*
 * Groups the Gson shapes of a game catalogue: rank definitions, per-game detail records,
 * rank-keyed lists of those records, and online-user counts keyed by game id. The outer class has
 * no fields; it only scopes the four nested types, which expose public fields and no accessors.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonGameInventory {

    /**
     * The nested types are non-static inner classes, so plain Java code needs an outer
     * JsonGameInventory instance to create one with new.
     */
    public class JsonGameRank {
        /** 游戏排行的id */
        @SerializedName("rankId")
        public long rankId;
        /** 游戏排行的类型 */
        @SerializedName("rankType")
        public int rankType;
        /** 该游戏支持排行的个数 */
        @SerializedName("resourceCount")
        public int resourceCount;
        /** 该游戏排行榜的名字 */
        @SerializedName("rankName")
        public String rankName;
        /** 排行榜的权重 */
        @SerializedName("weight")
        public int weight;
    }

    /**
     * Has the same simple name as the top-level JsonGameInfo in this package but is an unrelated
     * type. Inside JsonGameInventory the simple name resolves to this nested class.
     */
    public class JsonGameInfo {
        @SerializedName("vid")
        public Long vid;
        @SerializedName("name")
        public String name;
        @SerializedName("summary")
        public String summary;
        @SerializedName("detailDesc")
        public String detailDesc;
        @SerializedName("bgStyle")
        public String bgStyle;
        @SerializedName("rectBgPicUrl")
        public String rectBgPicUrl;
        @SerializedName("squareBgPicUrl")
        public String squareBgPicUrl;
        @SerializedName("iconUrl")
        public String iconUrl;
        @SerializedName("roleIconPicUrl")
        public String roleIconPicUrl;
        @SerializedName("pkgName")
        public String pkgName;
        //联机对战资源独有的字段
        @SerializedName("sign")
        public String sign;
        //tag:1-官方游戏，2-第三方游戏
        @SerializedName("tag")
        public int tag;
        //加速游戏独有的字段
        @SerializedName("playType")
        public int playType;
        @SerializedName("md5")
        public String md5;
        @SerializedName("url")
        public String url;
        //游戏大厅独有的字段
        @SerializedName("order")
        public int order;
        @SerializedName("onlineCount")
        public int onlineCount;
        /**
         * Boxed Long, so an absent key stays null instead of becoming 0.
         */
        @SerializedName("firstOnlineTime")
        public Long firstOnlineTime;
        @SerializedName("headerMd5")
        public String headerMd5;
        //游戏资源的类型(默认0，1-H5小游戏，2-Native小游戏 3-联机H5游戏)
        @SerializedName("resourceType")
        public int resourceType;
    }

    public class JsonGameInfoList {
        @SerializedName("rankId")
        public Integer rankId;
        @SerializedName("gameInfos")
        public List<JsonGameInfo> gameInfos;
    }

    /** 游戏在线人数，键值对形式 */
    public class JsonOnlineUser {
        /**
         * The JSON key "key" lands in gameId and "value" lands in onlineUsers, so the Java names
         * differ from the wire names.
         */
        @SerializedName("key")
        public String gameId;

        @SerializedName("value")
        public int onlineUsers;
    }

}
