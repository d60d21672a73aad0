/*
 * Serializable props for a game-information list component: the list of information entries, a
 * title with a fixed default, and an integer type, each on its own protostuff field number.
 */
package com.heytap.instant.game.web.proto.snippet.component.info;

import com.heytap.instant.game.web.proto.info.GameInformationDto;
import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

public class InformationCompProps extends CompProps {
    @Tag(101)
    private List<GameInformationDto> informationList;//游戏资讯
    @Tag(102)
    private String title = "游戏活动";
    /**
     * Type is a boxed Integer that stays null when unset; nothing here interprets its values.
     */
    @Tag(103)
    private Integer type;

    public List<GameInformationDto> getInformationList() {
        return informationList;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setInformationList(List<GameInformationDto> informationList) {
        this.informationList = informationList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
