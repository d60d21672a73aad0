/*
 * Holds every attribute of one coin-market goods item as a flat protostuff message: identity and
 * text, price and cost as strings, stock counters, redeem limits and per-user counts, validity
 * dates and label lists. No method computes anything; each getter and setter reads or writes one
 * field, so any rule tying these values together, such as used against total stock or the redeem
 * window, lives in callers. The 28 fields carry tags 1 through 28 with no gaps or repeats, and
 * toString prints them in that tag order.
 */
package com.heytap.instant.game.web.proto.coinMarket;

import io.protostuff.Tag;

import java.util.Date;
import java.util.List;

public class GoodsDetailDto {
    /**
     * Protostuff writes the tag numbers, not field names or this alphabetical declaration order;
     * keep each number fixed and give any new field 29 or above.
     */
    @Tag(11)
    private String cardSecret;
    @Tag(25)
    private List<String> cornerMarkerList;
    @Tag(20)
    private Integer costType;
    /**
     * Both costValue here and price under tag 4 are strings, so any arithmetic or comparison on
     * them needs parsing first.
     */
    @Tag(9)
    private String costValue;
    /**
     * Unlike the three Date fields this is a plain Long, and nothing in this class sets it or
     * relates it to them.
     */
    @Tag(28)
    private Long currentTime;
    @Tag(3)
    private String detail;
    /**
     * Date is mutable and the setter keeps the caller's instance, so changing that Date afterwards
     * changes this object too; the same holds for startTime and endTime.
     */
    @Tag(14)
    private Date endRedeemTime;
    @Tag(16)
    private Date endTime;
    @Tag(12)
    private String exchangeRule;
    @Tag(17)
    private Integer goldStatus;
    @Tag(1)
    private Integer id;
    /**
     * A single String, not a List; any splitting into separate images happens outside this class.
     */
    @Tag(13)
    private String imageList;
    @Tag(18)
    private Integer marketCardNum;
    @Tag(19)
    private Integer marketCardStatus;
    @Tag(26)
    private Integer maxRedeemTimes;
    @Tag(2)
    private String name;
    @Tag(10)
    private String operationRule;
    @Tag(4)
    private String price;
    /**
     * redeemLimit, redeemLimitCycle, maxRedeemTimes and userRedeemedTimes are stored
     * independently, and no code here checks one against another.
     */
    @Tag(21)
    private Integer redeemLimit;
    @Tag(22)
    private Integer redeemLimitCycle;
    @Tag(5)
    private String smallImage;
    @Tag(15)
    private Date startTime;
    /**
     * tagList and cornerMarkerList are separate string lists written under their own tags; a
     * receiver should handle null as well as an empty list.
     */
    @Tag(24)
    private List<String> tagList;
    @Tag(23)
    private Integer thingCount;
    /**
     * Stock is kept as two counters, total and used, with no remaining-stock field; both are boxed
     * and may be null when a sender omits them.
     */
    @Tag(7)
    private Integer totalStock;
    @Tag(8)
    private Integer type;
    @Tag(6)
    private Integer usedStock;
    /**
     * A boxed Integer that stays null when absent, so unboxing it in a comparison throws
     * NullPointerException.
     */
    @Tag(27)
    private Integer userRedeemedTimes;

    public String getCardSecret() {
        return this.cardSecret;
    }

    public List<String> getCornerMarkerList() {
        return this.cornerMarkerList;
    }

    public Integer getCostType() {
        return this.costType;
    }

    public String getCostValue() {
        return this.costValue;
    }

    public Long getCurrentTime() {
        return this.currentTime;
    }

    public String getDetail() {
        return this.detail;
    }

    public Date getEndRedeemTime() {
        return this.endRedeemTime;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public String getExchangeRule() {
        return this.exchangeRule;
    }

    public Integer getGoldStatus() {
        return this.goldStatus;
    }

    public Integer getId() {
        return this.id;
    }

    public String getImageList() {
        return this.imageList;
    }

    public Integer getMarketCardNum() {
        return this.marketCardNum;
    }

    public Integer getMarketCardStatus() {
        return this.marketCardStatus;
    }

    public Integer getMaxRedeemTimes() {
        return this.maxRedeemTimes;
    }

    public String getName() {
        return this.name;
    }

    public String getOperationRule() {
        return this.operationRule;
    }

    public String getPrice() {
        return this.price;
    }

    public Integer getRedeemLimit() {
        return this.redeemLimit;
    }

    public Integer getRedeemLimitCycle() {
        return this.redeemLimitCycle;
    }

    public String getSmallImage() {
        return this.smallImage;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public List<String> getTagList() {
        return this.tagList;
    }

    public Integer getThingCount() {
        return this.thingCount;
    }

    public Integer getTotalStock() {
        return this.totalStock;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getUsedStock() {
        return this.usedStock;
    }

    public Integer getUserRedeemedTimes() {
        return this.userRedeemedTimes;
    }

    public void setCardSecret(String cardSecret) {
        this.cardSecret = cardSecret;
    }

    /**
     * Stores the list reference as passed, like setTagList, so callers sharing that list share its
     * later edits.
     */
    public void setCornerMarkerList(List<String> cornerMarkerList) {
        this.cornerMarkerList = cornerMarkerList;
    }

    public void setCostType(Integer costType) {
        this.costType = costType;
    }

    public void setCostValue(String costValue) {
        this.costValue = costValue;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEndRedeemTime(Date endRedeemTime) {
        this.endRedeemTime = endRedeemTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setExchangeRule(String exchangeRule) {
        this.exchangeRule = exchangeRule;
    }

    public void setGoldStatus(Integer goldStatus) {
        this.goldStatus = goldStatus;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setMarketCardNum(Integer marketCardNum) {
        this.marketCardNum = marketCardNum;
    }

    public void setMarketCardStatus(Integer marketCardStatus) {
        this.marketCardStatus = marketCardStatus;
    }

    public void setMaxRedeemTimes(Integer maxRedeemTimes) {
        this.maxRedeemTimes = maxRedeemTimes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperationRule(String operationRule) {
        this.operationRule = operationRule;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRedeemLimit(Integer redeemLimit) {
        this.redeemLimit = redeemLimit;
    }

    public void setRedeemLimitCycle(Integer redeemLimitCycle) {
        this.redeemLimitCycle = redeemLimitCycle;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setThingCount(Integer thingCount) {
        this.thingCount = thingCount;
    }

    public void setTotalStock(Integer totalStock) {
        this.totalStock = totalStock;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUsedStock(Integer usedStock) {
        this.usedStock = usedStock;
    }

    public void setUserRedeemedTimes(Integer userRedeemedTimes) {
        this.userRedeemedTimes = userRedeemedTimes;
    }

    /**
     * Concatenates all 28 fields; null fields print as null, and List and Date fields print
     * through their own toString.
     */
    @Override
    public String toString() {
        return "GoodsDetailDto{id=" + this.id + ", name='" + this.name + '\'' + ", detail='" + this.detail + '\'' + ", price='" + this.price + '\'' + ", smallImage='" + this.smallImage + '\'' + ", usedStock=" + this.usedStock + ", totalStock=" + this.totalStock + ", type=" + this.type + ", costValue='" + this.costValue + '\'' + ", operationRule='" + this.operationRule + '\'' + ", cardSecret='" + this.cardSecret + '\'' + ", exchangeRule='" + this.exchangeRule + '\'' + ", imageList='" + this.imageList + '\'' + ", endRedeemTime=" + this.endRedeemTime + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", goldStatus=" + this.goldStatus + ", marketCardNum=" + this.marketCardNum + ", marketCardStatus=" + this.marketCardStatus + ", costType=" + this.costType + ", redeemLimit=" + this.redeemLimit + ", redeemLimitCycle=" + this.redeemLimitCycle + ", thingCount=" + this.thingCount + ", tagList=" + this.tagList + ", cornerMarkerList=" + this.cornerMarkerList + ", maxRedeemTimes=" + this.maxRedeemTimes + ", userRedeemedTimes=" + this.userRedeemedTimes + ", currentTime=" + this.currentTime + '}';
    }
}
