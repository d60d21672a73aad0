/*
 * Holds a voucher block: a list of VoucherInfo entries, a total amount and a description. Each is
 * filled by its setter after the constructor passes the component to ListItem.
 */
package app.gamedetail.model;

import com.heytap.instant.game.web.proto.snippet.component.kebi.VoucherComponent;

import app.snippet.item.ListItem;

import java.util.List;

public class VoucherComponentData extends ListItem {

    private List<VoucherInfo> vouchers;

    public List<VoucherInfo> getVouchers() {
        return vouchers;
    }

    public VoucherComponentData(VoucherComponent component) {
        super(component);
    }

    // 代金券总金额
    private Long totalAmount;

    // 代金券总金额
    public Long getTotalAmount() {
        return totalAmount;
    }

    private String description;

    public void setTotalAmount(Long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVouchers(List<VoucherInfo> vouchers) {
        this.vouchers = vouchers;
    }

}
