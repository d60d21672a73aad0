/*
 * Pairs a fixed label, set once by the constructor, with a mutable count that starts at 0 and
 * changes only through setCount.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

public class LabelCountDto extends ResourceDto {
    private final String label;
    private int count;

    public LabelCountDto(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
