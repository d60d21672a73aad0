/*
 * A ResourceDto that holds a typed list of other ResourceDto items; because it is itself a
 * ResourceDto, such lists can nest.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class GenericListDto<T extends ResourceDto> extends ResourceDto {

    protected List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
