/*
 * Mutable protostuff message for one intervention slot entry: a numeric id, a type code, a
 * position and two strings for a picture address and a target link. Each field is reached only
 * through its plain getter and setter, and toString renders all five on one line for logging.
 */
package com.heytap.instant.game.web.proto.search;

/**
 * 小游戏卡片
 */
public class InterventionResourceDto {
    /**
     * 干预位id
     */
    @io.protostuff.Tag(1)
    private Long id;

    /**
     * 干预位类型
     */
    @io.protostuff.Tag(2)
    private Integer type;

    /**
     * 位置
     */
    @io.protostuff.Tag(3)
    private Integer position;

    /**
     * 头像
     */
    @io.protostuff.Tag(4)
    private String actPicUrl;

    /**
     * 干预跳转链接
     */
    @io.protostuff.Tag(5)
    private String actUrl;

    

    public String getActPicUrl() {
        return actPicUrl;
    }

    public String getActUrl() {
        return actUrl;
    }

    public Long getId() {
        return id;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getType() {
        return type;
    }

    

    public void setActPicUrl(String actPicUrl) {
        this.actPicUrl = actPicUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Strings are wrapped in single quotes and boxed numbers print as they are, so unset fields
     * show as null, for example InterventionResourceDto{id=null, type=null, position=null,
     * actPicUrl='null', actUrl='null'}.
     */
    @Override
	public String toString() {
		return "InterventionResourceDto{id=" + id + ", type=" + type + ", position=" + position + ", actPicUrl='"
				+ actPicUrl + "', actUrl='" + actUrl + "'}";
	}
}
