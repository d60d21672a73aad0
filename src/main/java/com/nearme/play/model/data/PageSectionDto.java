/*
 * Carries one page of section groups on top of ResourceDto, along with paging state: whether
 * another page follows, the offset and the page size. Offset and page size both start at zero
 * until a setter changes them.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class PageSectionDto extends ResourceDto {
    private Integer position;
    private List<SectionGroupDto> sections;
    private boolean hasMore;
    /**
     * Both paging counters start at zero, so an object with no paging data set reports a page size
     * of 0.
     */
    private int offset = 0;
    private int pageSize = 0;

    /**
     * Returns the primitive flag boxed into a Boolean, so the result is never null and stays false
     * until setHasMore is called.
     */
    public Boolean getHasMore() {
        return hasMore;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this object, and
     * it is null if setSections was never called.
     */
    public List<SectionGroupDto> getSections() {
        return sections;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSections(List<SectionGroupDto> sections) {
        this.sections = sections;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
