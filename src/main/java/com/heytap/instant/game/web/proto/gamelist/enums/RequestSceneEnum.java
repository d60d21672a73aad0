/*
 * Lists request scenes, each with a numeric sceneId, a dotted string name and a description, and
 * resolves a scene from its id.
 */
package com.heytap.instant.game.web.proto.gamelist.enums;

/**
 * 类功能描述：请求场景枚举
 */
public enum RequestSceneEnum {

    DEFAULT(0, "default", "默认场景"),
    RANDOM_PLAY(1, "random.play", "随机玩"),
    QUICK_RETURN(2, "quick.return", "快速返回"),
    CARD_ADD_DESKTOP(3, "card.add.desktop", "卡片加桌"),
    ;

    private int sceneId;
    private String name;
    private String desc;

    RequestSceneEnum(int sceneId, String name, String desc) {
        this.sceneId = sceneId;
        this.name = name;
        this.desc = desc;
    }

    /**
     * Linear scan over values(); an id with no scene, e.g. 7, returns null rather than falling
     * back to DEFAULT (id 0), so callers must handle null.
     */
    public static RequestSceneEnum getSceneBySceneId(int sceneId) {
        for (RequestSceneEnum s : values()) {
            if (s.getSceneId() == sceneId) {
                return s;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getSceneId() {
        return sceneId;
    }

}
