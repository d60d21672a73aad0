/*
 * Holds one process-wide set of statistics fields in static variables. Callers fill them through
 * setters or direct assignment. sendStat then logs them when logging is enabled and clears them
 * for the next report. Because the state is static, every caller shares it, and values set for one
 * report stay visible until sendStat runs. A trace id set through setTraceId also derives the
 * click id, while getClickId creates one on demand when none is set.
 */
package app.host;

import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.util.SessionIdUtil;

import log.Logger2;
import ability.AbilityUtil;

public class StatContext {

    public static String moduleId;
    public static String pageId;
    public static String cardCode;
    public static String cardId;
    public static String cardPos;
    public static String pos;
    public static String sourceKey;
    public static String odsId;
    public static String versionName;
    public static String versionNameOnly;
    public static String clickId;
    public static String videoId;
    public static String searchSessionId;
    public static String customKeyWord;
    public static String userInputWord;
    public static String userGroup;
    public static String videoTagId;
    public static String videoCollectId;
    public static String targetId;
    public static String refreshTimes;
    public static String experientId;
    public static String gameVid;
    public static String adTraceId;
    public static String appId;
    public static String optObj;
    public static String extraId;
    public static String modId;
    public static String contType;
    public static String contId;
    public static String xgameListInfo;
    /**
     * relativeAppId and relativeCardId are private, so they are read only through their getters
     * and written only through their setters; sendStat still clears them with the rest.
     */
    private static String relativeAppId;
    private static String relativeCardId;
    /**
     * Holds the text "yes" or "no" when written by setLogin, not a boolean.
     */
    public static String isLogin;
    public static String messageType;
    public static String tagType;
    public static String tagId;
    public static String extraKey;
    public static String materialId;
    /**
     * extraKeyA, extraKeyB, extraKeyC, extraKey, extraId and extraInfo are not cleared by
     * sendStat, so they stay set across reports.
     */
    public static String extraKeyA;
    public static String extraKeyB;
    public static String extraKeyC;
    /**
     * Private, so it changes only through setTraceId, which also rewrites clickId from it, and
     * through clearTraceId, which sendStat calls.
     */
    private static String traceId;
    public static String extraInfo;

    /**
     * 设置文本搜索主键
     */
    public static void setSearchSessionId(String searchSessionId) {
        StatContext.searchSessionId = searchSessionId;
    }

    /**
     * 设置标签id
     */
    public static void setTagId(String tagId) {
        StatContext.tagId = tagId;
    }

    /**
     * 设置标签type
     */
    public static void setTagType(String tagType) {
        StatContext.tagType = tagType;
    }

    /**
     * 设置目标id
     */
    public static void setTargetId(String targetId) {
        StatContext.targetId = targetId;
    }

    /**
     * 设置用户分组
     */
    public static void setUserGroup(String userGroup) {
        StatContext.userGroup = userGroup;
    }

    /**
     * 设置搜索用户输入词
     */
    public static void setUserInputWord(String userInputWord) {
        StatContext.userInputWord = userInputWord;
    }

    /**
     * 设置视频合集ID
     */
    public static void setVideoCollectId(String videoCollectId) {
        StatContext.videoCollectId = videoCollectId;
    }

    /**
     * 设置视频标签id
     */
    public static void setVideoTagId(String videoTagId) {
        StatContext.videoTagId = videoTagId;
    }

    public static void setXgameListInfo(String xgameListInfo) {
        StatContext.xgameListInfo = xgameListInfo;
    }

    public static void setModuleId(String moduleId) {
        StatContext.moduleId = moduleId;
    }

    public static void setOdsId(String odsId) {
        StatContext.odsId = odsId;
    }

    public static void setPageId(String pageId) {
        StatContext.pageId = pageId;
    }

    public static void setPos(String pos) {
        StatContext.pos = pos;
    }

    public static void setRelativeAppId(String relativeAppId) {
        StatContext.relativeAppId = relativeAppId;
    }

    public static void setRelativeCardId(String relativeCardId) {
        StatContext.relativeCardId = relativeCardId;
    }

    public static void setSourceKey(String sourceKey) {
        StatContext.sourceKey = sourceKey;
    }

    public static void setTraceId(String traceId) {
        // The log prints the previous trace id, read before it is replaced on the next line.
        Logger2.debug("check_traceId", "setTraceId" + StatContext.traceId);
        StatContext.traceId = traceId;
        // Must run after the assignment so the click id is derived from the new trace id; a null
        // or empty trace id leaves the existing click id untouched.
        generateClickId();
    }

    public static void setVideoId(String videoId) {
        StatContext.videoId = videoId;
    }

    public static void setExtraInfo(String extra) {
        StatContext.extraInfo = extra;
    }

    /**
     * 输出统计参数并重置
     */
    public static void sendStat() {
        // Only the field dump depends on the logging switch; the reset below runs either way.
        if (AbilityUtil.isLogEnabled()) {
            Logger2.debug("StatAgent.send", "Engine Stat: moduleId=" + moduleId + "\npageId=" + pageId +
                    "\ncardCode=" + cardCode + "\ncardId=" + cardId + "\ncardPos=" + cardPos +
                    "\npos=" + pos + "\nsourceKey=" + sourceKey + "\nodsId=" + odsId +
                    "\nversionName=" + versionName + "\nversionNameOnly=" + versionNameOnly +
                    "\nclickId=" + clickId + "\nvideoId=" + videoId +
                    "\nsearchSessionId=" + searchSessionId + "\ncustomKeyWord=" + customKeyWord +
                    "\nuserInputWord=" + userInputWord + "\nuserGroup=" + userGroup +
                    "\nvideoTagId=" + videoTagId + "\nvideoCollectId=" + videoCollectId +
                    "\ntargetId=" + targetId + "\nrefreshTimes=" + refreshTimes +
                    "\nexperientId=" + experientId + "\ngameVid=" + gameVid +
                    "\nadTraceId=" + adTraceId + "\nappId=" + appId + "\noptObj=" + optObj +
                    "\ntraceId=" + traceId + "\nxgameListInfo=" + xgameListInfo +
                    "\nmodId=" + modId + "\ncontType=" + contType + "\ncontId=" + contId +
                    "\nrelativeCardId=" + relativeCardId + "\nrelativeAppId=" + relativeAppId +
                    "\nmessageType=" + messageType + "\ntag_type=" + tagType +
                    "\nis_login=" + isLogin + "\ntag_id=" + tagId +
                    "\nmaterial_id=" + materialId
            );
        }
        //reset
        moduleId = null;
        pageId = null;
        cardCode = null;
        cardId = null;
        cardPos = null;
        pos = null;
        sourceKey = null;
        odsId = null;
        versionName = null;
        versionNameOnly = null;
        // Clearing clickId makes the next getClickId call create a fresh session id, unless
        // setTraceId supplies one first.
        clickId = null;
        videoId = null;
        searchSessionId = null;
        customKeyWord = null;
        userInputWord = null;
        userGroup = null;
        videoTagId = null;
        videoCollectId = null;
        targetId = null;
        refreshTimes = null;
        experientId = null;
        gameVid = null;
        adTraceId = null;
        appId = null;
        optObj = null;
        modId = null;
        contType = null;
        contId = null;
        relativeAppId = null;
        relativeCardId = null;
        messageType = null;
        tagType = null;
        isLogin = null;
        tagId = null;
        materialId = null;

        // The trace id is cleared through clearTraceId so this clear is logged under the same tag
        // as setTraceId.
        clearTraceId();
    }

    /**
     * 清空traceId
     */
    public static void clearTraceId() {
        Logger2.debug("check_traceId", "clearTraceId");
        traceId = null;
    }

    /**
     * 获取点击id，为空时生成
     */
    public static String getClickId() {
        // Creates an id only when none is held and keeps it, so repeated calls before the next
        // sendStat return the same value.
        if (clickId == null) {
            clickId = SessionIdUtil.create();
        }
        return clickId;
    }

    public static String getTagId() {
        return tagId;
    }

    public static String getTagType() {
        return tagType;
    }

    public static String getRelativeAppId() {
        return relativeAppId;
    }

    public static String getRelativeCardId() {
        return relativeCardId;
    }

    public static String getTraceId() {
        return traceId;
    }

    public static void setCardCode(String cardCode) {
        StatContext.cardCode = cardCode;
    }

    public static void setCardId(String cardId) {
        StatContext.cardId = cardId;
    }

    public static void setCardPos(String cardPos) {
        StatContext.cardPos = cardPos;
    }

    private static void generateClickId() {
        // Example: trace id "abc" gives click id "abc_" followed by the current milliseconds,
        // while "abc_17" already contains an underscore and is used as is, so a suffixed id is not
        // suffixed again.
        if (!TextUtils.isEmpty(traceId)) {
            if (!traceId.contains("_")) {
                clickId = traceId + "_" + System.currentTimeMillis();
            } else {
                clickId = traceId;
            }
        }
    }

    public static void setExtraId(String extraId) {
        StatContext.extraId = extraId;
    }

    public static void setAdTraceId(String adTraceId) {
        StatContext.adTraceId = adTraceId;
    }

    public static void setAppId(String appId) {
        StatContext.appId = appId;
    }

    public static void setContId(String contId) {
        StatContext.contId = contId;
    }

    public static void setContType(String contType) {
        StatContext.contType = contType;
    }

    public static void setCustomKeyWord(String customKeyWord) {
        StatContext.customKeyWord = customKeyWord;
    }

    public static void setExperientId(String experientId) {
        StatContext.experientId = experientId;
    }

    /**
     * Second name for setExperientId; the value lands in experientId, the field sendStat logs.
     */
    public static void setExperimentId(String experimentId) {
        setExperientId(experimentId);
    }

    public static void setGameVid(String gameVid) {
        StatContext.gameVid = gameVid;
    }

    public static void setLogin(boolean isLogin1) {
        // Stores the flag as the text "yes" or "no", the form sendStat logs under is_login.
        StatContext.isLogin = isLogin1 ? "yes" : "no";
    }

    public static void setMaterialId(String materialId) {
        StatContext.materialId = materialId;
    }

    public static void setMessageType(String messageType) {
        StatContext.messageType = messageType;
    }

    public static void setModId(String modId) {
        StatContext.modId = modId;
    }

    public static void setOptObj(String optObj) {
        StatContext.optObj = optObj;
    }

    public static void setRefreshTimes(String refreshTimes) {
        StatContext.refreshTimes = refreshTimes;
    }
}
