package com.nearme.play.app;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ExposureReporter;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.convert.BannerStatReporter;
import app.callback2.GameDownloadManager;
import app.callback2.ProgressHolder;
import app.host.HostCallback;
import log.Logger2;
import lottery.StatReporter;
import app.util.NetworkMonitor;
import payload.RedPointEvent;
import stat.ExposureSource;
import app.stat2.StatCache;
import stat.StatEncoder;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.util3.ToastHelper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AppBridgeImpl implements HostCallback {

    public static String videoCardTag = "video_card_tag";

    private void reportGroupedExposure(ExposureSource exposureSource,
                                       List<StatPositionData> items) {
        // Items are split into groups keyed by card id, and each group becomes one exposure event.
        ConcurrentHashMap<String, List<StatPositionData>> statList = groupItemsByCardId(items);
        if (statList == null || statList.isEmpty()) {
            return;
        }
        // 循环遍历每个卡片组
        for (List<StatPositionData> list : statList.values()) {
            if (list != null && list.size() > 0) {
                // The page id is read from the first element of the truncated list, so this path
                // relies on truncation keeping at least one item from a non-empty group.
                List<StatPositionData> gameDataList = truncateGameItems(list);
                // 生成统计数据
                String optObj = StatEncoder.encodeFull(gameDataList);
                // A group whose encoded payload is empty is skipped without any event.
                if (!TextUtils.isEmpty(optObj)) {
                    // The source index is sent as refresh_times for every group in this call.
                    String refreshTime = String.valueOf(exposureSource.getSourceIndex());
                    // 上报统计
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                            .put("page_id", gameDataList.get(0).getPageId())//页面id
                            .put("module_id", StatCache.getInstance().getModule())//模块id
                            .put("opt_obj", optObj)
                            .put("refresh_times", refreshTime)
                            .report();
                }
            }
        }
    }

    private void reportCardClick(StatPositionData data) {
        // Only position weights 2, 3 and 4 produce an event. Any other weight reports nothing.
        if (data.getPositionWeight() == 2) {
            //卡片点击 (通用弹窗点击)
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("page_id", data.getPageId())
                    .put("experiment_id", data.getExperimentId())
                    .put("card_id", data.getCardId(false))
                    .put("card_pos", data.getCardPos(false))
                    .put("card_code", data.getCardCode())
                    .put("kind", "22")
                    .put("type", "1")
                    .report();
        } else if (data.getPositionWeight() == 3) {
            //上报点击"换一换"
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                    .put("mod_id", StatCache.getInstance().getModule())
                    .put("page_id", data.getPageId())
                    .put("card_id", data.getCardId(false))
                    .put("card_pos", data.getCardPos(false))
                    .put("card_code", data.getCardCode())
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "change_game")
                    .put("experiment_id", data.getExperimentId())
                    .report();
        } else if (data.getPositionWeight() == 4) {
            //上报点击total_game_count
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                    .put("mod_id", StatCache.getInstance().getModule())
                    .put("page_id", data.getPageId())
                    .put("card_id", data.getCardId(false))
                    .put("card_pos", data.getCardPos(false))
                    .put("card_code", data.getCardCode())
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "total_game_count")
                    .put("experiment_id", data.getExperimentId())
                    .report();
        }

    }

    private void reportTypeCards(List<StatPositionData> items) {
        List<StatPositionData> removeList = new ArrayList<>();
        for (StatPositionData data : items) {
            if (data == null) {
                continue;
            }
            // Only items whose send count is 1058 are collected. They are removed only after the
            // loop, because removing from the list while the for-each loop runs would throw
            // ConcurrentModificationException.
            if (data.getSendCount() != 1058) {
                continue;
            }
            removeList.add(data);
        }
        for (StatPositionData removeItem : removeList) {
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                    .put("mod_id", String.valueOf(removeItem.getModuleId()))
                    .put("page_id", String.valueOf(removeItem.getPageId()))
                    .put("card_id", String.valueOf(removeItem.getCardId(false)))
                    .put("cont_pos", String.valueOf(removeItem.getContPos(false)))
                    .put("tag_id", String.valueOf(removeItem.getTagId()))
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "type_card")
                    .put("alg_id", String.valueOf(removeItem.getAlgId(false)))
                    .put("target_id", removeItem.getTargetId())
                    .put("experiment_id", removeItem.getExperimentId())
                    .report();
        }
        // removeAll matches by equals, so any other element equal to a reported item is dropped
        // too. Later passes never see these items.
        items.removeAll(removeList);
    }

    private void reportTicketCardClicks(List<StatPositionData> items) {
        String preTicketCardId = "";
        for (int i = 0; i < items.size(); i++) {
            // Consecutive ticket items with the same card id produce one click event. For example,
            // the ids A, A, B give two events.
            boolean isTicketCard = items.get(i).getSendCount() == 1058;
            if (isTicketCard) {
                if (!TextUtils.equals(preTicketCardId, String.valueOf(items.get(i).getCardId(false)))) {
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                            .put("module_id", String.valueOf(items.get(i).getModuleId()))
                            .put("page_id", String.valueOf(items.get(i).getPageId()))
                            .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                            .put("card_pos", String.valueOf(items.get(i).getCardPos(false)))
                            .put("card_code", String.valueOf(items.get(i).getSendCount()))
                            .put("experiment_id", items.get(i).getExperimentId())
                            .put("kind", "22")
                            .put("type", "1")
                            .report();
                }
                // The marker is updated only for ticket items, so non-ticket items between two A
                // entries do not cause A to be reported again.
                preTicketCardId = String.valueOf(items.get(i).getCardId(false));
            }
        }
    }

    private void reportDurationCards(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        //时长挑战卡片
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()) {
            StatPositionData data = iterator.next();
            // Using the iterator's remove drops type 12 items while iterating, so later passes do
            // not report them again.
            if (data.getDataType() == 12) {
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                        .put("mod_id", StatCache.getInstance().getModule())
                        .put("page_id", data.getPageId())
                        .put("cont_type", "widget")
                        .put("cont_desc", "normal_jump")
                        .put("cont_id", data.getOdsId())
                        .put("cont_state", data.getContState())
                        .put("rela_cont_type", "card")
                        .put("rela_cont_desc", "duration_card")
                        .report();
                iterator.remove();
            }
        }
    }

    private void dispatchSpecialCards(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Iterator<StatPositionData> itemIterator = items.iterator();
        while (itemIterator.hasNext()) {
            StatPositionData data = itemIterator.next();
            // Type 14 items are passed to the lottery reporter and then removed from the list.
            if (data.getDataType() == 14) {
                StatReporter.INSTANCE.reportExpose(data);
                itemIterator.remove();
            }
        }
    }

    private void reportOdsCards(List<StatPositionData> items) {
        String preOdsId = "";
        for (int i = 0; i < items.size(); i++) {
            boolean isOdsCard = items.get(i).getSendCount() == 1055;
            // Items with position weight 1 are ignored here and do not update the marker.
            if (isOdsCard && items.get(i).getPositionWeight() != 1) {
                // The dedupe key is the ods id, not the card id. Adjacent 1055 items sharing an
                // ods id yield one event.
                if (!TextUtils.equals(preOdsId, items.get(i).getOdsId())) {
                    // The module id is fixed to "80" rather than taken from the item or the stat
                    // cache.
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                            .put("module_id", "80")
                            .put("page_id", String.valueOf(items.get(i).getPageId()))
                            .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                            .put("card_pos", String.valueOf(items.get(i).getCardPos(false)))
                            .put("card_code", String.valueOf(items.get(i).getSendCount()))
                            .put("ods_id", items.get(i).getOdsId())
                            .put("experiment_id", items.get(i).getExperimentId())
                            .put("kind", "22")
                            .put("type", "1")
                            .report();
                }
                preOdsId = items.get(i).getOdsId();
            }
        }
    }

    private void reportDialogCards(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        //通用弹窗卡片
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()) {
            StatPositionData data = iterator.next();
            // The card code is mapped from the send count before it is sent, unlike the other
            // click events, which send the raw send count.
            if (data.getDataType() == 1000) {
                StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("page_id", data.getPageId())
                        .put("experiment_id", data.getExperimentId())
                        .put("card_id", data.getCardId(false))
                        .put("card_pos", data.getCardPos(false))
                        .put("card_code", mapSrcCardCode(data.getSendCount()))
                        .put("kind", "22")
                        .put("type", "1")
                        .report();
                // Removing the item here keeps type 1000 items out of any later reporting over the
                // same list.
                iterator.remove();
            }
        }
    }

    private void handleRefreshCards(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) return;
        // 找到第一张符合条件的1005卡片后上报一次
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()) {
            StatPositionData data = iterator.next();
            // This method only reports. It stops at the first refreshed 1005 item and removes
            // nothing, so the guidance exposure fires at most once per call.
            if (data.getSendCount() == 1005 && data.isRefreshed()) {
                BannerStatReporter.INSTANCE.reportAddGuidanceExpose();
                break;
            }
        }
    }

    private void reportFlaggedCards(List<StatPositionData> items) {
        String preFlaggedCardId = "";
        for (int i = 0; i < items.size(); i++) {
            boolean isFlaggedCard = items.get(i).getSendCount() == 1001;
            // Event type 52 items are reported only if they are exposed. Non-52 flagged items are
            // reported whether or not they are exposed.
            boolean isUnWantedFlagged = items.get(i).getEventType() == 52;
            boolean isExposed = items.get(i).isExposed();
            if (isFlaggedCard) {
                if (!TextUtils.equals(preFlaggedCardId, String.valueOf(items.get(i).getCardId(false)))) {
                    // An unexposed type 52 item sends nothing, but it still sets the marker below.
                    // A following item with the same card id is then skipped even if it is
                    // exposed.
                    if (isUnWantedFlagged) {
                        if (isExposed) {
                            StatManager.getInstance()
                                    .createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                                    .put("module_id", String.valueOf(items.get(i).getModuleId()))
                                    .put("page_id", String.valueOf(items.get(i).getPageId()))
                                    .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                                    .put("card_pos", String.valueOf(items.get(i).getCardPos(false)))
                                    .put("card_code", String.valueOf(items.get(i).getSendCount()))
                                    .put("experiment_id", items.get(i).getExperimentId())
                                    .put("kind", "22")
                                    .put("type", "1")
                                    .report();
                            // Only the exposed type 52 item is taken out of the list. Other
                            // flagged items stay for later passes.
                            items.remove(items.get(i));
                        }
                    } else {
                        StatManager.getInstance()
                                .createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                                .put("module_id", String.valueOf(items.get(i).getModuleId()))
                                .put("page_id", String.valueOf(items.get(i).getPageId()))
                                .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                                .put("card_pos", String.valueOf(items.get(i).getCardPos(false)))
                                .put("card_code", String.valueOf(items.get(i).getSendCount()))
                                .put("experiment_id", items.get(i).getExperimentId())
                                .put("kind", "22")
                                .put("type", "1")
                                .report();
                    }

                }
                // The marker holds the last flagged card id, so the dedupe only collapses adjacent
                // runs of the same card.
                preFlaggedCardId = String.valueOf(items.get(i).getCardId(false));
            }
        }
    }

    private void reportTagCards(List<StatPositionData> items) {
        String preTagCardId = "";
        for (int i = 0; i < items.size(); i++) {
            boolean isTagCard = items.get(i).getSendCount() == 1057;
            if (isTagCard && items.get(i).getPositionWeight() == 2) {
                // The dedupe key is the ods id, and only items with position weight 2 are
                // considered.
                if (!TextUtils.equals(preTagCardId, items.get(i).getOdsId())) {
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.KE_COIN_TICKET_BUTTON_CLICK, StatManager.getEventType(true))
                            .put("module_id", String.valueOf(items.get(i).getModuleId()))
                            .put("page_id", String.valueOf(items.get(i).getPageId()))
                            .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                            .put("card_pos", String.valueOf(items.get(i).getCardPos(false)))
                            .put("card_code", String.valueOf(items.get(i).getSendCount()))
                            .put("ods_id", items.get(i).getOdsId())
                            .put("experiment_id", items.get(i).getExperimentId())
                            .put("kind", "22")
                            .put("type", "1")
                            .report();

                    // The per-label exposure is sent only for exposed items, as one event for each
                    // entry in the label list. An empty list sends none.
                    if (items.get(i).isExposed()) {
                        List<String> gameLabelList = items.get(i).getGameLabels();
                        for (int j = 0; j < gameLabelList.size(); j++) {
                            StatManager.getInstance()
                                    .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                                    .put("mod_id", String.valueOf(items.get(i).getModuleId()))
                                    .put("page_id", String.valueOf(items.get(i).getPageId()))
                                    .put("card_id", String.valueOf(items.get(i).getCardId(false)))
                                    .put("cont_type", "widget")
                                    .put("cont_desc", "normal_jump")
                                    .put("rela_cont_type", "tag")
                                    .put("rela_cont_desc", gameLabelList.get(j))
                                    .report();
                        }
                    }
                }
                // The marker changes only for weight 2 items of code 1057.
                preTagCardId = items.get(i).getOdsId();
            }
        }
    }

    private void dispatchTypeNineCards(List<StatPositionData> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Iterator<StatPositionData> iterator = items.iterator();
        while (iterator.hasNext()) {
            StatPositionData data = iterator.next();
            // Type 9 items go to the shared exposure reporter and are removed. Everything else is
            // kept as is.
            if (data.getDataType() != 9) {
                continue;
            }
            ExposureReporter.reportExposure(data);
            iterator.remove();
        }
    }

    @Override
    public void onPushMessage(int id, DataMessage msg) {
        // The push payload is forwarded on the event bus wrapped together with its id, and nothing
        // more is done here.
        EventBusHelper.post(new RedPointEvent(id, msg));
    }

    @Override
    public int getIntValue(String name) {
        // Only this one name is known. Any other name returns 0, and a null name throws
        // NullPointerException.
        if (name.equals("home_fragment_layout")) {
            return R.layout.fragment_home;
        }
        return 0;
    }

    @Override
    public String getToken() {
        // The returned upload base depends on the network check of the dev-mode helper.
        if (AppBusinessFacade.INSTANCE.getDevModeHelper().isNetworkAvailable()) {
            return "http://staging.example/upload/";
        } else {
            return "https:/prod.example/upload/";
        }
    }

    @Override
    public StatConstant.StatEvent getPageStatEvent() {
        // The page stat event is always the client launch event.
        return StatConstant.StatEvent.CLIENT_LAUNCH;
    }

    @Override
    public void startInstall(Context context, final COUIInstallLoadProgress progress, ResourceDto resource, final GameInfo gameInfo, int position, boolean isGameInstalled) {
        // A missing progress view, game info or resource makes the call a silent no-op.
        if (progress == null) {
            return;
        }
        if (gameInfo == null) {
            return;
        }
        if (resource == null) {
            return;
        }
        // Existing progress views are cleared in both branches. Only installed games get a new
        // view and click handler registered.
        if (!isGameInstalled) {
            removeProgressViews(progress);
        } else {
            removeProgressViews(progress);
            // The key joins the package name, list position and view hash. This gives the same
            // package shown in several places or views its own entry. For example, a package at
            // position 3 gets a key ending in "3" followed by the view hash.
            final String key = gameInfo.getPkgName() + position + progress.hashCode();
            Logger2.log("GamesDownloadManager", "putProgressView gameDto key= " + key);
            // 记录游戏view对象，用于回调时调用
            GameDownloadManager.getInstance().getProgressViews().put(key, new ProgressHolder(progress));
            // 记录item包名与数据对象的映射
            GameDownloadManager.getInstance().putGameInfo(gameInfo.getPkgName(), gameInfo);
            GameDownloadManager.getInstance().registerProgressView(progress, gameInfo.getPkgName());
            // The resource must actually be a GameDto, otherwise this cast throws
            // ClassCastException.
            final GameDto gameDto = (GameDto) resource;
            GameDownloadManager.getInstance().putGameDto(gameInfo.getPkgName(), gameDto);

            /**
             * 点击进度条
             */
            progress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Network availability is checked at click time, not at bind time.
                    if (!NetworkMonitor.isNetworkAvailable(context)) {
                        // 没网点击失败
                        progress.setState(2);
                        ToastHelper.getInstance(context).showOnUiThread(context.getString(R.string.network_error), Toast.LENGTH_SHORT);
                        return;
                    }
                    // The application instance is passed instead of the click context, together
                    // with the views and data captured when the listener was bound.
                    GameDownloadManager.getInstance().onDownloadButtonClick(App.getInstance2(), progress, null, gameInfo, gameDto);
                }
            });
        }
    }
}
