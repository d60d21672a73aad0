/*
 * Keeps one card page for the no-network area. selectPreCacheItem picks a page item,
 * requestPreCache fetches that page, and a successful non-empty result is kept in memory and also
 * saved as JSON in preferences so it can be read back without a new request. getCardListResult
 * prefers the in-memory page and otherwise parses the stored JSON. parseLocalGameList then
 * extracts GameDto resources from that page for NoNetWorkInstantManager. The feature counts as
 * enabled only when the config switch is on and isVersionSupported holds.
 */
package com.oplus.play.middleware.comp.common.feature.nonetwork

import account.UserServiceHelper
import android.text.TextUtils
import app.instance.ServiceLocator
import app.util.ThreadUtils
import banner.CardPage
import banner.PageState
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.model.data.GameDto
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.module.data.PageItem
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import game.view.GameDataSource
import com.google.gson.reflect.TypeToken
import log.Logger2
import java.lang.ref.WeakReference

class CacheSubPageManager {
    private var cardListResult: CardPage? = null
    /**
     * Stays "-1" until selectPreCacheItem finds an item; requestPreCache skips the request only
     * when this id is empty.
     */
    private var preCacheId = "-1"
    private var preCached = false
    private var statId = "-1"
    private val cardListCallback: FutureCallback<CardPage> = object : FutureCallback<CardPage> {
        override fun onFailure(throwable: Throwable) {}
        override fun onSuccess(result: CardPage?) {
            Logger2.log(TAG, "onSuccess_cardListResult=$result")
            // Null or empty pages are ignored, so an empty reply never replaces the in-memory or
            // stored page; failures are ignored too.
            if (result == null || result.cards == null || result.cards.size <= 0) return
            cardListResult = result
            // cardListResult is set at once and the preference write runs on a worker thread, so
            // readers can see the new page before it has been stored.
            ThreadUtils.executeWork {
                QuickGamePrefs.saveNoNetworkPageData(
                    BaseApp.getInstance(),
                    NoNetworkJson.toJson(result)
                )
            }
        }
    }
    /**
     * The cardListCallback field keeps a strong reference, so the callback lives as long as this
     * manager does.
     */
    private val weakCardListCallback = WeakReference(cardListCallback)

    fun isEnabled(): Boolean {
        return CommonConfigUtil.isEnableNoNetworkAreaSwitch() && isVersionSupported
    }

    fun isPreCacheAvailable():Boolean {
        return isEnabled() && preCached
    }

    fun getCardListResult(): CardPage? {
        if (cardListResult != null) return cardListResult
        val noNetworkPageData = QuickGamePrefs.getNoNetworkPageData(BaseApp.getInstance())
        return if (TextUtils.isEmpty(noNetworkPageData)) null else NoNetworkJson.fromJson(
            noNetworkPageData, object : TypeToken<CardPage>() {}.type
        ) as CardPage?
    }

    fun getPreCacheId(): String {
        return preCacheId
    }

    fun getStatId(): String {
        return statId
    }

    fun setCardListResult(cardListResult: CardPage?) {
        this.cardListResult = cardListResult
    }

    /**
     * Takes the first item whose preCache is 1 and stops there; for example, preCache values
     * [null, 0, 1, 1] pick the third item. If no item matches, the earlier id, flag and statId are
     * left unchanged. A null statId is stored as "-1".
     */
    fun selectPreCacheItem(pageItems: List<PageItem>?): Boolean {
        if (pageItems == null || pageItems.isEmpty()) return false
        val size = pageItems.size
        var i = 0
        while (i < size) {
            val pageItem = pageItems[i]
            if (pageItem.preCache != null && pageItem.preCache == 1) {
                preCacheId = "" + pageItem.id
                preCached = true
                val pageStatId = pageItem.statId
                statId = pageStatId ?: "-1"
                return true
            }
            i++
        }
        return false
    }

    fun parseLocalGameList(): List<GameDto>? {
        val cardListResult = getCardListResult() ?: return null
        val cards = cardListResult.cards ?: return null
        val size = cards.size
        // A page with fewer than two cards gives null, not an empty list.
        if (size < 2) return null
        Logger2.log("CacheSubPageManager", "parseLocalGame_cardList=$cardListResult")
        val gameDtoList: MutableList<GameDto> = ArrayList()
        val cardDtoListSize = cards.size
        var i = 0
        while (i < cardDtoListSize) {
            val cardDto = cards[i]
            // Only cards with svrCode 1009 contribute. One such card with no resources makes the
            // whole result null, even if earlier cards already added games. Resources that are not
            // GameDto are skipped.
            if (cardDto.svrCode == 1009) {
                val resourceDtoList = cardDto.resourceDtoList
                if (resourceDtoList == null || resourceDtoList.size <= 0) return null
                for (resourceDto in resourceDtoList) {
                    if (resourceDto !is GameDto) continue
                    gameDtoList.add(resourceDto)
                }
            }
            i++
        }
        return gameDtoList
    }

    fun requestPreCache() {
        val dataSource = ServiceLocator.getInstance(GameDataSource::class.java)
        if (TextUtils.isEmpty(preCacheId)) {
            return
        }
        // Asks for page 0 of the chosen id with the configured page size; the result arrives in
        // cardListCallback.
        dataSource.requestGameBanner(
            preCacheId,
            0,
            CommonConfigUtil.getCardPageSize(),
            UserServiceHelper.platformToken(),
            weakCardListCallback,
            PageState()
        )
    }

    companion object {
        private const val TAG = "CacheSubPageManager"

        var cachedInstance: CacheSubPageManager? = null

        /**
         * Created on first access and then reused for every later access.
         */
        val instance: CacheSubPageManager
            get() {
                if (cachedInstance == null) {
                    val cacheSubPageManager = CacheSubPageManager()
                    cachedInstance = cacheSubPageManager
                }
                return cachedInstance as CacheSubPageManager
            }

        /**
         * The name the Kotlin no-network stats call instance by; Java reaches instance as
         * getInstance already, so this one takes another JVM name.
         */
        @JvmName("instanceFromKotlin")
        fun getInstance(): CacheSubPageManager = instance

        /**
         * Holds only for an appId of at least 80700; for example, 80699 fails and 80700 passes.
         */
        val isVersionSupported: Boolean
            get() {
                val vc = BaseApp.getInstance().appId
                return vc != 0 && vc >= 80700
            }
    }
}
