/*
 * Builds and commits GAME_CLICK statistics events for a clicked game. reportGameClick finds the
 * game's list position through the item provider and stores the trace id, vid, package and app id
 * in shared StatContext/StatCache state. It then reports the position's card, slot and source
 * fields. reportGameClickFromPage instead takes page and module from the caller, fills the card
 * position fields with fixed "0" values and adds engine and click-id fields. report simply
 * forwards to it.
 */
package app.stat3;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.host.StatContext;
import app.instant.InstantUtils;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;

public class GameClickStat {

    public static void reportGameClick(GameInfo info, ExposureItemProvider itemProvider) {
        String pk = info.getPkgName();
        int index = itemProvider.findPositionByPkg(pk);
        StatPositionData statPositionData = itemProvider.getItemAt(index);
        // When the provider has no data for the found position, the click is dropped before any
        // shared state is changed.
        if (statPositionData == null) {
            return;
        }
        // These setters leave the click context in shared state, and the event below reads p_k
        // back from StatCache right after it is set here.
        StatContext.setTraceId(statPositionData.getTraceId());
        StatCache.getInstance().setOptObj(String.valueOf(info.getVid()));
        StatCache.getInstance().setPKey(info.getPkgName());
        StatCache.getInstance().setAppId(info.getAppid());
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("experiment_id", null)
                .put("opt_obj", String.valueOf(info.getVid()))
                .put("app_id", String.valueOf(info.getAppid()))
                .put("p_k", StatCache.getInstance().getPKey())
                .put("card_id", statPositionData.getCardId(false))
                .put("card_pos", statPositionData.getSceneId(false))
                .put("pos", statPositionData.getTag(false))
                .put("source_key", statPositionData.getSrcKey(false))
                .put("ods_id", statPositionData.getOdsId())
                .put("trace_id", statPositionData.getTraceId())
                .put("target_id", String.valueOf(statPositionData.getGridIndexValue()))
                .commit();
    }

    /**
     * The past-review list's name for reportGameClickFromPage.
     */
    public static void report(String pageId, String moduleId, GameInfo info) {
        reportGameClickFromPage(pageId, moduleId, info);
    }

    public static void reportGameClickFromPage(String pageId, String moduleId, GameInfo info) {
        // A null game is ignored; this path needs no item provider and changes no StatCache state.
        if (info == null) {
            return;
        }
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .put("page_id", pageId)
                .put("module_id", moduleId)
                .put("experiment_id", null)
                .put("opt_obj", String.valueOf(info.getVid()))
                .put("app_id", String.valueOf(info.getAppid()))
                .put("p_k", info.getPkgName())
                .put("card_id", "0")
                .put("card_pos", "0")
                .put("pos", "0")
                .put("source_key", info.getSrcKey())
                .put("trace_id", "0")
                .put("click_type", "0")
                .put("card_code", "0")
                .put("ods_id", info.getOdsId())
                .put("engine_version", InstantUtils.getCachedVersionName())
                .put("engine_pkg_name", InstantUtils.getPackageName())
                .put("click_id", StatContext.getClickId())
                .put("target_id", "0")
                .commit();
    }
}
