/*
 * Remembers which card IDs were shown at each position during each feed refresh, so that the next
 * request can name the cards the previous round already exposed. addExposeData records a round.
 * getExposeFilterData reads back the round before the one asked for, as a comma-separated list.
 * All state lives in one instance's nested map.
 */
package app.stat2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.JsonUtils;
import log.Logger2;

/**
 * 刷卡曝光中重复曝光问题过滤
 * key1: 刷新次数
 * key2: 位置参数
 * value: 列表
 */
public class RefreshExposeFilter{

    /**
     * Outer key is "refresh_N" from refreshKey, inner key is the position index as a string, and
     * the value holds the card IDs in first-seen order without repeats.
     */
    private final HashMap<String, HashMap<String, ArrayList<String>>> exposeData = new HashMap<>();

    /**
     * Package-private, so instances are created only from within app.stat2.
     */
    RefreshExposeFilter() {
    }

    /**
     * String.join gives, for example, refresh_3 for refreshTime 3.
     */
    private String refreshKey(int refreshTime) {
        return String.join("_", "refresh", refreshTime + "");
    }

    /**
     * 添加曝光列表
     * @param refreshTime 刷卡次数
     * @param dataList 刷卡曝光列表
     */
    public void addExposeData(int refreshTime, List<StatPositionData> dataList) {
        // Rounds numbered zero or below are never stored, matching getExposeFilterData, which
        // treats round 1 as having no predecessor.
        if (refreshTime <= 0) {
            Logger2.info("RefreshExposeFilterMgr", "addExposeData: refreshTime <= 0 直接返回 dataList.size() = " + (dataList == null ? null : dataList.size()));
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            Logger2.info("RefreshExposeFilterMgr", "addExposeData: dataList == null || dataList.isEmpty() 直接返回");
            return;
        }

        String refreshTimeKey = refreshKey( refreshTime);
        HashMap<String, ArrayList<String>> pageData = this.exposeData.get(refreshTimeKey);
        if (pageData == null) {
            pageData = new HashMap<>();
            this.exposeData.put(refreshTimeKey, pageData);
        }
        for (StatPositionData statPositionData : dataList) {
            String cardId = statPositionData.getCardId(false);
            // Items with a negative position are skipped; their card ID is read before this check
            // but not used.
            if (statPositionData.getPositionIndex() < 0) {
                continue;
            }
            ArrayList<String> cardIdList = pageData.get(String.valueOf(statPositionData.getPositionIndex()));
            if (cardIdList == null) {
                cardIdList = new ArrayList<>();
                pageData.put(String.valueOf(statPositionData.getPositionIndex()), cardIdList);
            }
            // Duplicates within a position are dropped, so adding [A at 0, B at 0, A at 0] for
            // round 2 gives refresh_2 -> {"0": [A, B]}.
            if (!cardIdList.contains(cardId)) {
                cardIdList.add(cardId);
            }
        }
        Logger2.info("RefreshExposeFilterMgr", "addExposeData: pageData" + JsonUtils.toJson(pageData));
        Logger2.info("RefreshExposeFilterMgr", "addExposeData: allData" + JsonUtils.toJson(exposeData));
    }


    /**
     * 获取曝光列表
     * @param pageIndex 位置信息
     * @param refreshTime 刷卡次数
     * @return 曝光列表
     */
    public String getExposeFilterData(int pageIndex, int refreshTime) {
        if (refreshTime <= 1) {//首次刷新
            Logger2.info("RefreshExposeFilterMgr", "getExposeFilterData: refreshTime <= 1 首次刷新，不需要返回上一轮刷新的曝光卡片数据");
            return "";
        }
        // Reads the previous round: a request for round 3 looks up refresh_2.
        String refreshTimeKey = refreshKey(refreshTime - 1);
        Logger2.info("RefreshExposeFilterMgr", "getExposeFilterData refreshTimeKey: " + refreshTimeKey + " all data: " + JsonUtils.toJson(exposeData));
        HashMap<String, ArrayList<String>> pageData = this.exposeData.get(refreshTimeKey);
        if (pageData == null) {
            Logger2.info("RefreshExposeFilterMgr", "getExposeFilterData: pageData = null");
            return "";
        }
        Logger2.info("RefreshExposeFilterMgr", "getExposeFilterData: pageIndex = " + pageIndex + " pageData=" + JsonUtils.toJson(pageData));
        ArrayList<String> cardIdList = pageData.get(String.valueOf(pageIndex));
        if (cardIdList == null || cardIdList.isEmpty()) {
            Logger2.info("RefreshExposeFilterMgr", "getExposeFilterData: cardIdList == null : " + (cardIdList == null));
            return "";
        }
        StringBuilder data = new StringBuilder();
        // Joins with commas and no trailing separator; continuing the example,
        // getExposeFilterData(0, 3) returns "A,B", and any missing round or position returns an
        // empty string.
        int i = 0, size = cardIdList.size();
        for (String cardId : cardIdList) {
            data.append(cardId);
            if (i++ < size - 1) {
                data.append(",");
            }
        }
        Logger2.info("RefreshExposeFilterMgr", "getExposeFilterData: pageIndex=" + pageIndex + " refreshTime=" + refreshTime + " data=" + data);

        return data.toString();
    }
}
