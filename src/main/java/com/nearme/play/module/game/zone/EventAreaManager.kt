/*
 * Tracks which activity-area events the user has read, and uses that to drive the "/mine/event"
 * red point and the order of cards. requestEvents loads the persisted read list into
 * eventReadListCache, fetches the first page of events and passes the built CardPage to
 * onEventsLoaded. onEventsLoaded stores the server events and compares them with the unexpired
 * read list to decide the red point. markEventRead marks an event pinned in the cache and, on the
 * last index of a batch, persists it and refreshes localEventList, which applyEventFilter uses to
 * move read cards behind unread ones. Every path that changes the red point also posts a
 * ZonePlaceholder.
 */
package com.nearme.play.module.game.zone

import android.text.TextUtils
import log.Logger2
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.util.JsonUtils
import app.util.ThreadUtils
import banner.CardPage
import com.google.common.reflect.TypeToken
import com.heytap.instant.game.web.proto.card.PageDto
import com.heytap.instant.game.web.proto.common.Response
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.ResourceDto
import com.nearme.play.model.data.ResourceItemDto
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.util.CardFactory
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import redpoint.RedPointManager

class EventAreaManager private constructor() {
    private val TAG = "EventAreaManager"

    private val PAGE_NUM = "pageNo"
    private val PAGE_SIZE = "size"

    /**
     * Unexpired read events parsed from prefs. It stays null until loadLocalEventList sees a
     * non-empty string, and applyEventFilter changes nothing while it is null.
     */
    private var localEventList: List<ResourceItemDto>? = null
    /**
     * Events from the most recent onEventsLoaded call; updateRedPointState counts null as zero
     * server events.
     */
    private var serverEventList: List<ResourceItemDto>? = null

    /**
     * JSON list of events marked read, loaded from prefs by requestEvents and updated in memory by
     * markEventRead before being written back.
     */
    private var eventReadListCache: String? = null
    /**
     * Holds the single instance exposed through the companion's instance property, created on
     * first access.
     */
    private object InstanceHolder {
        val eventManager: EventAreaManager = EventAreaManager()
    }

    // Copies the source card's metadata and resources into a new card placed at the head of the list
    private fun insertCardWithResources(resources: List<ResourceDto>, source: CardDto, list: MutableList<CardDto>) {
        // The resources are copied into a fresh list, so the new card does not share the source
        // card's list object.
        val singleItem: MutableList<ResourceDto> = ArrayList()
        singleItem.addAll(resources)
        val singleCard = CardDto()
        singleCard.resourceDtoList = singleItem
        singleCard.cardId = source.cardId
        singleCard.code = source.code
        singleCard.pageId = source.pageId
        singleCard.curPage = source.curPage
        singleCard.srcCardPos = source.srcCardPos
        singleCard.svrCode = source.svrCode
        // Inserting at index 0 reverses order across calls, which is why applyEventFilter reverses
        // its lists afterwards.
        list.add(0, singleCard)
    }

    /**
     * Persists the in-memory read list, then rebuilds localEventList from it so applyEventFilter
     * sees the newest read state.
     */
    private fun reloadEventCache(manager: EventAreaManager) {
        QuickGamePrefs.setEventAreaReadList(manager.eventReadListCache)
        manager.loadLocalEventList(manager.eventReadListCache)
    }

    /**
     * rank is compared as an expiry time in epoch milliseconds. With now = 1500, an item of rank
     * 2000 is kept and one of rank 1500 is dropped, because the comparison is strict. Survivors
     * keep their input order.
     */
    private fun filterExpiredEvents(source: List<ResourceItemDto>): List<ResourceItemDto> {
        val filtered: MutableList<ResourceItemDto> = ArrayList()
        for (item in source) {
            if (System.currentTimeMillis() < item.rank) {
                filtered.add(item)
            }
        }
        return filtered
    }

    fun notifyNoRedPoint() {
        RedPointManager.getInstance().removePoint("/mine/event")
        EventBusHelper.post(ZonePlaceholder())
    }

    /**
     * Removes the red point when the unexpired stored read list has at least as many entries as
     * the unexpired server events. For example, 3 read against 4 live server events leaves the
     * point in place. An empty stored list removes it, and so does a missing server list, since 0
     * entries are then expected.
     */
    fun updateRedPointState() {
        val data = QuickGamePrefs.getEventAreaReadList()
        if (!TextUtils.isEmpty(data)) {
            val storedItems = filterExpiredEvents(
                    JsonUtils.fromJsonType(data, object : TypeToken<List<ResourceItemDto>>() {}.type))
            val networkItems = serverEventList?.let { filterExpiredEvents(it) }
            val expected = networkItems?.size ?: 0
            if (storedItems.size >= expected) {
                RedPointManager.getInstance().removePoint("/mine/event")
                EventBusHelper.post(ZonePlaceholder())
            }
        } else {
            RedPointManager.getInstance().removePoint("/mine/event")
            EventBusHelper.post(ZonePlaceholder())
        }
    }

    fun onEventsLoaded(page: CardPage?) {
        var hasNewRedPoint = false
        val storedState = QuickGamePrefs.getEventAreaReadList()
        // Replaced on every load; updateRedPointState later reads this value.
        serverEventList = extractEventDtos(page)
        // With no read history, any server event at all takes the clearPoint path, and only an
        // empty page removes the point.
        if (TextUtils.isEmpty(storedState)) {
            if (serverEventList!!.size == 0) {
                notifyNoRedPoint()
            } else {
                RedPointManager.getInstance().clearPoint("/mine/event")
                EventBusHelper.post(ZonePlaceholder())
            }
        } else {
            loadLocalEventList(storedState)
            // Local entries override server ones by odsId, so an event already marked read carries
            // pinned = true and cannot trigger the point.
            val merged = mergeEvents(localEventList!!, serverEventList!!)
            for (dto in merged) {
                // An unread event counts only when its startTime is below its rank. For example,
                // startTime 100 with rank 200 triggers, and the first match ends the loop.
                if (!dto.pinned && dto.startTime < dto.rank.toLong()) {
                    hasNewRedPoint = true
                    RedPointManager.getInstance().clearPoint("/mine/event")
                    EventBusHelper.post(ZonePlaceholder())
                    break
                }
            }
            if (!hasNewRedPoint) {
                notifyNoRedPoint()
            }
        }
    }

    fun getLocalEvents(): List<ResourceItemDto>? {
        return localEventList
    }

    fun loadLocalEventList(data: String?) {
        // A null or empty string leaves localEventList at its previous value rather than clearing
        // it.
        if (!TextUtils.isEmpty(data)) {
            val storedItems: List<ResourceItemDto> = JsonUtils.fromJsonType(data, object : TypeToken<List<ResourceItemDto>>() {}.type)
            localEventList = filterExpiredEvents(storedItems)
        }
    }

    /**
     * Only the first resource of each card is considered, and only if it is a ResourceItemDto.
     * Cards with empty resource lists add nothing.
     */
    fun extractEventDtos(page: CardPage?): List<ResourceItemDto> {
        val items: MutableList<ResourceItemDto> = ArrayList()
        val pagedCards = page?.cards
        for (cardDto in pagedCards!!) {
            if (!cardDto.resourceDtoList.isEmpty()) {
                val resource = cardDto.resourceDtoList[0]
                if (resource is ResourceItemDto) {
                    items.add(resource)
                }
            }
        }
        return items
    }

    /**
     * Exposes TAG, which the request callbacks in requestEvents use as their log tag.
     */
    val tag: String
        get() = TAG

    /**
     * Parses the cached read list, drops expired entries and any earlier entry with the same
     * odsId, then appends eventDto with pinned set. Each event therefore appears once, with the
     * latest mark last. The passed eventDto object itself is modified.
     */
    fun markEventRead(eventDto: ResourceItemDto, currentIndex: Int, lastIndex: Int) {
        val eventList: MutableList<ResourceItemDto> = ArrayList()
        if (!TextUtils.isEmpty(eventReadListCache)) {
            val stored: List<ResourceItemDto> = JsonUtils.fromJsonType(eventReadListCache, object : TypeToken<List<ResourceItemDto>>() {}.type)
            eventList.addAll(filterExpiredEvents(stored))
            val match = eventList.firstOrNull { TextUtils.equals(it.getOdsId(), eventDto.getOdsId()) }
            if (match != null) {
                eventList.remove(match)
            }
        }
        eventDto.pinned = true
        eventList.add(eventDto)
        eventReadListCache = JsonUtils.toJson(eventList)
        // Only the call where currentIndex equals lastIndex writes to prefs, on the network
        // thread. Earlier calls in a batch only update eventReadListCache.
        if (currentIndex == lastIndex) {
            ThreadUtils.executeNetRequest { reloadEventCache(this@EventAreaManager) }
        }
    }

    // Local entries replace server entries that share the same odsId
    fun mergeEvents(eventListDtoLocal: List<ResourceItemDto>, eventListDtoSvr: List<ResourceItemDto>): List<ResourceItemDto> {
        // Keys can be null when getOdsId returns null. The returned order follows HashMap
        // iteration, not the order of either input list.
        val result: MutableMap<String?, ResourceItemDto> = HashMap()
        if (eventListDtoSvr.isNotEmpty()) {
            for (event in eventListDtoSvr) {
                result[event.getOdsId()] = event
            }
        }
        for (event2 in eventListDtoLocal) {
            if (result.containsKey(event2.getOdsId())) {
                result.remove(event2.getOdsId())
                result[event2.getOdsId()] = event2
            } else {
                result[event2.getOdsId()] = event2
            }
        }
        return ArrayList(result.values)
    }

    fun requestEvents() {
        // Loading the cache first lets later markEventRead calls build on the persisted list
        // instead of starting from empty.
        eventReadListCache = QuickGamePrefs.getEventAreaReadList()
        val params = RequestUrlBuilder.ParamsBuilder()
                .putInt(PAGE_NUM, 0)
                .putInt(PAGE_SIZE, 30)
                .build()
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getActivityAreaUrl(), params, Response::class.java, object : ResponseHandler<Response<*>>() {
            override fun onError(rsp: ResponseError) {
                Logger2.error(tag, " req error $rsp")
                // When the request fails, the red point is removed.
                notifyNoRedPoint()
            }

            override fun onSuccess(rsp: Response<*>) {
                Logger2.debug(tag, " req success $rsp")
                val pageRsp = rsp.data as PageDto<*>

                val result = CardFactory.getInstance().createPageRequest(pageRsp, 0, 20, rsp.code, session.traceId, null)

                onEventsLoaded(result)
            }
        })
    }

    /**
     * Reorders the page so unread cards come first and read cards last, keeping input order within
     * each group. A card's read state comes from localEventList when its odsId is there, otherwise
     * from its own pinned flag, and pinned cards not in the local list are dropped. Example: cards
     * A, B, C with only B read locally become A, C, B. Cards whose first resource is not a
     * ResourceItemDto are left out.
     */
    fun applyEventFilter(result: CardPage): CardPage {
        val eventListDtoList = getLocalEvents()
        val eventServerEvents = HashMap<String?, ResourceItemDto?>()
        if (eventListDtoList != null) {
            for (i in eventListDtoList.indices) {
                eventServerEvents[eventListDtoList[i].getOdsId()] = eventListDtoList[i]
            }
            val cardsToShow: MutableList<CardDto> = ArrayList(result.cards)
            val unpinnedList: MutableList<CardDto> = ArrayList()
            val pinnedList: MutableList<CardDto> = ArrayList()
            for (j in cardsToShow.indices) {
                val cardDto = cardsToShow[j]
                val resourceDtoList = cardDto.resourceDtoList
                val resourceItem = resourceDtoList[0]
                if (resourceItem == null || !(resourceItem is ResourceItemDto)) {
                    continue
                }
                val odsId = resourceItem.getOdsId()
                if (eventServerEvents.containsKey(odsId)) {
                    val matchedServerEvent = eventServerEvents[odsId]!!
                    if (!matchedServerEvent.pinned) {
                        insertCardWithResources(resourceDtoList, cardDto, unpinnedList)
                    } else {
                        insertCardWithResources(resourceDtoList, cardDto, pinnedList)
                    }
                } else {
                    if (!resourceItem.pinned) {
                        insertCardWithResources(resourceDtoList, cardDto, unpinnedList)
                    }
                }
            }
            // Both lists were filled by inserting at the head, so reversing restores input order
            // before the read cards are appended.
            unpinnedList.reverse()
            pinnedList.reverse()
            unpinnedList.addAll(pinnedList)
            result.cards = unpinnedList
        }
        return result
    }

    companion object {
        val instance: EventAreaManager
            get() = InstanceHolder.eventManager
    }
}
