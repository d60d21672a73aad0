/*
 * Merges server float-ad responses with a list of MaskContentDto persisted in QuickGamePrefs, and
 * decides each entry's show flag. refreshMaskList is the main path: mergeWithCache converts the
 * response and substitutes cached objects that have the same contentId, applyShowRules flips show
 * flags using isOutOfPeriod and isNewRatePeriod, and the updated list is saved back as JSON.
 * Because applyShowRules copies only references, the flags it sets also appear in the list
 * refreshMaskList returns. getFloatAdInfo separately builds a card for a return-user tip, and
 * resetCacheIfAllShown clears the stored list when no entry has show false.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.heytap.game.instant.platform.proto.response.FloatAdInfoRsp;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.nearme.play.card.base.dto.card.CardDto;
import com.oplus.play.middleware.comp.common.module.data.ad.MaskContentDto;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;
import mask.CardMaskContent;
import app.util.JsonUtils;

/**
 * Decides show flags for mask ads and keeps them in a JSON cache in QuickGamePrefs.
 */
public class MaskHelper {

    /**
     * 应用展示规则,过滤无效数据
     *
     * @param data 原始数据
     * @return 展示规则处理后的正确数据
     */
    private static List applyShowRules(List<MaskContentDto> data) {
        if (data == null || data.size() == 0) {
            return data;
        }
        // This is a shallow copy, so setShow on result.get(i) changes the same object as
        // data.get(i).
        List<MaskContentDto> result = new ArrayList<>();
        result.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            MaskContentDto maskContent = data.get(i);
            boolean show = maskContent.getShow();
            // For an entry currently shown, type 1 hides it while the campaign is in its period.
            // Types 2 to 5 hide it when a new 1-, 3-, 7- or 30-day window has started. Any other
            // type hides it only if it was never shown (lastShowTime 0) and is in period.
            if (show) {
                switch (maskContent.getShowRateType()) {
                    case 1:
                        if (!isOutOfPeriod(maskContent)) {
                            result.get(i).setShow(false);
                        }
                        break;
                    case 2:
                        applyRateLimit(result.get(i), maskContent, 1);
                        break;
                    case 3:
                        applyRateLimit(result.get(i), maskContent, 3);
                        break;
                    case 4:
                        applyRateLimit(result.get(i), maskContent, 7);
                        break;
                    case 5:
                        applyRateLimit(result.get(i), maskContent, 30);
                        break;
                    default:
                        if (maskContent.getLastShowTime() == 0 && !isOutOfPeriod(maskContent)) {
                            Logger2.log("game_ad_h5", "---仅显示一次重置false=" + maskContent.getContentId());
                            result.get(i).setShow(false);
                        }
                        break;
                }
            } else {
                // A hidden entry is turned back on once its campaign is before its start or past
                // its end time.
                if (isOutOfPeriod(maskContent)) {
                    Logger2.log("game_ad_h5", "---仅显示一次重置ture=" + maskContent.getContentId());
                    result.get(i).setShow(true);
                }
            }
        }
        return result;
    }

    /**
     * 是否是展示频次的新一天
     *
     * @param current   　当前时间
     * @param last      最近一次展示时间
     * @param startTime 投放开始时间
     * @param days      展示的频次天
     */
    public static boolean isNewRatePeriod(long current, long last, long startTime, int days) {
        // Counts whole days since startTime and compares them in blocks of the given size. For
        // example, with days 3, last on day 2 and current on day 4: 4/3 = 1 > 2/3 = 0, so the
        // result is true; with current on day 2 the result is false. A current time before the
        // start returns false, and a last value of 0 returns true before lastDays is used.
        long currentDays = (current - startTime) / (24 * 60 * 60 * 1000l);
        long lastDays = (last - startTime) / (24 * 60 * 60 * 1000l);
        if (currentDays < 0) {
            return false;
        }
        if (last == 0) {
            return true;
        }
        if (currentDays / days > lastDays / days) {
            return true;
        }
        return false;
    }

    /**
     * Only the first list element can produce a result. When the first element is not
     * TYPE_RETURN_USER_TIP, index is non-zero by the time a tip entry is reached, so the method
     * returns null. Only the first card of that entry's page is used. Any exception is printed and
     * the current value, null unless already set, is returned.
     */
    public static CardMaskContent getFloatAdInfo(List<FloatAdInfoRsp> dataList, String traceId) {
        CardMaskContent cardMaskContent = null;
        if (dataList == null || dataList.isEmpty()) {
            return cardMaskContent;
        }
        try {
            int index = 0;
            for (FloatAdInfoRsp floatAdInfoRsp : dataList) {
                if (floatAdInfoRsp.getType() != MaskContentDto.TYPE_RETURN_USER_TIP) {
                    index++;
                    continue;
                }
                if (index != 0) {
                    return cardMaskContent;
                }

                PageDto<BaseCardDto> pageRsp = floatAdInfoRsp.getPageDto();
                if (pageRsp == null) {
                    return cardMaskContent;
                }

                List<BaseCardDto> cardDtos = pageRsp.getCardDtos();
                if (cardDtos == null || cardDtos.isEmpty()) {
                    return null;
                }

                BaseCardDto cardDto = cardDtos.get(0);

                CardDto card = CardFactory.getInstance().buildCardFromService(29, cardDto, 0, 20, 0);
                if (card == null) return cardMaskContent;
                card = CardFactory.getInstance().applyTraceId(card, traceId);
                cardMaskContent = new CardMaskContent();
                cardMaskContent.setCard(card);
                cardMaskContent.setExperimentId(floatAdInfoRsp.getExpItemId());
                return cardMaskContent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cardMaskContent;
    }

    /**
     * 投放是否已超出周期
     *
     * @param maskContentDto 投放内容
     */
    private static boolean isOutOfPeriod(MaskContentDto maskContentDto) {
        // Returns true when the current time is before startTime or more than endTime - startTime
        // after it. For example, with start 1000, end 5000 and now 6000: 5000 > 4000, so the
        // result is true. Both boundary instants count as within the period.
        long currentTime = System.currentTimeMillis();
        long startTime = maskContentDto.getStartTime();
        long endTime = maskContentDto.getEndTime();
        long currentPeriod = currentTime - startTime;
        long totalPeriod = endTime - startTime;
        Logger2.log("game_ad_h5", "---当前显示周期=" + currentPeriod + "---当前过期周期=" + totalPeriod);
        if (currentPeriod < 0) {
            Logger2.log("game_ad_h5", "---广告开始时间超前!" + maskContentDto.getContentId());
            return true;
        } else if (currentPeriod > totalPeriod) {
            Logger2.log("game_ad_h5", "---广告过期!" + maskContentDto.getContentId());
            return true;
        }
        return false;
    }

    /**
     * 将本地缓存数据和线上重新合并
     *
     * @param dataList 线上数据
     * @return 合并后的数据
     */
    public static List<MaskContentDto> mergeWithCache(List<FloatAdInfoRsp> dataList, String adsId) {
        // 根据广告contentID，本地缓存和线上合并
        List<MaskContentDto> localList = new ArrayList<>();
        // Fresh entries start with show false, save false and lastShowTime 0. Matching cached
        // entries replace them below.
        List<MaskContentDto> responseList = convertToMaskList(dataList);
        String saveDataJson = QuickGamePrefs.getMaskSaveData();
        if (!TextUtils.isEmpty(saveDataJson)) {
            localList.addAll((List<MaskContentDto>) JsonUtils.fromJsonType(saveDataJson, new TypeToken<List<MaskContentDto>>() {
            }.getType()));
        }
        // An empty or null response returns the cached list if one is stored, or null if nothing
        // is stored.
        if ((dataList == null || dataList.size() == 0) && !TextUtils.isEmpty(saveDataJson)) {
            return localList;
        }
        if ((dataList == null || dataList.size() == 0) && TextUtils.isEmpty(saveDataJson)) {
            return null;
        }
        Logger2.log("game_ad_h5", "---改变前缓存数据MaskList=" + localList);
        // Matching is by contentId, and the first cached match wins. The whole cached object
        // replaces the converted one, so its show state and lastShowTime survive, but any changed
        // server fields for that id are not taken. Cached entries absent from the response are
        // dropped.
        for (int i = 0; i < dataList.size(); i++) {
            if (localList.size() > 0) {
                for (int j = 0; j < localList.size(); j++) {
                    if (dataList.get(i).getContentId().equals(localList.get(j).getContentId())) {
                        //以线上数据作为基准，如果线上存在本地历史记录，则以历史记录更新显示状态
                        responseList.set(i, localList.get(j));
                        break;
                    }
                }
            }
        }
        Logger2.log("game_ad_h5", "---改变后缓存数据MaskList=" + responseList);
        return responseList;
    }

    /**
     * 将线上数据转换成内部数据结构
     */
    private static List<MaskContentDto> convertToMaskList(List<FloatAdInfoRsp> dataList) {
        List<MaskContentDto> result = new ArrayList<>();
        if (dataList == null || dataList.size() == 0) {
            return result;
        }
        for (int i = 0; i < dataList.size(); i++) {
            MaskContentDto contentDto = new MaskContentDto();
            FloatAdInfoRsp item = dataList.get(i);
            contentDto.setContentId(item.getContentId());
            contentDto.setEndTime(item.getEndTime());
            contentDto.setEntranceId(item.getEntranceId());
            contentDto.setJumpUrl(item.getJumpUrl());
            contentDto.setOdsId(item.getOdsId());
            contentDto.setShow(false);
            contentDto.setSave(false);
            contentDto.setExperimentId(item.getExpItemId());
            contentDto.setShowRateType(item.getShowRateType());
            contentDto.setShowUrl(item.getShowUrl());
            contentDto.setStartTime(item.getStartTime());
            contentDto.setType(item.getType());
            contentDto.setLastShowTime(0);
            result.add(contentDto);
        }
        Logger2.log("game_ad_h5", "---原始线上数据MaskList=" + result);
        return result;
    }

    /**
     * 重置广告数据缓存
     * 如果缓存中没有show为false的广告数据，则重置数据为空
     */
    public static void resetCacheIfAllShown() {
        // The flag becomes true as soon as any entry has show false. The cache is cleared only
        // when no such entry exists, including when the parsed list is null or empty.
        String saveDataJson = QuickGamePrefs.getMaskSaveData();
        List<MaskContentDto> saveDataList = (List<MaskContentDto>) JsonUtils.fromJsonType(saveDataJson, new TypeToken<List<MaskContentDto>>() {
        }.getType());
        boolean isAllShown = false;
        if (saveDataList != null && saveDataList.size()>0) {
            for (int i = 0; i < saveDataList.size(); i++) {
                if(saveDataList.get(i)!=null && saveDataList.get(i).getShow()!=null){
                    if (saveDataList.get(i).getShow() == false) {
                        isAllShown = true;
                    }
                }
            }
        }
        if (!isAllShown) {
            QuickGamePrefs.setMaskSaveData(null);
        }
    }


    public static List<MaskContentDto> refreshMaskList(List<FloatAdInfoRsp> dataList, String adsId) {
        // Merge must run before the show rules so that cached show and lastShowTime values feed
        // the decisions. The saved JSON and the returned list hold the same updated objects.
        List<MaskContentDto> responseList = mergeWithCache(dataList, adsId);
        List<MaskContentDto> newList = applyShowRules(responseList);
        String newDataJson = JsonUtils.toJson(newList);
        QuickGamePrefs.setMaskSaveData(newDataJson);
        return responseList;
    }

    /**
     * When isNewRatePeriod reports a new window and the campaign is still in period, show is set
     * to false. Otherwise the flag is left as it was.
     */
    private static void applyRateLimit(MaskContentDto result, MaskContentDto maskContent, int days) {
        if (isNewRatePeriod(System.currentTimeMillis(), maskContent.getLastShowTime(), maskContent.getStartTime(),
                days)) {
            if (!isOutOfPeriod(maskContent)) {
                result.setShow(false);
            }
        }
    }
}
