/*
 * Builds the mine tab's statistics events through StatManager and reports them, each tagged with
 * mod_id "50" and page_id "500". Callers use the single INSTANCE. The entry clicks share
 * entryClick, which fills in the common click fields. Each caller then adds its own fields before
 * report().
 */
package minestat;

import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatAgent;
import app.stat2.StatManager;

/**
 * The mine tab's reports (module 50, page 500): its showing and the clicks on its entries.
 */
public class MineStatRecorder {

    public static final MineStatRecorder INSTANCE = new MineStatRecorder();

    private MineStatRecorder() {
    }

    public void reportPageEnter() {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MINE_SHOW, StatManager.getEventType(true))
                .put("mod_id", "50").put("page_id", "500").report();
    }

    public void reportPageView() {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                .put("mod_id", "50").put("page_id", "500").report();
    }

    /**
     * An entry clicked at the given position, with whether the user was signed in.
     */
    public void reportClick(boolean isLogin, String pos) {
        // The cont_desc is empty here, so entries are told apart only by pos; is_login is "1" or
        // "0".
        entryClick("").put("pos", pos).put("is_login", isLogin ? "1" : "0").report();
    }

    public void reportAccountManageClick() {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MINE_CLICK_SETTING_ACCOUNT, StatManager.getEventType(true))
                .put("mod_id", "50").put("page_id", "500").report();
    }

    public void reportHelpClick() {
        entryClick("help").report();
    }

    /**
     * isRed: the entry showed the red dot.
     */
    public void reportPlayHistoryClick(boolean isRed) {
        entryClick("play_history").put("is_red", isRed ? "1" : "0").report();
    }

    public void reportMeldaTorTicketClick() {
        entryClick("ke_coin_ticket").report();
    }

    /**
     * Returns the event unsent, with cont_type "button" and the given cont_desc, so callers can
     * add fields and then call report().
     */
    private StatAgent entryClick(String desc) {
        return StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("mod_id", "50").put("page_id", "500").put("cont_type", "button").put("cont_desc", desc);
    }
}
