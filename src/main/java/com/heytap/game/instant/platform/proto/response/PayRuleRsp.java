/*
 * Describes one payment-limit rule as a protostuff message that Swagger also documents: an age
 * band, a cap on a single payment, and an accumulated cap over a period unit. All eight fields are
 * boxed, so any of them can be null when unset and must be checked before unboxing.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "PayRuleRsp", description = "支付管控规则")
public class PayRuleRsp {

    @Tag(1)
    @ApiModelProperty("id")
    private Integer id;

    @Tag(2)
    @ApiModelProperty("防沉迷配置表id")
    private Integer configId;

    @Tag(3)
    @ApiModelProperty("名称，如0~8岁支付限制规则")
    private String title;

    /**
     * Because startAge is inclusive and endAge is exclusive, bands such as [0,8) and [8,16) meet
     * without overlap: age 8 matches only the second, and age 16 matches neither.
     */
    @Tag(4)
    @ApiModelProperty("该条规则适用的年龄下限（包括）")
    private Integer startAge;

    @Tag(5)
    @ApiModelProperty("该条规则适用的年龄上限（不包括）")
    private Integer endAge;

    /**
     * Amounts are in fen, so a singleCap of 5000 allows at most 50.00 yuan in one payment.
     */
    @Tag(6)
    @ApiModelProperty("单笔消费上限，单位：分")
    private Integer singleCap;

    @Tag(7)
    @ApiModelProperty("累计消费上限，单位：分")
    private Integer addupCap;

    /**
     * Only 0 and 1 are documented, but this class accepts any Integer, including null, without
     * checking.
     */
    @Tag(8)
    @ApiModelProperty("累计单位：0-月；1-周；")
    private Integer addupUnit;

    public Integer getAddupCap() {
        return addupCap;
    }

    public Integer getAddupUnit() {
        return addupUnit;
    }

    public Integer getConfigId() {
        return configId;
    }

    public Integer getEndAge() {
        return endAge;
    }

    public Integer getId() {
        return id;
    }

    public Integer getSingleCap() {
        return singleCap;
    }

    public Integer getStartAge() {
        return startAge;
    }

    public String getTitle() {
        return title;
    }

    public void setAddupCap(Integer addupCap) {
        this.addupCap = addupCap;
    }

    public void setAddupUnit(Integer addupUnit) {
        this.addupUnit = addupUnit;
    }

    public void setConfigId(Integer configId) {
        this.configId = configId;
    }

    public void setEndAge(Integer endAge) {
        this.endAge = endAge;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSingleCap(Integer singleCap) {
        this.singleCap = singleCap;
    }

    public void setStartAge(Integer startAge) {
        this.startAge = startAge;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "PayRuleRsp{" +
                "id=" + id +
                ", configId=" + configId +
                ", title='" + title + '\'' +
                ", startAge=" + startAge +
                ", endAge=" + endAge +
                ", singleCap=" + singleCap +
                ", addupCap=" + addupCap +
                ", addupUnit=" + addupUnit +
                '}';
    }
}
