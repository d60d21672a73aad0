/*
 * Describes one banner picture: several image URLs, texts, the game it shows, an action type with
 * its parameter, tracking ids, package and app ids, a dynamic icon, picture metadata, game tags
 * and corner marks. Every field is boxed or an object, so any of the 24 tags missing on the wire
 * reads back as null, and callers must check before unboxing. Tags 1 to 24 are fixed wire numbers,
 * so new fields go after 24.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * One banner picture: its images, texts, the game it shows and where it leads.
 */
public class PictureDto {
    @Tag(1)
    private String picUrl;

    @Tag(2)
    private String basePic;

    @Tag(3)
    private String mainBodyPic;

    @Tag(4)
    private String immersionPicUrl;

    @Tag(5)
    private String title;

    @Tag(6)
    private String subTitle;

    @Tag(7)
    private String des;

    @Tag(8)
    private String gameName;

    @Tag(9)
    private String gameIcon;

    @Tag(10)
    private Integer actionType;

    @Tag(11)
    private String actionParam;

    @Tag(12)
    private Long onlineCount;

    @Tag(13)
    private String odsId;

    @Tag(14)
    private String expItemId;

    /**
     * The field is vId, so its getter is getvId with a lower-case v; bean introspection derives
     * the property name vId from it.
     */
    @Tag(15)
    private Long vId;

    @Tag(16)
    private Long appId;

    @Tag(17)
    private String pkgName;

    @Tag(18)
    private String srcKey;

    @Tag(19)
    private String deliveryId;

    @Tag(20)
    private Long contentId;

    /**
     * dynamicIconDto and pictureMeta are nested objects, serialized inside this message under tags
     * 21 and 22.
     */
    @Tag(21)
    private DynamicIconDto dynamicIconDto;

    @Tag(22)
    private PictureMetaDto pictureMeta;

    /**
     * gameTags and cornerMarkers hand out the stored lists themselves, so changes a caller makes
     * show up in this object.
     */
    @Tag(23)
    private List<GameTagDto> gameTags;

    @Tag(24)
    private List<CornerMarkerDto> cornerMarkers;

    public String getPicUrl() {
        return picUrl;
    }

    public String getBasePic() {
        return basePic;
    }

    public String getMainBodyPic() {
        return mainBodyPic;
    }

    public String getImmersionPicUrl() {
        return immersionPicUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDes() {
        return des;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public Integer getActionType() {
        return actionType;
    }

    public String getActionParam() {
        return actionParam;
    }

    public Long getOnlineCount() {
        return onlineCount;
    }

    public String getOdsId() {
        return odsId;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public Long getvId() {
        return vId;
    }

    public Long getAppId() {
        return appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public Long getContentId() {
        return contentId;
    }

    public DynamicIconDto getDynamicIconDto() {
        return dynamicIconDto;
    }

    public PictureMetaDto getPictureMeta() {
        return pictureMeta;
    }

    public List<GameTagDto> getGameTags() {
        return gameTags;
    }

    public List<CornerMarkerDto> getCornerMarkers() {
        return cornerMarkers;
    }
}
