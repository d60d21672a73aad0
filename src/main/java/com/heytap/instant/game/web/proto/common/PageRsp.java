/*
 * Wraps one page of results with a flag saying whether paging has ended. The four-argument
 * constructor derives the flag from the total count, and the no-argument constructor leaves it
 * true.
 */
package com.heytap.instant.game.web.proto.common;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "PageRsp(分页类)")
public class  PageRsp<T> {


    @Tag(2)
    @ApiModelProperty(value = "分页是否结束，true结束 false未结束", example = "true")
    private Boolean end = true;
    /**
     * 数据集合
     */
    @Tag(1)
    @ApiModelProperty(value = "数据集合")
    private List<T> datas;

    public List<T> getDatas() {
        return datas;
    }

    public Boolean getEnd() {
        return end;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    public PageRsp() {
    }

    /**
     * pageNum is a zero-based page index compared with the last index. For example, total 20 and
     * size 10 give 2 - 1 = 1, so page 1 ends; total 25 gives 2. A zero pageSize throws
     * ArithmeticException, and a null argument throws on unboxing.
     */
    public PageRsp(List<T> datas, Integer total, Integer pageNum, Integer pageSize) {
        this.datas = datas;
        Integer maxPage = total / pageSize;
        if (total % pageSize == 0) {
            maxPage = maxPage - 1;
        }
        // The values are compared unboxed, so paging also ends for an empty result or a page past
        // the last.
        if (pageNum >= maxPage) {
            end = true;
        } else {
            end = false;
        }
    }
}
