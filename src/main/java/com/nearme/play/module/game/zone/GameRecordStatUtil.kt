/*
 * Sends click and exposure statistics for the game-record page, tagging every event with module 50
 * and page 515. The two exposure reporters read the visible range of an AbsListView or
 * RecyclerView. They remember what they have already reported in object-level lists, so scrolling
 * back does not resend. clearExposureCache empties those lists, while reset also drops them, and
 * they are recreated on the next exposure call. The click reporters send one event per call and do
 * nothing when a required argument is null.
 */
package com.nearme.play.module.game.zone

import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import log.Logger2
import app.stat2.StatManager
import app.stat2.StatPositionData
import app.stat2.StatReporter
import com.heytap.instant.game.web.proto.card.GameDto
import com.heytap.instant.game.web.proto.usergame.response.PlayUserRsp
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.standalone.stat.constant.StatConstant
import listadapter.ScrollSlideAdapter

object GameRecordStatUtil {

    /**
     * Package names already sent in an exposure event since the last clear. It stays null until
     * reportGameExpose gets past its position check.
     */
    private var exposedPkgNames: ArrayList<String>? = null

    /**
     * Keys of players already exposed, each made by concatenating the uid with the appId string,
     * so the same player under another appId is reported again.
     */
    private var exposedPlayerKeys: ArrayList<String>? = null

    /**
     * Builds one entry of the batched exposure payload: rowId from appId (null when absent),
     * itemId from vId, and dataType fixed at 1.
     */
    private fun createGameStatItem(dto: GameDto): StatPositionData {
        val statItem = StatPositionData()
        statItem.rowId = dto.appId?.toString()
        statItem.setItemId(dto.getvId().toString())
        statItem.dataType = 1
        return statItem
    }

    @JvmStatic
    fun reset() {
        clearExposureCache()
        exposedPkgNames = null
        exposedPlayerKeys = null
    }

    @JvmStatic
    fun clearExposureCache() {
        exposedPkgNames?.clear()
        exposedPlayerKeys?.clear()
    }

    @JvmStatic
    fun reportGameClick(info: GameInfo?, traceId: String?, isButton: Boolean) {
        if (info == null || traceId == null) return
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                .add("module_id", "50")
                .add("page_id", "515")
                .add("experiment_id", null)
                .add("card_id", null)
                .add("card_pos", null)
                .add("card_code", null)
                .add("pos", "0")
                .add("source_key", info.srcKey ?: "0")
                .add("trace_id", traceId)
                .add("app_id", info.appid.toString())
                .add("ods_id", info.odsId)
                .add("opt_obj", info.vid.toString())
                .add("p_k", info.pkgName)
                .add("click_type", if (isButton) "button" else "icon")
                .send()
    }

    @JvmStatic
    fun reportGameExpose(listView: AbsListView, adapter: ScrollSlideAdapter<UserGameRecordRsp>) {
        val firstVisibleItem = listView.firstVisiblePosition
        val lastVisibleItem = listView.lastVisiblePosition

        // A negative last position means no rows are visible, so the method returns before any
        // work.
        if (lastVisibleItem < 0) return
        if (exposedPkgNames == null) exposedPkgNames = ArrayList()
        if (adapter.items == null || adapter.items.size == 0) return

        val items: MutableList<StatPositionData> = ArrayList()
        var position = firstVisibleItem
        while (position <= lastVisibleItem) {
            // Positions past the end of the adapter data are skipped, and rows with a null gameDto
            // are skipped without being recorded.
            if (position <= adapter.items.size - 1) {
                val gameDto = adapter.getItem(position).gameDto
                if (gameDto != null) {
                    val pkgName = gameDto.pkgName
                    // A package already recorded is skipped, so each game is reported once until
                    // the cache is cleared.
                    if (pkgName in exposedPkgNames!!) {
                        position++
                        continue
                    }
                    exposedPkgNames!!.add(pkgName)
                    items.add(createGameStatItem(gameDto))
                }
            }
            if (position == lastVisibleItem) break
            position++
        }

        // All games new in this pass go into a single EXPOSE_APP event, and nothing is sent when
        // every visible game was already seen.
        if (items.isEmpty()) return
        val optObj = StatReporter.encodeFull(items)
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                .add("module_id", "50")
                .add("page_id", "515")
                .add("opt_obj", optObj)
                .send()
    }

    @JvmStatic
    fun reportPlayerExpose(recyclerView: RecyclerView, adapter: PlayerListAdapter, appId: String) {
        val layoutManager = recyclerView.getLayoutManager()
        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        val firstVisibleItem = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        if (lastVisibleItem < 0) return
        if (exposedPlayerKeys == null) exposedPlayerKeys = ArrayList()
        val players = adapter.getPlayers()
        if (players == null || players.isEmpty()) return

        var position = firstVisibleItem
        while (position <= lastVisibleItem) {
            // Positions beyond the players list and null entries are skipped without being
            // recorded.
            if (position > players.size - 1) {
                position++
                continue
            }
            val player = players[position]
            if (player == null) {
                position++
                continue
            }
            if (player.uid + appId in exposedPlayerKeys!!) {
                position++
                continue
            }
            exposedPlayerKeys!!.add(player.uid + appId)
            Logger2.debug("GameRecordStatUtil", "player=" + player.nickName)
            // Unlike reportGameExpose, this method sends one event per newly seen player. cont_pos
            // holds the adapter position, and trace_id comes from the adapter's fromPage.
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
                    .add("mod_id", "50")
                    .add("page_id", "515")
                    .add("experiment_id", null)
                    .add("card_id", null)
                    .add("card_pos", null)
                    .add("cont_type", "user")
                    .add("cont_desc", "uid")
                    .add("cont_id", player.uid)
                    .add("cont_pos", position.toString())
                    .add("alg_id", null)
                    .add("target_id", null)
                    .add("trace_id", adapter.fromPage)
                    .add("app_id", appId)
                    .send()
            position++
        }
    }

    @JvmStatic
    fun reportPlayerClick(rsp: PlayUserRsp?, info: GameInfo?, position: Int, traceId: String?) {
        // alg_id carries the game's srcKey, and cont_pos carries the position passed by the
        // caller.
        if (rsp == null || info == null || traceId == null) return
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .add("mod_id", "50")
                .add("page_id", "515")
                .add("experiment_id", null)
                .add("card_id", null)
                .add("card_pos", null)
                .add("cont_type", "user")
                .add("cont_desc", "uid")
                .add("cont_id", rsp.uid)
                .add("cont_pos", position.toString())
                .add("alg_id", info.srcKey)
                .add("trace_id", traceId)
                .add("app_id", info.appid.toString())
                .send()
    }
}
