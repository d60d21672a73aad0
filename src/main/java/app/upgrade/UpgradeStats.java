/*
 * Reports analytics events for the app update popup, tagged with the current page and module from
 * StatCache. A click event carries the given button description, which UpgradeManager sets to
 * "close" on dismissal, and an exposure event is sent when the popup is shown.
 */
package app.upgrade;

import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatCache;
import app.stat2.StatManager;

public class UpgradeStats {
    /**
     * item_desc is sent as rela_cont_desc with rela_cont_type set to "button".
     */
    public static void reportUpdateClick(String item_desc) {
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("mod_id", StatCache.getInstance().getModule())
                .put("cont_type", "popup")
                .put("cont_desc", "app_update")
                .put("rela_cont_type", "button")
                .put("rela_cont_desc", item_desc)
                .report();

    }

    public static void reportUpdateExpose() {
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("mod_id", StatCache.getInstance().getModule())
                .put("cont_type", "popup")
                .put("cont_desc", "app_update")
                .report();

    }
}
