/*
 * Builds the dash-delimited exposure strings sent with statistics events and sends launch,
 * foreground and page-click events. The three encoders walk a list of StatPositionData in order:
 * the first item writes a page header ending in "|", and consecutive items that share a card id
 * are merged under one card section. Launch and foreground reporting rely on static flags and a
 * pause timestamp shared across calls, so markPause must run before onResume for foreground timing
 * to work. Event creation and sending are delegated to StatManager and the facade's data provider.
 */
package app.stat2;

import android.content.Intent;
import android.text.TextUtils;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.PageKeyUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.List;

public class StatReporter {

    /**
     * Stored by setReferrer.
     */
    public static String referrer = "";
    /**
     * Time of the last markPause in milliseconds, or -1 when no pause is pending; onResume
     * compares against it and then resets it to -1.
     */
    private static long lastResumeTime = -1;
    /**
     * Set by setTraceId and cleared to null by markPause.
     */
    public static String traceId;
    /**
     * Set once reportLaunchOnce has sent a launch event; cleared by resetLaunchReported, including
     * after a "home_resume" stage.
     */
    private static boolean launchReported = false;
    /**
     * Reported as is_first_launch by reportTrigger; stays true until a "home_resume" trigger has
     * been sent.
     */
    private static boolean isFirstLaunch = true;
    /**
     * Reported as is_first_launch by reportLaunchEvent; cleared after its first send, so only that
     * first event carries "1".
     */
    private static boolean isFirstLaunchPage = true;

    /**
     * Returns "" for a null or empty list. Otherwise writes "source-page-pageCode|" from the first
     * item, then one section per run of consecutive items with the same card id, joined by ";".
     * Each section is "card-scene#item-tag-srcKey-createTime-typeTag", and each further item in
     * the run adds "&item-tag-srcKey-createTime-typeTag". For card ids A, A, B the result is
     * "S-P-C|A-r#x1-...&x2-...;B-r#x3-...". Only adjacent items are compared, so A, B, A produces
     * two separate A sections.
     */
    public static String encodeBasic(List<StatPositionData> statPositionDataList) {
        if (statPositionDataList == null || statPositionDataList.size() == 0) {
            return "";
        }
        StringBuilder expoSb = new StringBuilder();
        int size = statPositionDataList.size();
        for (int i = 0; i < size; i++) {
            StatPositionData statPositionData = statPositionDataList.get(i);
            String freeSource = statPositionData.getSourceId();
            String pageId = statPositionData.getPage();
            String jumpId = statPositionData.getPageCode();
            String cardId = statPositionData.getCardId(true);
            String ruleId = statPositionData.getSceneId(true);
            String resId = statPositionData.getItemId(true);
            String slot = statPositionData.getTag(true);
            String identName = statPositionData.getSrcKey(true);
            String timeStampId = statPositionData.getCreateTime();
            String triggerType = statPositionData.getTypeTag();
            boolean needAddCard;

            // Only the first item's source, page and page code go into the header; later items'
            // values for these are ignored.
            if (i == 0) {
                expoSb.append(freeSource).append("-").append(pageId).append("-").append(jumpId).append("|");
                needAddCard = true;
            } else {
                String preCardId = statPositionDataList.get(i - 1).getCardId(true);
                // Compares only with the previous item. A null card id from getCardId(true) would
                // throw here.
                needAddCard = !preCardId.equals(cardId);
            }

            if (needAddCard) {
                if (i != 0) {
                    expoSb.append(";");
                }
                expoSb.append(cardId).append("-").append(ruleId).append("#").append(resId).append("-")
                        .append(slot).append("-").append(identName).append("-").append(timeStampId).append("-")
                        .append(triggerType);
            } else {
                expoSb.append("&").append(resId).append("-").append(slot).append("-").append(identName).append("-").append(timeStampId).append("-")
                        .append(triggerType);
            }
        }

        return expoSb.toString();
    }

    /**
     * Same grouping as encodeBasic, but the header also carries the first item's position and item
     * index. Each card section is "card-scene-odsId-typeTag#". Every item writes 17 dash-separated
     * fields: item, tag, srcKey, createTime, literal 0, dataType, rowId, eventId, valueTag, module
     * suffix, extraInfo, subject id, experiment id, literal 0, extraValue, encryptedId and
     * traceId. Empty optional values become "0" so the field count stays fixed.
     */
    public static String encodeFull(List<StatPositionData> statPositionDataList) {
        if (statPositionDataList == null || statPositionDataList.size() == 0) {
            return "";
        }
        StringBuilder expoSb = new StringBuilder();
        int size = statPositionDataList.size();
        for (int i = 0; i < size; i++) {
            StatPositionData statPositionData = statPositionDataList.get(i);
            String freeSource = statPositionData.getSourceId();
            String pageId = statPositionData.getPage();
            String experimentId = statPositionData.getExperimentId();
            // Experiment id falls back in order: the item's own value, then TabManager's id for
            // the page parsed as an int, then "0".
            if (TextUtils.isEmpty(experimentId)) {
                experimentId = TabManager.Companion.getInstance().getExpItemId(PageKeyUtil.parseIntOrDefault(pageId));
                if (TextUtils.isEmpty(experimentId)) {
                    experimentId = "0";
                }
            }
            String jumpId = statPositionData.getPageCode();
            String cardId = statPositionData.getCardId(true);
            String ruleId = statPositionData.getSceneId(true);
            String listId = TextUtils.isEmpty(statPositionData.getOdsId()) ? "0" : statPositionData.getOdsId();
            String cardPos = statPositionData.getValueTag();
            String resId = statPositionData.getItemId(true);
            String slot = statPositionData.getTag(true);
            String identName = statPositionData.getSrcKey(true);
            String timeStampId = statPositionData.getCreateTime();
            int typeId = statPositionData.getDataType();
            String moduleOrder = String.valueOf(statPositionData.getPositionIndex());
            String itemOrder = String.valueOf(statPositionData.getItemIndex());
            String triggerType = TextUtils.isEmpty(statPositionData.getTypeTag()) ? "0" : statPositionData.getTypeTag();
            String position = TextUtils.isEmpty(statPositionData.getRowId()) ? "0" : statPositionData.getRowId();
            String operate = TextUtils.isEmpty(statPositionData.getEventId()) ? "0" : statPositionData.getEventId();
            String moduleIdSuffix = TextUtils.isEmpty(statPositionData.getModuleSuffixName()) ? "0" : statPositionData.getModuleSuffixName();
            String msg = TextUtils.isEmpty(statPositionData.getExtraInfo()) ? "0" : statPositionData.getExtraInfo();
            // The extra id is reported only for dataType 10; every other type writes "0" in this
            // slot.
            String subjectId = typeId == 10 && !TextUtils.isEmpty(statPositionData.getExtraId()) ? statPositionData.getExtraId() : "0";
            String pos = !TextUtils.isEmpty(cardPos) ? cardPos : "0";
            boolean needAddCard;
            if (i == 0) {
                expoSb.append(freeSource).append("-").append(pageId).append("-").append(jumpId).append("-").append(moduleOrder)
                        .append("-").append(itemOrder).append("|");
                needAddCard = true;
            } else {
                String preCardId = statPositionDataList.get(i - 1).getCardId(true);
                needAddCard = !preCardId.equals(cardId);
            }

            if (needAddCard) {
                if (i != 0) {
                    expoSb.append(";");
                }
                expoSb.append(cardId).append("-").append(ruleId).append("-").append(listId).append("-").append(triggerType).append("#");
            } else {
                expoSb.append("&");
            }

            expoSb.append(resId).append("-").append(slot).append("-").append(identName).append("-").append(timeStampId).append("-")
                    .append("0").append("-").append(typeId).append("-").append(position).append("-").append(operate).append("-").append(pos).append("-")
                    .append(moduleIdSuffix).append("-").append(msg).append("-").append(subjectId).append("-").append(experimentId).append("-").append("0");

            String extraDataStr = statPositionData.getExtraValue();
            // The literal text "null" is treated like an empty value and written as "0".
            if (TextUtils.isEmpty(extraDataStr) || extraDataStr.equals("null")) {
                expoSb.append("-").append("0");
            } else {
                expoSb.append("-").append(extraDataStr);
            }
            expoSb.append("-").append(statPositionData.getEncryptedId());
            // This local variable shadows the static traceId field; only the item's own trace id
            // is written.
            String traceId = statPositionData.getTraceId();
            if (TextUtils.isEmpty(traceId) || traceId.equals("null")) {
                expoSb.append("-").append("0");
            } else {
                expoSb.append("-").append(traceId);
            }
        }

        return expoSb.toString();
    }

    /**
     * Exposure data uses the encodeFull layout.
     */
    public static String buildExposeData(List<StatPositionData> statPositionDataList) {
        return encodeFull(statPositionDataList);
    }

    /**
     * Same layout as encodeFull, except the first field of each item is getDuration() instead of
     * the item id. The 17-field count and the header and card grouping stay the same.
     */
    public static String encodeDetailed(List<StatPositionData> statPositionDataList) {
        if (statPositionDataList == null || statPositionDataList.size() == 0) {
            return "";
        }
        StringBuilder expoSb = new StringBuilder();
        int size = statPositionDataList.size();
        for (int i = 0; i < size; i++) {
            StatPositionData statPositionData = statPositionDataList.get(i);
            String freeSource = statPositionData.getSourceId();
            String pageId = statPositionData.getPage();
            String experimentId = statPositionData.getExperimentId();
            if (TextUtils.isEmpty(experimentId)) {
                experimentId = TabManager.Companion.getInstance().getExpItemId(PageKeyUtil.parseIntOrDefault(pageId));
                if (TextUtils.isEmpty(experimentId)) {
                    experimentId = "0";
                }
            }
            String jumpId = statPositionData.getPageCode();
            String cardId = statPositionData.getCardId(true);
            String ruleId = statPositionData.getSceneId(true);
            String listId = TextUtils.isEmpty(statPositionData.getOdsId()) ? "0" : statPositionData.getOdsId();
            String cardPos = statPositionData.getValueTag();
            // A long is appended in decimal, so a duration of 1500 writes "1500" where encodeFull
            // writes the item id.
            long duration = statPositionData.getDuration();
            String slot = statPositionData.getTag(true);
            String identName = statPositionData.getSrcKey(true);
            String timeStampId = statPositionData.getCreateTime();
            int typeId = statPositionData.getDataType();
            String moduleOrder = String.valueOf(statPositionData.getPositionIndex());
            String itemOrder = String.valueOf(statPositionData.getItemIndex());
            String triggerType = TextUtils.isEmpty(statPositionData.getTypeTag()) ? "0" : statPositionData.getTypeTag();
            String position = TextUtils.isEmpty(statPositionData.getRowId()) ? "0" : statPositionData.getRowId();
            String operate = TextUtils.isEmpty(statPositionData.getEventId()) ? "0" : statPositionData.getEventId();
            String moduleIdSuffix = TextUtils.isEmpty(statPositionData.getModuleSuffixName()) ? "0" : statPositionData.getModuleSuffixName();
            String msg = TextUtils.isEmpty(statPositionData.getExtraInfo()) ? "0" : statPositionData.getExtraInfo();
            String subjectId = typeId == 10 && !TextUtils.isEmpty(statPositionData.getExtraId()) ? statPositionData.getExtraId() : "0";
            String pos = !TextUtils.isEmpty(cardPos) ? cardPos : "0";
            boolean needAddCard;
            if (i == 0) {
                expoSb.append(freeSource).append("-").append(pageId).append("-").append(jumpId).append("-").append(moduleOrder)
                        .append("-").append(itemOrder).append("|");
                needAddCard = true;
            } else {
                String preCardId = statPositionDataList.get(i - 1).getCardId(true);
                needAddCard = !preCardId.equals(cardId);
            }

            if (needAddCard) {
                if (i != 0) {
                    expoSb.append(";");
                }
                expoSb.append(cardId).append("-").append(ruleId).append("-").append(listId).append("-").append(triggerType).append("#");
            } else {
                expoSb.append("&");
            }

            expoSb.append(duration).append("-").append(slot).append("-").append(identName).append("-").append(timeStampId).append("-").append("0")
                    .append("-").append(typeId).append("-").append(position).append("-").append(operate).append("-").append(pos).append("-").append(moduleIdSuffix)
                    .append("-").append(msg).append("-").append(subjectId).append("-").append(experimentId).append("-").append("0");

            String extraDataStr = statPositionData.getExtraValue();
            if (TextUtils.isEmpty(extraDataStr) || extraDataStr.equals("null")) {
                expoSb.append("-").append("0");
            } else {
                expoSb.append("-").append(extraDataStr);
            }
            expoSb.append("-").append(statPositionData.getEncryptedId());
            String traceId = statPositionData.getTraceId();
            if (TextUtils.isEmpty(traceId) || traceId.equals("null")) {
                expoSb.append("-").append("0");
            } else {
                expoSb.append("-").append(traceId);
            }
        }

        return expoSb.toString();
    }

    /** 取列表中第一个非空 pageId */
    public static String firstNonEmptyPageId(List<StatPositionData> statPositionDataList) {
        // Returns null for a null or empty list, and also when every item's page is empty.
        if (statPositionDataList == null || statPositionDataList.isEmpty()) return null;
        for (StatPositionData data : statPositionDataList) {
            String pageId = data.getPage();
            if (!TextUtils.isEmpty(pageId)) {
                return pageId;
            }
        }
        return null;
    }

    /**
     * srcInfo must not be null. Numeric fields go through String.valueOf, so a card position of 3
     * becomes "3". Source id is fixed at "0" and extra info at "", which the encoders later write
     * as "0".
     */
    public static StatPositionData fromResource(ResourceDto srcInfo) {
        StatPositionData data = new StatPositionData();
        data.setPage(String.valueOf(srcInfo.getPageId()));
        data.setValueTag(String.valueOf(srcInfo.getCardPos()));
        data.setTagId(String.valueOf(srcInfo.getSrcPosInCard()));
        data.setSourceId("0");
        data.setExtraInfo("");
        data.setOdsId(srcInfo.getOdsId());
        data.setCardId(String.valueOf(srcInfo.getCardId()));
        data.setExperimentId(srcInfo.getExperimentId());
        return data;
    }

    /** 判断是否有 type=4 的曝光埋点 */
    public static boolean containsType4(List<StatPositionData> statPositionDataList) {
        // Returns false for a null or empty list.
        if (statPositionDataList == null || statPositionDataList.isEmpty()) return false;
        for (StatPositionData data : statPositionDataList) {
            if (data.getDataType() == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the pause time that onResume measures against, and drops the current trace id.
     */
    public static void markPause() {
        lastResumeTime = System.currentTimeMillis();
        traceId = null;
    }

    /**
     * 应用前后台切换触发场景上传
     */
    public static void onResume() {
        // Skipped when no markPause preceded this call. The two thresholds are checked
        // independently: a 45 s gap only reports "app_foreground", while a 12 min gap reports it
        // and also resets the session.
        if (lastResumeTime != -1) {
            if ((System.currentTimeMillis() - lastResumeTime) >= 30 * 1000) {//30s
                reportTrigger(null, "app_foreground");
            }
            if ((System.currentTimeMillis() - lastResumeTime) >= 10 * 60 * 1000) {//10min
                StatManager.getInstance().resetSession();
            }
        }
        // Resetting to -1 makes a second onResume without a new markPause do nothing.
        lastResumeTime = -1;
    }

    public static void resetLaunchReported() {
        launchReported = false;
    }

    /**
     * Creates the event from the data provider's launch event and the default provider's event
     * flag. is_red is added only for a MAIN action with exactly the LAUNCHER category when the
     * launch event is CLIENT_LAUNCH. Categories are compared through their set's toString, so an
     * intent with an extra category does not match.
     */
    public static void reportTrigger(Intent intent, String triggerStage) {
        StatAgent agent = StatManager.getInstance().createTypedEvent(AppBusinessFacade.INSTANCE.getDataProvider().getLaunchEvent(), StatManager.getEventType(AppBusinessFacade.INSTANCE.getDefaultProvider().getEventFlag()));

        if (intent != null && intent.getCategories() != null && intent.getAction() != null
                && AppBusinessFacade.INSTANCE.getDataProvider().getLaunchEvent() == StatConstant.StatEvent.CLIENT_LAUNCH && intent.getCategories().toString().equals("{android.intent.category.LAUNCHER}")
                && intent.getAction().equals(Intent.ACTION_MAIN)) {
            agent.add("is_red", QuickGamePrefs.hasRedBadge(BaseApp.getInstance().getApplicationContext()) ? "1" : "0");
        }

        agent.add("trigger_stage", triggerStage);
        agent.add("is_first_launch", isFirstLaunch ? "1" : "0");
        agent.send();

        // The flag is cleared after sending, so the "home_resume" event itself still reports
        // is_first_launch as "1" if it is the first one.
        if ("home_resume".equals(triggerStage)) {
            isFirstLaunch = false;
        }
    }

    /**
     * Sends at most one launch event until the flag is reset. With stages "a" then "b", only "a"
     * is sent. A "home_resume" stage sends if nothing was sent yet and then re-arms, so the next
     * call sends again.
     */
    public static void reportLaunchOnce(Intent intent, String triggerStage) {
        if (!launchReported) {
            reportLaunchEvent(intent, triggerStage);
            launchReported = true;
        }

        if ("home_resume".equals(triggerStage)) {
            resetLaunchReported();
        }
    }

    /**
     * Builds a raw event with ids "10007" and "1095" and getEventType(false). The is_red rule is
     * the same as in reportTrigger.
     */
    private static void reportLaunchEvent(Intent intent, String triggerStage) {
        StatAgent agent = StatManager.getInstance().createRawEvent("10007", "1095", StatManager.getEventType(false));

        if (intent != null && intent.getCategories() != null && intent.getAction() != null
                && AppBusinessFacade.INSTANCE.getDataProvider().getLaunchEvent() == StatConstant.StatEvent.CLIENT_LAUNCH
                && intent.getCategories().toString().equals("{android.intent.category.LAUNCHER}")
                && intent.getAction().equals(Intent.ACTION_MAIN)) {
            agent.add("is_red", QuickGamePrefs.hasRedBadge(BaseApp.getInstance().getApplicationContext()) ? "1" : "0");
        }

        agent.add("trigger_stage", triggerStage);
        agent.add("is_first_launch", isFirstLaunchPage ? "1" : "0");
        agent.send();
        isFirstLaunchPage = false;
    }

    public static void setReferrer(String referrerValue) {
        referrer = referrerValue;
    }

    public static void setTraceId(String traceIdStr) {
        traceId = traceIdStr;
    }

    /**
     * Module and page are read from StatCache when this is called, not cached here.
     */
    public static void reportPageClick() {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_CLICK_ENTER, StatManager.getEventType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .send();
    }

    /**
     * Hands pending statistics to the facade's data provider flush.
     */
    public static void flushStat() {
        AppBusinessFacade.INSTANCE.getDataProvider().flush();
    }

    /**
     * The end-game page's name for flushStat.
     */
    public static void refresh() {
        // Same effect as calling flushStat directly.
        flushStat();
    }
}
