package coupon.adapter;

import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import app.stat2.StatManager;

/**
 * Sends fixed-field stat events for the voucher grant popup and the voucher detail jump.
 */
public class VoucherStatReporter {

    /**
     * contDesc names the tapped button. This event alone calls upload(true), while the others call
     * upload().
     */
    public static void reportVoucherGrantClick(String contDesc) {
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("mod_id", "10")
                .put("page_id", "100")
                .put("cont_type", "popup")
                .put("cont_desc", "vou_grant")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", contDesc)
                .upload(true);
    }

    public static void reportVoucherGrantExpose() {
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .put("mod_id", "10")
                .put("page_id", "100")
                .put("cont_type", "popup")
                .put("cont_desc", "vou_grant")
                .upload();
    }

    /**
     * This event uses the key "module_id", while both grant events use "mod_id".
     */
    public static void reportVoucherDetailClick(String contId) {
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("module_id", "50")
                .put("page_id", "509")
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("cont_id", contId)
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", "vou_detail")
                .upload();
    }
}
