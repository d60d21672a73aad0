/*
 * Serializable props for a voucher component: a list of KebiConfigVoucherInfo entries, a title
 * with a fixed default, and an award id, each on its own protostuff field number.
 */
package com.heytap.instant.game.web.proto.snippet.component.kebi;

import com.heytap.game.instant.platform.proto.response.KebiConfigVoucherInfo;
import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

public class VoucherCompProps extends CompProps {
    @Tag(101)
    private List<KebiConfigVoucherInfo> voucherInfos;//卡券列表
    @Tag(102)
    private String title = "游戏福利";
    /**
     * Award id is a boxed Long that stays null when unset. The setters store values as given and
     * do not copy the list.
     */
    @Tag(103)
    private Long awardId;

    public Long getAwardId() {
        return awardId;
    }

    public String getTitle() {
        return title;
    }

    public List<KebiConfigVoucherInfo> getVoucherInfos() {
        return voucherInfos;
    }

    public void setAwardId(Long awardId) {
        this.awardId = awardId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoucherInfos(List<KebiConfigVoucherInfo> voucherInfos) {
        this.voucherInfos = voucherInfos;
    }
}
