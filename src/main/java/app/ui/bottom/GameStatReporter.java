/*
 * Sends analytics events for a game's bottom install bar through the StatManager singleton. Each
 * method builds a typed event and puts in fixed module and page ids plus trace, source-page and
 * game fields, then calls report. All methods except reportGameClickWithOds first join the cached
 * experiment id with experimentParam. game must be non-null, since every method reads its getters.
 */
package app.ui.bottom;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.oplus.play.middleware.comp.common.util.SearchStatUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatCache;
import app.stat2.StatManager;

public class GameStatReporter {
   public static void reportGameClick(GameDto game, String traceId, String preModuleId, String prePageId, String clickInfo, int pos, String experimentId, String experimentParam, String preCardId) {
      // combineKeys joins the experiment id that StatCache returns for experimentId with
      // experimentParam, giving the single experiment_id value.
      String expId = SearchStatUtil.combineKeys(StatCache.getInstance().getExperimentId(experimentId), experimentParam);
      // Click events carry the module under module_id, while the download events below use mod_id.
      // pos is sent as a string and clickInfo as target_id.
      StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true)).put("module_id", "2028").put("page_id", "5304").put("pre_module_id", preModuleId).put("pre_page_id", prePageId).put("pre_card_id", preCardId).put("click_type", "button").put("pos", String.valueOf(pos)).put("target_id", clickInfo).put("source_key", game.getSrcKey()).put("trace_id", traceId).put("app_id", String.valueOf(game.getAppId())).put("app_type", "apk_game").put("opt_obj", String.valueOf(game.getvId())).put("experiment_id", expId).put("p_k", String.valueOf(game.getPkgName())).report();
   }

   /**
    * cont_desc marks the download stage, with cont_type install throughout: finish here, then
    * suspend, continue and start in the methods below.
    */
   public static void reportDownloadInstalled(GameDto game, String traceId, String experimentId, String experimentParam, String preModuleId, String prePageId, String preCardId) {
      String expId = SearchStatUtil.combineKeys(StatCache.getInstance().getExperimentId(experimentId), experimentParam);
      // String.valueOf turns a null package name into the text "null" rather than leaving p_k out.
      StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_DOWNLOAD_INSTALLED, StatManager.getEventType(true)).put("mod_id", "2028").put("page_id", "5304").put("cont_type", "install").put("cont_desc", "finish").put("trace_id", traceId).put("app_id", String.valueOf(game.getAppId())).put("app_type", "apk_game").put("opt_obj", String.valueOf(game.getvId())).put("experiment_id", expId).put("p_k", String.valueOf(game.getPkgName())).put("pre_module_id", preModuleId).put("pre_page_id", prePageId).put("pre_card_id", preCardId).report();
   }

   /**
    * The only download event that carries related content: realType and realDesc go out as
    * rela_cont_type and rela_cont_desc.
    */
   public static void reportDownloadPaused(GameDto game, String traceId, String experimentId, String experimentParam, String realType, String realDesc, String preModuleId, String prePageId, String preCardId) {
      String expId = SearchStatUtil.combineKeys(StatCache.getInstance().getExperimentId(experimentId), experimentParam);
      StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_DOWNLOAD_PAUSED_CLICK, StatManager.getEventType(true)).put("mod_id", "2028").put("page_id", "5304").put("cont_type", "install").put("cont_desc", "suspend").put("rela_cont_type", realType).put("rela_cont_desc", realDesc).put("trace_id", traceId).put("app_id", String.valueOf(game.getAppId())).put("app_type", "apk_game").put("opt_obj", String.valueOf(game.getvId())).put("experiment_id", expId).put("p_k", String.valueOf(game.getPkgName())).put("pre_module_id", preModuleId).put("pre_page_id", prePageId).put("pre_card_id", preCardId).report();
   }

   public static void reportDownloadContinue(GameDto game, String traceId, String experimentId, String experimentParam, String preModuleId, String prePageId, String preCardId) {
      String expId = SearchStatUtil.combineKeys(StatCache.getInstance().getExperimentId(experimentId), experimentParam);
      StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_DOWNLOAD_PROCEED_CLICK, StatManager.getEventType(true)).put("mod_id", "2028").put("page_id", "5304").put("cont_type", "install").put("cont_desc", "continue").put("trace_id", traceId).put("app_id", String.valueOf(game.getAppId())).put("app_type", "apk_game").put("opt_obj", String.valueOf(game.getvId())).put("experiment_id", expId).put("p_k", String.valueOf(game.getPkgName())).put("pre_module_id", preModuleId).put("pre_page_id", prePageId).put("pre_card_id", preCardId).report();
   }

   public static void reportDownloadStart(GameDto game, String traceId, String experimentId, String experimentParam, String preModuleId, String prePageId, String preCardId) {
      String expId = SearchStatUtil.combineKeys(StatCache.getInstance().getExperimentId(experimentId), experimentParam);
      StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_DOWNLOAD_INSTALL_CLICK, StatManager.getEventType(true)).put("mod_id", "2028").put("page_id", "5304").put("cont_type", "install").put("cont_desc", "start").put("trace_id", traceId).put("app_id", String.valueOf(game.getAppId())).put("app_type", "apk_game").put("opt_obj", String.valueOf(game.getvId())).put("experiment_id", expId).put("p_k", String.valueOf(game.getPkgName())).put("pre_module_id", preModuleId).put("pre_page_id", prePageId).put("pre_card_id", preCardId).report();
   }

   /**
    * A lighter click event with no experiment id, position or source key, but with ods_id taken
    * from odsId.
    */
   public static void reportGameClickWithOds(String odsId, String traceId, String preModuleId, String prePageId, GameDto game) {
      StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true)).put("trace_id", traceId).put("module_id", "2028").put("page_id", "5304").put("click_type", "button").put("pre_module_id", preModuleId).put("pre_page_id", prePageId).put("ods_id", odsId).put("opt_obj", String.valueOf(game.getvId())).put("app_id", String.valueOf(game.getAppId())).put("p_k", String.valueOf(game.getPkgName())).report();
   }
}
