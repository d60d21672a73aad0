/*
 * Describes one promotion on a commodity: its id and title, an active window split into separate
 * date and time-of-day strings, a state string, the discount, price, cash-off amount, benchmark
 * price, a credit range and a label object. Every field is boxed or a reference, so any of them
 * can be null when unset or left off the wire. The type does no parsing and no checks, so start
 * before end, minimum credits at or below maximum, and the meaning of the state string are left to
 * whoever builds or reads it.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class PromotionActivityDto {


    /**
     * 活动id
     */
    @Tag(1)
    private Long id;

    /**
     * 活动title
     */
    @Tag(2)
    private String promotionTitle;


    /**
     * 开始日期
     */
    @Tag(3)
    private String startDate;

    /**
     * 结束日期
     */
    @Tag(4)
    private String endDate;

    /**
     * 开始时间 时分秒
     */
    @Tag(5)
    private String startTime;

    /**
     * 结束时间 时分秒
     */
    @Tag(6)
    private String endTime;

    /**
     * 打折活动支持
     */
    @Tag(7)
    private Integer promotionDiscount;

    /**
     * 元气币，代金币，打折活动 标签
     */
    @Tag(8)
    private CommodityLableDto commodityLableDto;
    /**
     * 活动状态  上线，下线
     */
    @Tag(9)
    private String promotionStateEnum;

    /**
     * 促销价格
     */
    @Tag(10)
    private Integer promotionPrice;

    /**
     * 优惠抵用金额
     */
    @Tag(11)
    private Integer promotionCashAmount;


    /**
     * 基准定价
     */
    @Tag(12)
    private Integer promotionBenchmarkPricing;

    /**
     * 最小积分
     */
    @Tag(13)
    private Integer promotionMinCredits;

    /**
     * 最大积分
     */
    @Tag(14)
    private Integer promotionMaxCredits;
    public CommodityLableDto getCommodityLableDto() {
        return commodityLableDto;
    }

    /**
     * Dates and times travel as plain strings, so combine getEndDate with getEndTime to get the
     * full end moment, and do the same for the start.
     */
    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * Benchmark price, promotion price and cash amount are separate Integers, and none is derived
     * from the others here.
     */
    public Integer getPromotionBenchmarkPricing() {
        return promotionBenchmarkPricing;
    }

    public Integer getPromotionCashAmount() {
        return promotionCashAmount;
    }

    public Integer getPromotionDiscount() {
        return promotionDiscount;
    }

    /**
     * The maximum and minimum credits are stored independently, and nothing here rejects a minimum
     * above the maximum.
     */
    public Integer getPromotionMaxCredits() {
        return promotionMaxCredits;
    }

    public Integer getPromotionMinCredits() {
        return promotionMinCredits;
    }

    public Integer getPromotionPrice() {
        return promotionPrice;
    }

    /**
     * Despite its name the state is a String, so compare it by string value, not by enum identity.
     */
    public String getPromotionStateEnum() {
        return promotionStateEnum;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Protostuff keys this field on tag 8, so the wire format follows the tag number, while the
     * Lable spelling in the getter and setter names forms the bean property.
     */
    public void setCommodityLableDto(CommodityLableDto commodityLableDto) {
        this.commodityLableDto = commodityLableDto;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The id is a boxed Long, so an unset id is null rather than 0.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setPromotionBenchmarkPricing(Integer promotionBenchmarkPricing) {
        this.promotionBenchmarkPricing = promotionBenchmarkPricing;
    }

    public void setPromotionCashAmount(Integer promotionCashAmount) {
        this.promotionCashAmount = promotionCashAmount;
    }

    public void setPromotionDiscount(Integer promotionDiscount) {
        this.promotionDiscount = promotionDiscount;
    }

    public void setPromotionMaxCredits(Integer promotionMaxCredits) {
        this.promotionMaxCredits = promotionMaxCredits;
    }

    public void setPromotionMinCredits(Integer promotionMinCredits) {
        this.promotionMinCredits = promotionMinCredits;
    }

    public void setPromotionPrice(Integer promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setPromotionStateEnum(String promotionStateEnum) {
        this.promotionStateEnum = promotionStateEnum;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Log output starts with PromotionActivityInfo rather than the class name.
        return "PromotionActivityInfo{" +
                "id=" + id +
                ", promotionTitle='" + promotionTitle + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", promotionDiscount=" + promotionDiscount +
                ", commodityLableDto=" + commodityLableDto +
                ", promotionStateEnum='" + promotionStateEnum + '\'' +
                ", promotionPrice=" + promotionPrice +
                ", promotionCashAmount=" + promotionCashAmount +
                ", promotionBenchmarkPricing=" + promotionBenchmarkPricing +
                ", promotionMinCredits=" + promotionMinCredits +
                ", promotionMaxCredits=" + promotionMaxCredits +
                '}';
    }
}
