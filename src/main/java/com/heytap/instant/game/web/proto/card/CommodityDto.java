/*
 * Describes one redeemable item as a flat protostuff message: identity and type strings, prices,
 * image links, stock counts, labels, a nested promotion and redemption limits, numbered 1 to 30 on
 * the wire. It has no logic; each setter stores its argument as given and each getter returns the
 * stored value, so any checking or defaulting belongs to the code that fills it. The int fields
 * read as 0 when never set, while cashPrice, cashAmount, marketPrice and the object fields read as
 * null.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.math.BigDecimal;
import java.util.List;

/**
 * Tag numbers 1 to 30 are all taken in order; a new field should take 31 or above, and changing an
 * existing number breaks reading of data encoded with the old one.
 */
public class CommodityDto {

    // 商品ID
    @Tag(1)
    private String commodityId;

    // 商品名称
    @Tag(2)
    private String commodityName;
    // 商品类型
    @Tag(3)
    private String commodityType;

    // 商品细分类型
    @Tag(4)
    private String commodityDetailType;
    // 兑换方式
    @Tag(5)
    private String exchangeType;
    // 支持兑换的币种
    @Tag(6)
    private String exchangePriceType;
    // 国家码
    @Tag(7)
    private String country;
    // 品牌
    @Tag(8)
    private String brand;
    // 兑换价格
    @Tag(9)
    private int exchangePrice;
    // 市场售价
    @Tag(10)
    private BigDecimal marketPrice;
    // 现金价格
    @Tag(11)
    private Integer cashPrice;
    // 面额数值
    @Tag(12)
    private Integer cashAmount;
    // 货币单位
    @Tag(13)
    private String currency;
    // 商品图片URL
    @Tag(14)
    private String commodityImgUrl;
    // 商品banner图URL
    @Tag(15)
    private String commodityBannerUrl;
    // 商品详情图片URL数组
    @Tag(16)
    private List<String> detailImgUrlList;
    // 总库存
    @Tag(17)
    private int commodityInventory;
    /**
     * A plain int like the total stock field; when the sender never sets it, the reader sees 0,
     * the same as a real zero.
     */
    @Tag(18)
    private int commodityInventoryToday;
    /**
     * Also a plain int with no range check; negative values pass through the setter unchanged.
     */
    @Tag(19)
    private int commodityInventoryDay;
    // 商品标签数组
    @Tag(20)
    private List<CommodityLableDto> commodityLableList;
    /**
     * Its accessors keep the upper-case URL ending, getCommodityDetailJumpURL and
     * setCommodityDetailJumpURL, unlike the Url spelling used by the image fields.
     */
    @Tag(21)
    private String commodityDetailJumpURL;
    // 计价方式
    @Tag(22)
    private String pricingType;
    /**
     * A nested message encoded under tag 23; it stays null unless set, and toString prints it
     * through PromotionActivityDto's own toString.
     */
    @Tag(23)
    private PromotionActivityDto promotionActivity;

    // 发放数量
    @Tag(24)
    private int issueAmount;

    // 限兑次数
    @Tag(25)
    private int redeemLimit;

    // 限兑周期
    @Tag(26)
    private int redeemLimitCycle;

    // 已兑换次数
    @Tag(27)
    private int redeemedAmount;

    // 限兑次数提示文案
    @Tag(28)
    private String redeemLimitString;

    // 角标
    @Tag(29)
    private List<String> cornerMarkerList;

    //交易量限制
    @Tag(30)
    private int maxRedeemCount;


    /**
     * Every getter here returns the field as stored, with no defaulting or copying, and the order
     * in which accessors are declared has no effect on the wire format, which follows the tags.
     */
    public String getBrand() {
        return brand;
    }
    /**
     * Boxed, so null means the value was never given; unboxing it into an int without a check
     * throws NullPointerException.
     */
    public Integer getCashAmount() {
        return cashAmount;
    }

    public Integer getCashPrice() {
        return cashPrice;
    }

    public String getCommodityBannerUrl() {
        return commodityBannerUrl;
    }

    public String getCommodityDetailJumpURL() {
        return commodityDetailJumpURL;
    }

    public String getCommodityDetailType() {
        return commodityDetailType;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityImgUrl() {
        return commodityImgUrl;
    }

    /**
     * Returns 0 when the stock was never set, which callers cannot tell apart from an empty stock.
     */
    public int getCommodityInventory() {
        return commodityInventory;
    }

    public int getCommodityInventoryDay() {
        return commodityInventoryDay;
    }

    public int getCommodityInventoryToday() {
        return commodityInventoryToday;
    }

    /**
     * Returns the list object held by this DTO, so adding to or removing from it changes this
     * commodity's labels; null when none was set.
     */
    public List<CommodityLableDto> getCommodityLableList() {
        return commodityLableList;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public List<String> getCornerMarkerList() {
        return cornerMarkerList;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public List<String> getDetailImgUrlList() {
        return detailImgUrlList;
    }

    public int getExchangePrice() {
        return exchangePrice;
    }

    public String getExchangePriceType() {
        return exchangePriceType;
    }

    public String getExchangeType() {
        return exchangeType;
    }

    public int getIssueAmount() {
        return issueAmount;
    }

    /**
     * Returns the BigDecimal as held; comparing two prices with equals also compares scale, so 1.0
     * and 1.00 differ, while compareTo treats them as equal.
     */
    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    /**
     * Zero is the value when nothing was set; nothing in this class applies the count.
     */
    public int getMaxRedeemCount() {
        return maxRedeemCount;
    }

    public String getPricingType() {
        return pricingType;
    }

    public PromotionActivityDto getPromotionActivity() {
        return promotionActivity;
    }

    public int getRedeemLimit() {
        return redeemLimit;
    }

    public int getRedeemLimitCycle() {
        return redeemLimitCycle;
    }

    public String getRedeemLimitString() {
        return redeemLimitString;
    }

    public int getRedeemedAmount() {
        return redeemedAmount;
    }

    /**
     * Setters accept any value, including null for object fields and negative numbers for int
     * fields, and overwrite the previous value.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }
    /**
     * Passing null clears the amount; toString then prints cashAmount=null.
     */
    public void setCashAmount(Integer cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCashPrice(Integer cashPrice) {
        this.cashPrice = cashPrice;
    }

    public void setCommodityBannerUrl(String commodityBannerUrl) {
        this.commodityBannerUrl = commodityBannerUrl;
    }

    public void setCommodityDetailJumpURL(String commodityDetailJumpURL) {
        this.commodityDetailJumpURL = commodityDetailJumpURL;
    }

    public void setCommodityDetailType(String commodityDetailType) {
        this.commodityDetailType = commodityDetailType;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityImgUrl(String commodityImgUrl) {
        this.commodityImgUrl = commodityImgUrl;
    }

    public void setCommodityInventory(int commodityInventory) {
        this.commodityInventory = commodityInventory;
    }

    public void setCommodityInventoryDay(int commodityInventoryDay) {
        this.commodityInventoryDay = commodityInventoryDay;
    }

    public void setCommodityInventoryToday(int commodityInventoryToday) {
        this.commodityInventoryToday = commodityInventoryToday;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list also change
     * this DTO.
     */
    public void setCommodityLableList(List<CommodityLableDto> commodityLableList) {
        this.commodityLableList = commodityLableList;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public void setCornerMarkerList(List<String> cornerMarkerList) {
        this.cornerMarkerList = cornerMarkerList;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDetailImgUrlList(List<String> detailImgUrlList) {
        this.detailImgUrlList = detailImgUrlList;
    }

    public void setExchangePrice(int exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public void setExchangePriceType(String exchangePriceType) {
        this.exchangePriceType = exchangePriceType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setIssueAmount(int issueAmount) {
        this.issueAmount = issueAmount;
    }

    /**
     * The value is kept with whatever scale the caller gave it.
     */
    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMaxRedeemCount(int maxRedeemCount) {
        this.maxRedeemCount = maxRedeemCount;
    }

    public void setPricingType(String pricingType) {
        this.pricingType = pricingType;
    }

    public void setPromotionActivity(PromotionActivityDto promotionActivity) {
        this.promotionActivity = promotionActivity;
    }

    public void setRedeemLimit(int redeemLimit) {
        this.redeemLimit = redeemLimit;
    }

    public void setRedeemLimitCycle(int redeemLimitCycle) {
        this.redeemLimitCycle = redeemLimitCycle;
    }

    public void setRedeemLimitString(String redeemLimitString) {
        this.redeemLimitString = redeemLimitString;
    }

    public void setRedeemedAmount(int redeemedAmount) {
        this.redeemedAmount = redeemedAmount;
    }

    /**
     * Lists the fields in tag order; string fields are wrapped in single quotes, so commodityId
     * "A1" prints as commodityId='A1' and an unset one as commodityId='null', while numbers print
     * bare, e.g. exchangePrice=100, and lists and nested objects use their own toString.
     */
    @Override
    public String toString() {
        return "CommodityDto{" +
                "commodityId='" + commodityId + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", commodityType='" + commodityType + '\'' +
                ", commodityDetailType='" + commodityDetailType + '\'' +
                ", exchangeType='" + exchangeType + '\'' +
                ", exchangePriceType='" + exchangePriceType + '\'' +
                ", country='" + country + '\'' +
                ", brand='" + brand + '\'' +
                ", exchangePrice=" + exchangePrice +
                ", marketPrice=" + marketPrice +
                ", cashPrice=" + cashPrice +
                ", cashAmount=" + cashAmount +
                ", currency='" + currency + '\'' +
                ", commodityImgUrl='" + commodityImgUrl + '\'' +
                ", commodityBannerUrl='" + commodityBannerUrl + '\'' +
                ", detailImgUrlList=" + detailImgUrlList +
                ", commodityInventory=" + commodityInventory +
                ", commodityInventoryToday=" + commodityInventoryToday +
                ", commodityInventoryDay=" + commodityInventoryDay +
                ", commodityLableList=" + commodityLableList +
                ", commodityDetailJumpURL='" + commodityDetailJumpURL + '\'' +
                ", pricingType='" + pricingType + '\'' +
                ", promotionActivity=" + promotionActivity +
                ", issueAmount=" + issueAmount +
                ", redeemLimit=" + redeemLimit +
                ", redeemLimitCycle=" + redeemLimitCycle +
                ", redeemedAmount=" + redeemedAmount +
                ", redeemLimitString='" + redeemLimitString + '\'' +
                ", cornerMarkerList=" + cornerMarkerList +
                ", maxRedeemCount=" + maxRedeemCount +
                '}';
    }
}
