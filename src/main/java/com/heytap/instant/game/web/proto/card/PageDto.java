/*
 * Wraps one page of results: a generic card list, an end flag, a page id and a PageWelfareDto,
 * serialized by protostuff under tags 1 to 4.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class PageDto<T> {

    @Tag(1)
    private List<T> cardDtos;

    /**
     * end starts as true, so it reads true unless setEnd is called with another value.
     */
    @Tag(2)
    private Boolean end = true;

    @Tag(3)
    private Long pageId;

    @Tag(4)
    private PageWelfareDto pageWelfareDto;


    /**
     * Builds a short log line with only the list size and the end flag, using 0 for a null list;
     * for example, three cards with end false give size 3 and end=false.
     */
    public String briefInfo() {
        return "PageDto{" +
                "cardDtos size=" + ((cardDtos == null) ? 0 : cardDtos.size()) +
                ",end=" + end +
                ",}";
    }

    public List<T> getCardDtos() {
        return cardDtos;
    }

    public Boolean getEnd() {
        return end;
    }

    public Long getPageId() {
        return pageId;
    }

    public PageWelfareDto getPageWelfareDto() {
        return pageWelfareDto;
    }

    public void setCardDtos(List<T> cardDtos) {
        this.cardDtos = cardDtos;
    }

    public void setEnd(Boolean end) {
        this.end = end;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    public void setPageWelfareDto(PageWelfareDto pageWelfareDto) {
        this.pageWelfareDto = pageWelfareDto;
    }

    @Override
    public String toString() {
        return "PageDto{" +
                "cardDtos=" + cardDtos +
                ", end=" + end +
                ", pageId=" + pageId +
                ", pageWelfareDto=" + pageWelfareDto +
                '}';
    }
}
