package com.nearme.play.app;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import androidx.core.app.NotificationCompat;
import com.heytap.instant.game.web.proto.login.UserBasicInfoP;
import com.nearme.play.card.impl.R;
import com.nearme.play.module.category.current.CurrentCategoryFragment;
import com.nearme.play.module.gameback.window.SuspendWindowManager;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import account.UserSession;
import buoy.FloatTagManager;
import card.CardTaskGoldDialog;
import net.selrelio.RequestHeaders;
import app.host.HostCallback;
import app.instant.InstantUtils;
import log.Logger2;
import app.net.request.ApiUrls;
import app.net.request.NetworkClientUtil2;
import app.net.request.ResponseHandler;
import page.PageContext;
import app.request.RequestUrlBuilder;
import search.SearchInfo;
import app.stat2.ExposureReporter;
import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPositionData;
import app.stat2.StatReporter;
import engine.upgrade.UpgradeStatReporter;
import app.usertag.PageInfo;

public class AppBridgeImpl implements HostCallback {
    public static String HOT_LIST_URL_FORMAT = "/gamelist/tab/hot?pageNo=%s";
    public static String videoCardTag = "video_card_tag";

    @Override
    public String getCategoryFragmentName() {
        CurrentCategoryFragment.setUseLargeTopPadding(true);
        return CurrentCategoryFragment.class.getName();
    }

    @Override
    public Notification buildNotification(Context context, PendingIntent pendingIntent, PendingIntent deleteIntent, int size) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context, context.getString(R.string.notification_channel_id))
                .setContentTitle(AppBusinessFacade.INSTANCE.getDataProvider().getTitle())
                .setContentText(context.getString(R.string.notification_text, size))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setSmallIcon(R.drawable.ic_launcher)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(pendingIntent);
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        return builder.build();
    }

    @Override
    public User mergeUser(User user, UserBasicInfoP userBasicInfoP) {
        user.setActualAvatar(userBasicInfoP.getActualAvatar());
        user.setActualNickName(userBasicInfoP.getActualNickName());
        user.setConfirmTransform(userBasicInfoP.getConfirmTransform());
        return user;
    }

    @Override
    public void updateList(ExposureReporter helper, List<StatPositionData> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Items of data type 2 and 4 are reported one by one and taken out of the list
        Iterator<StatPositionData> iterator = list.iterator();
        while (iterator.hasNext()) {
            StatPositionData positionData = iterator.next();
            List<StatPositionData> removeListData = new ArrayList<>();
            removeListData.add(positionData);
            if (positionData == null || positionData.getDataType() != 2 && positionData.getDataType() != 4) {
                continue;
            }
            if (positionData.getCardId(false) != null && (positionData.getCardId(false).equals("") || positionData.getCardId(false).equals("") || positionData.getDataId().equals("5") || positionData.getDataId().equals("4")) || positionData.getDataId().equals("7") || positionData.getDataId().equals("8")) {
                String exposeOpt = StatReporter.encodeFull(removeListData);
                StatAgent statAgent = StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true));
                statAgent.add("page_id", positionData.getPage())
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("banner_id", positionData.getItemId(false))
                        .add("card_id", positionData.getCardId(false))
                        .add("card_pos", positionData.getSceneId(false))
                        .add("pos", positionData.getTag(false))
                        .add("", positionData.getOdsId())
                        .add("card_code", positionData.getDataId())
                        .add("opt_obj", exposeOpt)
                        .add("refresh_times", String.valueOf(helper.getSourceIndex()))
                        .send();
            } else {
                String exposeOpt = StatReporter.encodeDetailed(removeListData);
                StatAgent statAgent = StatManager.getInstance()
                        .createTypedEvent(StatConstant.StatEvent.EXPOSE_BANNER, StatManager.getEventType(true));
                statAgent.add("page_id", positionData.getPage())
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("banner_id", positionData.getItemId(false))
                        .add("card_id", positionData.getCardId(false))
                        .add("card_pos", positionData.getSceneId(false))
                        .add("pos", positionData.getTag(false))
                        .add("", positionData.getOdsId())
                        .add("card_code", positionData.getDataId())
                        .add("opt_obj", exposeOpt)
                        .add("intervention_id", String.valueOf(positionData.getInterventionId()))
                        .send();
            }
            if(positionData.getDataId().equals("7") || positionData.getDataId().equals("8")) {
                reportCardClick(positionData);
            }
            iterator.remove();
        }

        handleRefreshCards(list);

        reportOdsCards(list);

        reportDialogCards(list);

        reportCommonDialogClicks(list);

        reportTagCards(list);
        reportTicketCardClicks(list);
        reportTypeCards(list);

        reportFlaggedCards(list);

        dispatchTypeNineCards(list);

        removeAndReportType13Items(list);

        removeAndReportType59Items(list);

        dispatchSpecialCards(list);

        reportDurationCards(list);

        List<StatPositionData> removeWebList = new ArrayList<>();
        List<StatPositionData> removeVideoList = new ArrayList<>();
        for (StatPositionData item : list) {
            if (item == null) {
                continue;
            }

            if (item.getPage().equals("802") || item.getPage().equals("803")) {
                item.setSrcKey(SearchInfo.getSrcKey());
            }

            if (item.getDataType() == 3 || item.getDataType() == 6 || item.getDataType() == 7 || item.getDataType() == 5) {
                StatPositionData data = item;
                removeWebList.add(data);
            }

            if (item.getDataType() == 8) {
                StatPositionData data = item;
                removeVideoList.add(data);
            }
        }

        for (StatPositionData item : removeVideoList) {
            StatAgent agent = StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true));
            agent.add("page_id", item.getPage())
                    .add("mod_id", StatCache.getInstance().getModule())
                    .add("experiment_id", item.getEncryptedId())
                    .add("card_id", item.getCardId(false))
                    .add("card_pos", item.getSceneId(false))
                    .add("cont_type", "user")
                    .add("cont_desc", "uid")
                    .add("cont_id", item.getItemId(false))
                    .add("cont_pos", item.getTag(false))
                    .add("trace_id", item.getPageName())
                    .add("", item.getSrcKey(false))
                    .add("target_id", item.getGridIndex()).send();
        }
        list.removeAll(removeVideoList);

        String pageId = "";
        if (removeWebList.size() > 0) {
            pageId = removeWebList.get(0).getPage();
        }
        String opt_obj = StatReporter.encodeFull(removeWebList);
        if (!TextUtils.isEmpty(opt_obj)) {
            StatAgent agent = StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.EXPOSE_TEXT, StatManager.getEventType(true));
            agent.add("page_id", pageId)
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("opt_obj", opt_obj);
            if (pageId.equals("802")) {
                agent.add("user_input_word", SearchInfo.getUserInputWord())
                        .add("custom_key_word", SearchInfo.getCustomKeyWord())
                        .add("user_group", SearchInfo.getUserGroup())
                        .add("search_session_id", SearchInfo.getSearchSessionId());
            }
            agent.send();
        }
        list.removeAll(removeWebList);

        reportGroupedExposure(helper, list);

        String opt_obj2 = StatReporter.encodeFull(list);
        String containAd = String.valueOf(0);
        Logger2.log("stat_expose", "statExposeGameList: size=" + list.size());
        Logger2.log("stat_expose", "statExposeGameList: " + list);
        if (FloatTagManager.INSTANCE.getPendingTags().size() == 0) {
            List<String> tags = FloatTagManager.INSTANCE.getPendingTags();
            for (StatPositionData item : list) {
                tags.add(item.getTraceId());
            }
            FloatTagManager.INSTANCE.getPendingTags().addAll(tags);
        }

        int dataType = -1;
        String finalPageId = "";
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getGridIndexValue() == 1) {
                    containAd = String.valueOf(1);
                    break;
                }
            }
            StatPositionData item = list.get(list.size() - 1);
            finalPageId = item.getPage();
            dataType = item.getDataType();
        }

        Logger2.log("stat_expose", "statExpose: " + opt_obj2);
        if (!TextUtils.isEmpty(opt_obj2)) {
            String refreshTimes = String.valueOf(helper.getSourceIndex());
            boolean containLogin = StatReporter.containsType4(list);
            StatAgent statAgent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true));
            statAgent.add("page_id", finalPageId)
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("opt_obj", opt_obj2)
                    .add("advertising_free", containAd)
                    .add("refresh_times", refreshTimes);
            if (containLogin) {
                statAgent.add("is_login", UserSession.isReady() ? "yes" : "");
            }
            if (dataType == 10) {
                statAgent.add("", null).add("", null).add("", null);
            }
            if (finalPageId.equals("802") || finalPageId.equals("803")) {
                statAgent.add("search_type", SearchInfo.getSearchType())
                        .add("user_input_word", SearchInfo.getUserInputWord())
                        .add("custom_key_word", SearchInfo.getCustomKeyWord())
                        .add("user_group", SearchInfo.getUserGroup())
                        .add("search_session_id", SearchInfo.getSearchSessionId());
            }

            if (StatCache.getInstance().getModule().equals("2025")) {
                statAgent.add("pro_session_id", helper.getPageName());
            }
            String relativeCardId = StatReporter.firstNonEmptyPageId(list);
            if (!TextUtils.isEmpty(relativeCardId)) {
                statAgent.add("relative_cardid", relativeCardId);
            }
            PreCardTracker.getInstance().applyPreCard(statAgent, helper);
        }
    }

    @Override
    public void clearCache() {
        NotificationHelper.clearAppBadge(App.getInstance());
    }

    @Override
    public String getChannel() {
        return InstantUtils.getOldEngineVersionName();
    }

    @Override
    public StatConstant.StatEvent getExposeEvent() {
        return StatConstant.StatEvent.CLIENT_QUIT;
    }

    @Override
    public void showDialog(Context context, String bgViewPath, List<PageInfo> pageInfoList, String prizeName) {
        CardTaskGoldDialog dialog = new CardTaskGoldDialog(context, bgViewPath, pageInfoList, prizeName);
        dialog.show();
    }

    @Override
    public void trackEvent(PageContext pageContext) {
        StatAgent agent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true));

        agent.add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("experiment_id", StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()))
                .add("pre_module_id", StatCache.getInstance().getPreModule())
                .add("", StatCache.getInstance().getPrePage());
        PreCardTracker.getInstance().applyPreCard(agent, pageContext);
    }

    @Override
    public void sendBytes(byte[] request, ResponseHandler<String> listener) {
        Uri.Builder builder = Uri.parse(ApiUrls.DynamicResourceUrls.getPlayChatUrl()).buildUpon();
        builder.appendQueryParameter("fileName", System.currentTimeMillis() + ".jpg");
        String path = builder.build().toString();
        Map<String, String> headers = RequestHeaders.buildHeaders(1, path, null);

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder();
        paramsBuilder.setHeaders(headers);
        paramsBuilder.setTag(request);
        NetworkClientUtil2.sendPostRequestInternal(path, paramsBuilder.build(), String.class, listener, 4);
    }

    @Override
    public void reportStat(String pageId, String modId, String experimentId, String action) {
        if (!UpgradeStatReporter.ACTION_SUCCESS.equals(action) && !UpgradeStatReporter.ACTION_FAIL
                .equals(action)) {
            if (UpgradeStatReporter.ACTION_START.equals(action)) {
                UpgradeStatReporter.reportDialogClick(pageId, modId, experimentId, "");
            } else if (UpgradeStatReporter.ACTION_CANCEL.equals(action)) {
                UpgradeStatReporter.reportDialogClick(pageId, modId, experimentId, "");
            }
        }
    }

    @Override
    public void setSilent(Boolean isSilent) {
        SuspendWindowManager instance = SuspendWindowManager.getInstance();
        if (instance != null) {
            instance.showStartGameSuspendWindow(isSilent);
        }
    }

}
