/*
 * Collects card codes from a fetched card page and from a per-page-type cache stored as JSON in
 * preferences. loadCardCodeCache parses the stored string into an in-memory map the first time,
 * and again on later calls while the map is still null; init only triggers that load early.
 * mergeCardCodeDataWithCache rebuilds cardCodeList from both sources and adds to cardCodeCounts,
 * while saveCardCodeData replaces one type's codes and rewrites the whole map. The enabled flag is
 * only stored and read back here.
 */
package com.oplus.play.middleware.comp.common.feature.manager

import app.util.JsonUtils
import banner.CardPage
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import log.Logger2

object CardPreCreateManager {

    /**
     * Occurrences seen per card code; counts add up across calls to mergeCardCodeDataWithCache,
     * because only cardCodeList is cleared there.
     */
    private val cardCodeCounts = HashMap<Int, Int>()
    private var isEnabled = false
    /**
     * Maps a page type, as a string, to that type's card codes; while it is null, the next
     * loadCardCodeCache parses the stored text again.
     */
    private var cardCodeCache: LinkedHashMap<String, List<Int>>? = null
    val cardCodeList = mutableListOf<Int>()

    fun getCardCodeCounts(): HashMap<Int, Int> {
        return cardCodeCounts
    }

    fun isEnabled(): Boolean {
        return isEnabled
    }

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * Once the map is non-null, saveCardCodeData changes this same instance, so the in-memory map
     * and the stored string stay in step.
     */
    private fun loadCardCodeCache(): LinkedHashMap<String, List<Int>>? {
        if (cardCodeCache == null) {
            val cardCodeCacheString = getCardCodeCache()
            cardCodeCache = JsonUtils.fromJsonWithMode(
                cardCodeCacheString,
                LinkedHashMap::class.java,
                1
            ) as LinkedHashMap<String, List<Int>>?
        }
        return cardCodeCache
    }

    fun init() {
        loadCardCodeCache()
    }

    /**
     * Serializes the whole map with the same mode argument (1) that loadCardCodeCache parses with,
     * then stores it through setCardCodeCache.
     */
    private fun saveAllDataToFile(cardCodeCache: LinkedHashMap<String, List<Int>>) {
        val mapToString = JsonUtils.toJsonWithMode(cardCodeCache, 1)
        Logger2.log("PreCreate", "saveAllDataToFile mapToString $mapToString")
        setCardCodeCache(mapToString)
    }

    /**
     * Builds cardCodeList from the page's codes in order, followed by every cached code, type by
     * type in insertion order, and keeps duplicates. For example, page codes [5,7] with cache
     * {"1":[7,9]} give [5,7,7,9] and add 5→1, 7→2, 9→1 to the counts.
     */
    fun mergeCardCodeDataWithCache(cardListResult: CardPage) {
        cardCodeList.clear()
        val cards = cardListResult.cards
        if (!cards.isNullOrEmpty()) {
            for (cardDto in cards) {
                cardCodeList.add(cardDto.code)
                // 记录计数
                cardCodeCounts[cardDto.code] = (cardCodeCounts[cardDto.code] ?: 0) + 1
            }
        }
        val loadCardCodeCache = loadCardCodeCache()
        if (loadCardCodeCache != null) {
            val values = loadCardCodeCache.values
            for (codeList in values) {
                for (code in codeList) {
                    cardCodeList.add(code)
                    // 记录计数
                    cardCodeCounts[code] = (cardCodeCounts[code] ?: 0) + 1
                }
            }
        }
        Logger2.log("PreCreate", "merge cardCode List $cardCodeList ")
    }

    fun saveCardCodeData(cardListResult: CardPage) {
        val cards = cardListResult.cards
        // The key is the page type as a string, so type 3 is stored under "3" and replaces any
        // earlier codes for that type.
        val key = "${cardListResult.type}"
        if (!cards.isNullOrEmpty()) {
            // When nothing could be loaded, a new map is used for this save but is not kept in
            // cardCodeCache, so the next load reads the stored text again.
            val loadCardCodeCache = loadCardCodeCache() ?: LinkedHashMap()
            val preList = mutableListOf<Int>()
            Logger2.log("PreCreate", "saveCardCodeData pre list $preList size ${cards.size}")
            for (cardDto in cards) {
                preList.add(cardDto.code)
            }
            loadCardCodeCache[key] = preList
            saveAllDataToFile(loadCardCodeCache)
        }
    }

    private fun getCardCodeCache(): String {
        return QuickGamePrefs.getCardPreCreateData(BaseApp.getInstance())
    }

    private fun setCardCodeCache(cardCodeCache: String) {
        QuickGamePrefs.setCardPreCreateData(BaseApp.getInstance(), cardCodeCache)
    }
}
