/*
 * Adds a list of tabs of type T and a list of selected view types to the base card under tags 51
 * and 52; T has no bound, so any element type is accepted.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Description: 多Tab视图结构
 */
public class BuoyTabCardDto<T> extends BaseCardDto {

    /**
     * Tab数据
     */
    @Tag(value = 51)
    private List<T> buoyTabDtos;

    /**
     * 界面展示类型
     */
    @Tag(value = 52)
    private List<Integer> selectedTypes;

    public List<T> getBuoyTabDtos() {
        return buoyTabDtos;
    }

    public List<Integer> getSelectedTypes() {
        return selectedTypes;
    }

    public void setBuoyTabDtos(List<T> buoyTabDtos) {
        this.buoyTabDtos = buoyTabDtos;
    }

    public void setSelectedTypes(List<Integer> selectedTypes) {
        this.selectedTypes = selectedTypes;
    }

    @Override
    public String toString() {
        // Prints only its two fields, without the inherited card text.
        return "BuoyTabCardDto{" +
                "buoyTabDtos=" + buoyTabDtos +
                "selectedTypes=" + selectedTypes +
                '}';
    }
}
