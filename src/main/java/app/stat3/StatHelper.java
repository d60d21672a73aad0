/*
 * Static helpers that build and commit statistics events with mostly fixed field values, plus a
 * lookup of a game's source key and ods id.
 */
package app.stat3;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatCache;
import app.stat2.StatManager;

public class StatHelper {

    public static void reportResClick(long page_id, long card_id, int card_pos, String expo_id) {
        // Numeric ids are turned into strings, the module comes from shared StatCache, and the
        // four content description fields are constant.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("mod_id", StatCache.getInstance().getModule())
                .put("page_id", String.valueOf(page_id))
                .put("card_id", String.valueOf(card_id))
                .put("card_pos", String.valueOf(card_pos))
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("rela_cont_type", "icon")
                .put("rela_cont_desc", "refresh")
                .put("experiment_id", expo_id)
                .commit();
    }

    public static String[] getSourceInfo(GameInfo info) {
        // Returns {srcKey, odsId}. A null game gives {"0", "0"}, while a game's own values are
        // returned as they are, even when they are null.
        String src = "0";
        String ods = "0";
        if (info != null) {
            src = info.getSrcKey();
            ods = info.getOdsId();
        }
        return new String[]{src, ods};
    }

    public static void reportMediaRefresh(String expo_id) {
        // Module, page and the pull_down refresh type are fixed, so only the experiment id varies
        // between calls.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_REFRESH, StatManager.getEventType(true))
                .put("module_id", "10")
                .put("experiment_id", expo_id)
                .put("page_id", "100")
                .put("refresh_type", "pull_down")
                .commit();
    }
}
