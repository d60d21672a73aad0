/*
 * Protostuff message that wraps lists so they can travel as fields of one object: tag 1 holds a
 * list of Longs and tag 2 a list of the generic element type.
 */
package com.heytap.game.instant.platform.proto.util;

import io.protostuff.Tag;

import java.util.List;

/*
* 包装List类型
* **/
public class ProtoUnderlyingList<T> {
    @Tag(value = 1)
    private List<Long> underlyLong;

    /**
     * The no-argument constructor leaves both lists null, while the one-argument constructor sets
     * only underlyLong.
     */
    public ProtoUnderlyingList(){}

    @Tag(value = 2)
    private List<T> commonResults;

    public List<T> getCommonResults() {
        return commonResults;
    }

    public List<Long> getUnderlyLong() {
        return underlyLong;
    }

    public void setCommonResults(List<T> commonResults) {
        this.commonResults = commonResults;
    }

    public void setUnderlyLong(List<Long> underlyLong) {
        this.underlyLong = underlyLong;
    }

    @Override
    public String toString() {
        return "ProtoUnderlyingList{" +
                "underlyLong=" + underlyLong +
                ", commonResults=" + commonResults +
                '}';
    }

    public ProtoUnderlyingList(List<Long> underlyLong) {
        this.underlyLong = underlyLong;
    }
}
