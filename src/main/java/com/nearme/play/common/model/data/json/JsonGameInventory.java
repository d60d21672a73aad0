package com.nearme.play.common.model.data.json;

import serialization.JsonKeyAnnotation;

import java.util.List;

/**
 * Holder for the game catalogue JSON shapes. The nested classes are inner, not static, so they
 * need an enclosing instance to be created.
 */
public class JsonGameInventory {

    public class JsonGameRank {
        /** 游戏排行的id */
        @JsonKeyAnnotation("rankId")
        public long rankId;
        /** 游戏排行的类型 */
        @JsonKeyAnnotation("rankType")
        public int rankType;
        /** 该游戏支持排行的个数 */
        @JsonKeyAnnotation("resourceCount")
        public int resourceCount;
        /** 该游戏排行榜的名字 */
        @JsonKeyAnnotation("rankName")
        public String rankName;
        /** 排行榜的权重 */
        @JsonKeyAnnotation("weight")
        public int weight;
    }

    /**
     * Shares its simple name with the top-level JsonGameInfo in this package. Code in this file
     * that says JsonGameInfo means this inner class.
     */
    public class JsonGameInfo {
        /**
         * Boxed Long, so an absent vid stays null rather than becoming 0.
         */
        @JsonKeyAnnotation("vid")
        public Long vid;
        @JsonKeyAnnotation("name")
        public String name;
        @JsonKeyAnnotation("summary")
        public String summary;
        @JsonKeyAnnotation("detailDesc")
        public String detailDesc;
        @JsonKeyAnnotation("bgStyle")
        public String bgStyle;
        @JsonKeyAnnotation("rectBgPicUrl")
        public String rectBgPicUrl;
        @JsonKeyAnnotation("squareBgPicUrl")
        public String squareBgPicUrl;
        @JsonKeyAnnotation("iconUrl")
        public String iconUrl;
        @JsonKeyAnnotation("roleIconPicUrl")
        public String roleIconPicUrl;
        @JsonKeyAnnotation("pkgName")
        public String pkgName;
        //联机对战资源独有的字段
        @JsonKeyAnnotation("sign")
        public String sign;
        //tag:1-官方游戏，2-第三方游戏
        @JsonKeyAnnotation("tag")
        public int tag;
        //加速游戏独有的字段
        @JsonKeyAnnotation("playType")
        public int playType;
        @JsonKeyAnnotation("md5")
        public String md5;
        @JsonKeyAnnotation("url")
        public String url;
        //游戏大厅独有的字段
        @JsonKeyAnnotation("order")
        public int order;
        @JsonKeyAnnotation("onlineCount")
        public int onlineCount;
        /**
         * Boxed Long, so an absent timestamp stays null.
         */
        @JsonKeyAnnotation("firstOnlineTime")
        public Long firstOnlineTime;
        @JsonKeyAnnotation("headerMd5")
        public String headerMd5;
        //游戏资源的类型(默认0，1-H5小游戏，2-Native小游戏 3-联机H5游戏)
        @JsonKeyAnnotation("resourceType")
        public int resourceType;
    }

    /**
     * rankId is an Integer here but a long in JsonGameRank, so copying between the two needs a
     * conversion and a null check.
     */
    public class JsonGameInfoList {
        @JsonKeyAnnotation("rankId")
        public Integer rankId;
        @JsonKeyAnnotation("gameInfos")
        public List<JsonGameInfo> gameInfos;
    }

    /** 游戏在线人数，键值对形式 */
    public class JsonOnlineUser {
        /**
         * Maps the JSON key "key" onto gameId.
         */
        @JsonKeyAnnotation("key")
        public String gameId;

        /**
         * Maps the JSON key "value" onto onlineUsers.
         */
        @JsonKeyAnnotation("value")
        public int onlineUsers;
    }

}
