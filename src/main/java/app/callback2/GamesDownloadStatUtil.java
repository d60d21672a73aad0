/*
 * Builds each statistic as a StatAgent from StatManager, adds the fields of its kind and reports
 * it at once. Card events start in gameEvent, which copies the placement from the GameDto and the
 * app id and package from its GameInfo. Download-manager events start in managerEvent, which fixes
 * the module and app type, and entrance events start in entranceEvent. Every event is created
 * typed with StatManager.getEventType(true). The singleton keeps no state between calls, so they
 * need no order.
 */
package app.callback2;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;

/**
 * Stats of APK game downloads: the download states of a game card, the install tip, the download
 * manager page (module 2040, page 5054 for downloads and 5052 for updates) and its entrances.
 */
public class GamesDownloadStatUtil {
    public static final GamesDownloadStatUtil INSTANCE = new GamesDownloadStatUtil();

    /**
     * The module id of the download manager page, reported as mod_id on each of its events.
     */
    private static final String MANAGER_MODULE = "2040";

    private GamesDownloadStatUtil() {
    }

    /**
     * With a null dto only app_type is set. Otherwise page_id, card_id, the position inside the
     * card, trace_id and the experiment id that StatCache resolves from the dto's are added, and
     * app_id and p_k only when the dto carries a GameInfo.
     */
    private StatAgent gameEvent(StatConstant.StatEvent event, GameDto dto, String appType) {
        StatAgent agent = StatManager.getInstance().createTypedEvent(event, StatManager.getEventType(true))
                .put("app_type", appType);
        if (dto != null) {
            agent.put("page_id", String.valueOf(dto.getPageId()))
                    .put("card_id", String.valueOf(dto.getCardId()))
                    .put("pos", String.valueOf(dto.getSrcPosInCard()))
                    .put("trace_id", dto.getTraceId())
                    .put("experiment_id", StatCache.getInstance().getExperimentId(dto.getExperimentId()));
            GameInfo gameInfo = dto.getGameInfo();
            if (gameInfo != null) {
                agent.put("app_id", String.valueOf(gameInfo.getAppid()))
                        .put("p_k", gameInfo.getPkgName());
            }
        }
        return agent;
    }

    /**
     * app_type is always apk_game here. A null info still reports, just without app_id and p_k.
     */
    private StatAgent managerEvent(StatConstant.StatEvent event, GameDownloadInfo info) {
        StatAgent agent = StatManager.getInstance().createTypedEvent(event, StatManager.getEventType(true))
                .put("mod_id", MANAGER_MODULE)
                .put("app_type", "apk_game");
        if (info != null) {
            agent.put("app_id", String.valueOf(info.getAppid()))
                    .put("p_k", info.getPkgName());
        }
        return agent;
    }

    /**
     * contType is "install" or "update".
     */
    public void statDownloadStart(GameDto dto, String appType, String contType, String contDesc) {
        gameEvent(StatConstant.StatEvent.GAME_DOWNLOAD_INSTALL_CLICK, dto, appType)
                .put("cont_type", contType).put("cont_desc", contDesc).report();
    }

    public void statDownloadContinue(GameDto dto, String appType, String contType, String contDesc) {
        gameEvent(StatConstant.StatEvent.GAME_DOWNLOAD_PROCEED_CLICK, dto, appType)
                .put("cont_type", contType).put("cont_desc", contDesc).report();
    }

    public void statDownloadSuspend(GameDto dto, String appType, String contType, String contDesc,
                                    String relaType, String relaDesc) {
        // Carries the same two rela fields as statDownloadFail, but as the click event rather than
        // the plain paused one.
        gameEvent(StatConstant.StatEvent.GAME_DOWNLOAD_PAUSED_CLICK, dto, appType)
                .put("cont_type", contType).put("cont_desc", contDesc)
                .put("rela_cont_type", relaType).put("rela_cont_desc", relaDesc).report();
    }

    /**
     * A download that stopped on its own; relaDesc carries the engine's error code.
     */
    public void statDownloadFail(GameDto dto, String appType, String contType, String contDesc,
                                 String relaType, String relaDesc) {
        gameEvent(StatConstant.StatEvent.GAME_DOWNLOAD_PAUSED, dto, appType)
                .put("cont_type", contType).put("cont_desc", contDesc)
                .put("rela_cont_type", relaType).put("rela_cont_desc", relaDesc).report();
    }

    public void statDownloadFinish(GameDto dto, String appType, String contType, String contDesc) {
        gameEvent(StatConstant.StatEvent.GAME_DOWNLOAD_INSTALLED, dto, appType)
                .put("cont_type", contType).put("cont_desc", contDesc).report();
    }

    /**
     * An install finished without a card on screen; installType tells how it was installed (1
     * silently).
     */
    public void statInstalled(GameDownloadInfo info, int installType) {
        // With no GameDto at hand this goes through managerEvent, so page and card fields are
        // absent; installType 1 is sent as install_type "1".
        managerEvent(StatConstant.StatEvent.GAME_DOWNLOAD_INSTALLED, info)
                .put("cont_type", "install").put("cont_desc", "finish")
                .put("install_type", String.valueOf(installType)).report();
    }

    public void statOpenClick(GameDto dto, String clickType, String appType) {
        // Shares GAME_CLICK with reportGameClick, which adds target_id as well.
        gameEvent(StatConstant.StatEvent.GAME_CLICK, dto, appType).put("click_type", clickType).report();
    }

    public void reportGameClick(GameDto dto, String targetId, String appType, String clickType) {
        gameEvent(StatConstant.StatEvent.GAME_CLICK, dto, appType)
                .put("target_id", targetId).put("click_type", clickType).report();
    }

    public void reportSuspensionInstallExpose() {
        // Built directly rather than through gameEvent, so it carries no app or placement fields.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .put("cont_type", "suspension").put("cont_desc", "install_finish").report();
    }

    /**
     * choice is "yes" when the tip's open button was tapped, "no" when it was closed.
     */
    public void reportSuspensionInstallFinish(String choice) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("cont_type", "suspension").put("cont_desc", "install_finish")
                .put("rela_cont_desc", choice).report();
    }

    public void reportEntranceExpose(String modId, String pageId) {
        entranceEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, modId, pageId).report();
    }

    public void reportEntranceClick(String modId, String pageId) {
        entranceEvent(StatConstant.StatEvent.CHINA_RES_CLICK, modId, pageId).report();
    }

    /**
     * The entrance on the mine page also tells whether it shows the red dot of pending updates.
     */
    public void reportManagerEntryExposeWithRed(String modId, String pageId) {
        // The red dot counts as shown for any count above 0: a count of 3 sends is_red "1", a
        // count of 0 sends "0".
        boolean red = GameDownloadManager.getInstance().getUpdateRedPointCount(false) > 0;
        entranceEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, modId, pageId).put("is_red", red ? "1" : "0").report();
    }

    public void reportManagerEntryClick(String modId, String pageId) {
        // Sends the same event as reportEntranceClick; only the exposure of the mine entrance adds
        // is_red.
        entranceEvent(StatConstant.StatEvent.CHINA_RES_CLICK, modId, pageId).report();
    }

    private StatAgent entranceEvent(StatConstant.StatEvent event, String modId, String pageId) {
        // The caller picks the module and page, while cont_type button and cont_desc
        // download_manager are fixed for every entrance.
        return StatManager.getInstance().createTypedEvent(event, StatManager.getEventType(true))
                .put("mod_id", modId).put("page_id", pageId)
                .put("cont_type", "button").put("cont_desc", "download_manager");
    }

    /**
     * tab is 0 for downloads, 1 for updates.
     */
    public void reportTabExpose(int tab, StatConstant.StatEvent event) {
        // Any tab other than 0 maps to page 5052, so tab 1 and an unexpected 2 both report as
        // updates.
        StatManager.getInstance().createTypedEvent(event, StatManager.getEventType(true))
                .put("mod_id", MANAGER_MODULE).put("page_id", tab == 0 ? "5054" : "5052")
                .put("cont_type", "tab").report();
    }

    /**
     * duration is the time on the page in milliseconds, or null when the page has just shown.
     */
    public void reportEventWithDuration(StatConstant.StatEvent event, String pageId, String duration) {
        StatAgent agent = StatManager.getInstance().createTypedEvent(event, StatManager.getEventType(true))
                .put("mod_id", MANAGER_MODULE).put("page_id", pageId);
        // A null duration leaves the field out instead of sending an empty value.
        if (duration != null) {
            agent.put("duration", duration);
        }
        agent.report();
    }

    public void reportAppListExpose(String pageId, int position, GameDownloadInfo info) {
        // Unlike reportTabExpose, the page id comes from the caller, and position is sent as text,
        // e.g. 4 becomes "4".
        managerEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, info)
                .put("page_id", pageId).put("pos", String.valueOf(position)).put("cont_type", "app").report();
    }

    public void reportIconClick(GameDownloadInfo info, int position) {
        itemClick(info, position, "open");
    }

    public void reportPausedClick(GameDownloadInfo info, int position) {
        itemClick(info, position, "suspend");
    }

    public void reportProceedClick(GameDownloadInfo info, int position) {
        itemClick(info, position, "continue");
    }

    public void reportDownloadInstallClick(GameDownloadInfo info, int position) {
        itemClick(info, position, "update");
    }

    /**
     * The four item-click methods above differ only in cont_desc: open, suspend, continue and
     * update.
     */
    private void itemClick(GameDownloadInfo info, int position, String contDesc) {
        managerEvent(StatConstant.StatEvent.CHINA_RES_CLICK, info)
                .put("pos", String.valueOf(position)).put("cont_type", "button").put("cont_desc", contDesc).report();
    }

    public void reportDeleteWidgetExpose(GameDownloadInfo info) {
        // The delete control and its popup each have an exposure and a click, told apart by
        // cont_type delete or delete_popup.
        managerEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, info).put("cont_type", "delete").report();
    }

    public void reportDeleteClick(GameDownloadInfo info) {
        managerEvent(StatConstant.StatEvent.CHINA_RES_CLICK, info).put("cont_type", "delete").report();
    }

    public void reportDeletePopupExpose(GameDownloadInfo info) {
        managerEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, info).put("cont_type", "delete_popup").report();
    }

    public void reportDeletePopupClick(GameDownloadInfo info, boolean confirmed) {
        // confirmed true sends cont_desc "confirm", false sends "cancel".
        managerEvent(StatConstant.StatEvent.CHINA_RES_CLICK, info)
                .put("cont_type", "delete_popup").put("cont_desc", confirmed ? "confirm" : "cancel").report();
    }
}
