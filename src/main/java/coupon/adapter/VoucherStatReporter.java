/*
 * Sends three analytics events through StatManager, each with fixed module, page and content
 * fields: a click on a grant popup button, an exposure of that popup, and a click through to
 * voucher details.
 */
package coupon.adapter;

import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import app.stat2.StatManager;

public class VoucherStatReporter {

    /**
     * contDesc identifies the pressed button; this event alone is sent with sendForced(true)
     * rather than send().
     */
    public static void reportVoucherGrantClick(String contDesc) {
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .add("mod_id", "10")
                .add("page_id", "100")
                .add("cont_type", "popup")
                .add("cont_desc", "vou_grant")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", contDesc)
                .sendForced(true);
    }

    public static void reportVoucherGrantExpose() {
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .add("mod_id", "10")
                .add("page_id", "100")
                .add("cont_type", "popup")
                .add("cont_desc", "vou_grant")
                .send();
    }

    /**
     * contId is the only variable field; the remaining fields mark a widget jump to voucher
     * details.
     */
    public static void reportVoucherDetailClick(String contId) {
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .add("module_id", "50")
                .add("page_id", "509")
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("cont_id", contId)
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "vou_detail")
                .send();
    }
}
