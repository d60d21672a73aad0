/*
 * Serializable container of floating entries plus an int upperLimit, mapped by protostuff through
 * @Tag numbers; toString prints the list through each entry's own toString.
 */
package com.oppo.cdo.floating.domain;

import io.protostuff.Tag;

import java.util.List;

public class FloatingsDto {

    @Tag(value = 1)
    private List<FloatingDto> floatings;

    /**
     * upperLimit is 0 when absent from the data.
     */
    @Tag(value = 2)
    private int upperLimit;

    public List<FloatingDto> getFloatings() {
        return floatings;
    }

    public void setFloatings(List<FloatingDto> floatings) {
        this.floatings = floatings;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    @Override
    public String toString() {
        return "FloatingsDto{" +
                "floatings=" + floatings +
                ", upperLimit=" + upperLimit +
                '}';
    }
}
