/*
 * Gathers one card's tracking values for statistics: page parameters, card codes, position, page
 * and card ids, and its exposed elements. The two public constructors read a CardDto and pass its
 * values to the private one. cardParam and exposureInfoList are not set by any constructor, so
 * callers assign them afterwards. toString builds a readable line for logs.
 */
package com.nearme.play.card.base.dto.model.data;

import com.nearme.play.card.base.dto.card.CardDto;

import java.util.List;
import java.util.Map;

/**
 *  卡片埋点数据，用来做统计
 *
 */
public class ExposureData {
    /**
     * 页面参数
     */
    public Map<String, String> pageParam;
    /**
     * 卡片code
     */
    public int cardCode;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it false.
     */
    public boolean showMoreExpose;
    /**
     * 本地卡片code
     */
    public int localCardCode;
    /**
     * 卡片位置
     */
    public int position;
    /**
     * 页面id
     */
    public long pageId;
    /**
     * 卡片id
     */
    public long cardId;
    /**
     * This field and traceId come straight from the CardDto.
     */
    public String odsId;
    public String traceId;
    /**
     * Null until setCardParam is called; no constructor sets it.
     */
    public Map<String, Object> cardParam;
    /**
     * 卡片数据元素
     */
    public List<ExposureInfo> exposureInfoList;

    /**
     * cardCode comes from getSvrCode, localCardCode from getCode, and position from getSrcCardPos.
     */
    public ExposureData(Map<String, String> pageParam, CardDto cardDto, boolean showMoreExpose) {
        this(pageParam, cardDto.getSvrCode(), cardDto.getSrcCardPos(), cardDto.getPageId(), cardDto.getCardId(),
                cardDto.getOdsId(), cardDto.getTraceId(), cardDto.getCode());
        this.showMoreExpose = showMoreExpose;
    }

    public Map<String, Object> getCardParam() {
        return cardParam;
    }

    public void setCardParam(Map<String, Object> cardParam) {
        this.cardParam = cardParam;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Adds the card fields first, then each element after it.
        sb.append("Card ExposureData{cardCode ='" + cardCode
                + "', cardPosition ='" + position
                + ", pageId ='" + pageId
                + ", cardId ='" + cardId
                + ", odsId ='" + odsId
                + ", traceId ='" + traceId
                + "}");
        // A null list and an empty list both end with " empty exposure list."; otherwise each
        // element is added with its index, as " no.0 : ..." for the first.
        if (exposureInfoList != null && exposureInfoList.size() > 0) {
            for (int i = 0; i < exposureInfoList.size(); i++) {
                sb.append(" no." + i + " : " + exposureInfoList.get(i).toString());
            }
        } else {
            sb.append(" empty exposure list.");
        }
        return sb.toString();
    }

    /**
     * Same mapping as the three-argument form, but showMoreExpose stays false.
     */
    public ExposureData(Map<String, String> pageParam,CardDto cardDto) {
        this(pageParam, cardDto.getSvrCode(), cardDto.getSrcCardPos(), cardDto.getPageId(), cardDto.getCardId(),
                cardDto.getOdsId(), cardDto.getTraceId(), cardDto.getCode());
    }

    private ExposureData(Map<String, String> pageParam, int cardCode, int position, long pageId, long cardId,
                         String odsId, String traceId, int localCardCode) {
        this.pageParam = pageParam;
        this.cardCode = cardCode;
        this.position = position;
        this.pageId = pageId;
        this.cardId = cardId;
        this.odsId = odsId;
        this.traceId = traceId;
        this.localCardCode = localCardCode;
    }
}
