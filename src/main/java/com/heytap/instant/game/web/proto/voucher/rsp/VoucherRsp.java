/*
 * Describes one voucher for display: id, name, title, content, validity start and end dates, and a
 * status code. These fields sit under protostuff tags 1 to 7 and are documented with Swagger.
 * Values pass through the accessors unchanged, and no toString is defined.
 */
package com.heytap.instant.game.web.proto.voucher.rsp;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * @Description 卡券返回值实体类
 */
@ApiModel(value = "VoucherRsp(卡券类)")
public class VoucherRsp {

    @ApiModelProperty(value = "id",example = "1")
    @Tag(1)
    private Long id;
    @ApiModelProperty(value = "卡券名称",example = "集市券")
    @Tag(2)
    private String name;
    @ApiModelProperty(value = "卡券标题",example = "****可兑换")
    @Tag(3)
    private String title;
    @ApiModelProperty(value = "卡券内容",example = "****可部分使用")
    @Tag(4)
    private String content;
    @ApiModelProperty(value = "卡券有效期开始时间",example = "2020/9/4")
    @Tag(5)
    private Date startTime;
    @ApiModelProperty(value = "卡券有效期结束时间",example = "2020/9/4")
    @Tag(6)
    private Date endTime;
    @ApiModelProperty(value = "卡券状态：1-未使用；2-已使用；3-已过期")
    @Tag(7)
    private Integer voucherStatus;

    public String getContent() {
        return content;
    }

    /**
     * startTime and endTime are independent mutable Dates returned by reference. Nothing here
     * checks that the start is not after the end.
     */
    public Date getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * voucherStatus is a boxed Integer code that the Swagger text lists as 1, 2 or 3. It is null
     * when unset, and its range is not checked.
     */
    public Integer getVoucherStatus() {
        return voucherStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoucherStatus(Integer voucherStatus) {
        this.voucherStatus = voucherStatus;
    }
}
