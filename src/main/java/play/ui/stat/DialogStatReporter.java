/*
 * Sends dialog click statistics. Every method builds a COMMON_DIALOG_CLICK_COMMON event through
 * StatManager, tags it with the module and page currently held in StatCache, type "0" and a
 * method-specific kind, then sends it at once.
 */
package play.ui.stat;

import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatCache;
import app.stat2.StatManager;

public class DialogStatReporter {
    
    /**
     * Kind "33" identifies this event. Module and page are read from StatCache at call time, so
     * they reflect whatever is cached at that moment.
     */
    public static void reportDialogCancel() {
        String pageId = StatCache.getInstance().getPage();
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                StatManager.getEventType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", pageId)
                .add("type", "0")
                .add("kind", "33")
                .send();
    }
    
    /**
     * Same event as the cancel report, differing only in kind "34".
     */
    public static void reportDialogConfirm() {
        String pageId = StatCache.getInstance().getPage();
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                StatManager.getEventType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", pageId)
                .add("type", "0")
                .add("kind", "34")
                .send();
    }
    
    /**
     * Adds kind "31", action "4", the given button text, and an experiment_id entry whose value is
     * null here.
     */
    public static void reportDialogButtonClick(String buttonContent) {
        String moduleId = StatCache.getInstance().getModule();
        String pageId = StatCache.getInstance().getPage();
        String experimentId = null;
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                StatManager.getEventType(true))
                .add("module_id", moduleId)
                .add("page_id", pageId)
                .add("experiment_id", experimentId)
                .add("type", "0")
                .add("kind", "31")
                .add("action", "4")
                .add("button_content", buttonContent)
                .send();
    }
    
    /**
     * Matches reportDialogButtonClick field for field except for kind "32", so only that value
     * tells the two apart.
     */
    public static void reportDialogButtonTap(String buttonContent) {
        String moduleId = StatCache.getInstance().getModule();
        String pageId = StatCache.getInstance().getPage();
        String experimentId = null;
        StatManager.getInstance().createTypedEvent(
                StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                StatManager.getEventType(true))
                .add("module_id", moduleId)
                .add("page_id", pageId)
                .add("experiment_id", experimentId)
                .add("type", "0")
                .add("kind", "32")
                .add("action", "4")
                .add("button_content", buttonContent)
                .send();
    }
    
}
