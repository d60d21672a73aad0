/*
 * Describes one voucher history record, holding an id, content text, a voucher quantity, a record
 * type and a creation time. These fields sit under protostuff tags 1 to 5 and are documented with
 * Swagger. With no toString override, logging an instance prints only the default object identity.
 */
package com.heytap.instant.game.web.proto.voucher.rsp;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * @Description 卡券记录返回值实体类
 */
@ApiModel(value = "VoucherRecodRsp(卡券记录类)")
public class VoucherRecodRsp {

    @ApiModelProperty(value = "id",example = "1")
    @Tag(1)
    private Long id;
    @ApiModelProperty(value = "内容",example = "使用集市券")
    @Tag(2)
    private String content;
    @ApiModelProperty(value = "数量",example = "1")
    @Tag(3)
    private Integer voucherNum;
    @ApiModelProperty(value = "记录类型:1-发放(-)；2-使用(+)；3-过期(-)",example = "1")
    @Tag(4)
    private Integer recordType;
    @ApiModelProperty(value = "记录时间",example = "2020-09-04 18:34:18")
    @Tag(5)
    private Date createTime;


    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Integer getVoucherNum() {
        return voucherNum;
    }

    /**
     * recordType is a raw Integer code whose Swagger text lists 1, 2 and 3. Nothing here rejects
     * other values.
     */
    public Integer getRecordType() {
        return recordType;
    }

    /**
     * createTime is a mutable java.util.Date. The getter returns the stored instance, so changing
     * that Date also changes this object.
     */
    public Date getCreateTime() {
        return createTime;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVoucherNum(Integer voucherNum) {
        this.voucherNum = voucherNum;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
