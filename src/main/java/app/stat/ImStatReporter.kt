/*
 * Builds analytics events for the instant-messaging and game list screens and sends them through
 * StatManager's typed and raw event builders. Most methods set a fixed group of fields on one
 * event and send it at once. The exposure and invite result builders return an unsent agent, and
 * their public callers send it. Shared state in the object prevents duplicate reports:
 * exposedPkgNames and exposedMsgIds stop a visible game or message from being reported twice until
 * clearCache or reset runs, and lastInviteMsgId and lastBattleMsgId stop a repeated result for the
 * same message. The invite result events are sent only after setCurrentGame has been given a
 * non-null game.
 */
package app.stat

import android.text.TextUtils
import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import log.Logger2
import app.message.store.MessageInfo
import app.stat2.StatAgent
import app.stat2.StatCache
import app.stat2.StatManager
import app.stat2.StatPositionData
import app.stat2.StatReporter
import app.utils.EmojiDetector
import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import ui.adapter.GameListAdapter
import kotlin.math.abs

/** Reports IM-related statistics to the stat platform. */
object ImStatReporter {

    /**
     * Game whose app id, version and package name fill the invite result events; while it is null,
     * both invite builders return null and nothing is sent.
     */
    private var sCurrentGame: GameInfo? = null
    /**
     * Ids of messages already reported as exposed. reportVisibleMessages creates it lazily,
     * clearCache empties it and reset drops it.
     */
    private var exposedMsgIds: ArrayList<String>? = null
    /**
     * Package names of games already reported as exposed by reportVisibleGames, kept under the
     * same lifecycle as exposedMsgIds.
     */
    private var exposedPkgNames: ArrayList<String>? = null
    /**
     * One-shot flag set through setStatPending; the first reportMessageSent call after it is set
     * clears it, and later calls return at once until it is set again.
     */
    private var statPending = false
    /**
     * Value sent as invite_from in invite result events; it starts as "2" and is replaced by
     * setInviteSource.
     */
    private var inviteSource = "2"

    /**
     * Id of the last message that produced an invite result event, so the same outcome for one
     * message is sent only once.
     */
    private var lastInviteMsgId: String = ""
    private var lastBattleMsgId: String = ""

    /**
     * Sends a game click for page 304, or nothing for a null game. isPopup selects ods_id "popup"
     * or "permanent", and sourceType goes out as trace_id.
     */
    @JvmStatic
    fun reportGameClick(
        game: GameInfo?,
        sourceType: String?,
        position: Int,
        isPopup: Boolean,
        od: String?
    ) {
        if (game == null) return
        StatManager.getInstance()
            .createTypedEvent(StatEvent.GAME_CLICK, StatManager.getEventType(true))
            .add("module_id", "30")
            .add("page_id", "304")
            .add("experiment_id", null)
            .add("ods_id", if (isPopup) "popup" else "permanent")
            .add("pos", position.toString())
            .add("target_id", "0")
            .add("source_key", game.srcKey)
            .add("trace_id", sourceType)
            .add("app_id", game.appid.toString())
            .add("opt_obj", game.vid.toString())
            .add("p_k", game.pkgName)
            .send()
    }

    /**
     * Maps one game to a position entry: row id is the app id, item id the version, data type
     * fixed at 1. A null game yields an entry with none of these set.
     */
    private fun buildExposeItem(game: GameInfo?, traceId: String?): StatPositionData {
        val item = StatPositionData()
        if (game != null) {
            item.setPage("304")
            item.setRowId(game.appid?.toString())
            item.setItemId(game.vid.toString())
            item.setDataType(1)
            item.setOdsId(game.odsId)
            item.setSrcKey(game.srcKey)
            item.setTraceId(traceId)
        }
        return item
    }

    /**
     * Builds an unsent EXPOSE_APP event whose opt_obj carries every game, encoded together by
     * StatReporter.encodeFull. A null or empty list gives null.
     */
    private fun buildExposeBatch(isPopup: Boolean, games: List<GameInfo>?, traceId: String?): StatAgent? {
        if (games != null) {
            val list = ArrayList<StatPositionData>()
            for (game in games) {
                // The tag is written onto the caller's GameInfo objects, so it stays on them after
                // this call.
                game.odsId = if (isPopup) "popup" else "permanent"
                list.add(buildExposeItem(game, traceId))
            }
            if (list.size == 0) return null
            val value = StatReporter.encodeFull(list)
            return StatManager.getInstance().createTypedEvent(
                StatEvent.EXPOSE_APP,
                StatManager.getEventType(true)
            ).add("module_id", "30")
                .add("page_id", "304")
                .add("opt_obj", value)
        }
        return null
    }

    /**
     * Reports the games now visible in a grid, each package name once until the cache is cleared,
     * all in one batch tagged "permanent". Example: visible positions 2 to 5 with 4 games; 4 and 5
     * are skipped as out of range, and if the game at 2 was already exposed, only the game at 3 is
     * sent.
     */
    @JvmStatic
    fun reportVisibleGames(gridView: AbsListView?, adapter: GameListAdapter?, traceId: String?) {
        if (gridView == null || adapter == null) return
        val first = gridView.firstVisiblePosition
        val last = gridView.lastVisiblePosition
        // A negative last position means no row is visible.
        if (last < 0) return
        if (exposedPkgNames == null) exposedPkgNames = ArrayList()
        if (adapter.games == null || adapter.games.isEmpty()) return

        val batch = ArrayList<GameInfo>()
        for (i in first..last) {
            // Visible positions beyond the end of adapter.games are skipped.
            if (i > adapter.games.size - 1) continue
            val game = adapter.getItem(i) ?: continue
            // The package name is the deduplication key, so two entries with the same package
            // count once.
            if (exposedPkgNames!!.contains(game.pkgName)) continue
            exposedPkgNames!!.add(game.pkgName)
            batch.add(game)
        }
        if (batch.isEmpty()) return
        val agent = buildExposeBatch(false, batch, traceId)
        if (agent != null) agent.send()
    }

    /**
     * Starts a raw event under category "2300" with page and module taken from StatCache at call
     * time, returned unsent so the caller can add fields before sending.
     */
    @JvmStatic
    fun beginCommonStat(eventId: String?, label: Int): StatAgent {
        return StatManager.getInstance().createRawEvent("2300", eventId, label)
            .add("page_id", StatCache.getInstance().page)
            .add("module_id", StatCache.getInstance().module)
    }

    /**
     * Same fields as beginCommonStat, but the event is sent at once.
     */
    @JvmStatic
    fun reportPageStat(eventId: String?, extra: Int) {
        StatManager.getInstance().createRawEvent("2300", eventId, extra)
            .add("page_id", StatCache.getInstance().page)
            .add("module_id", StatCache.getInstance().module)
            .send()
    }

    /**
     * Click on the add_friend button of the popup on page 304.
     */
    @JvmStatic
    fun reportAddFriendPopupClick() {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", "30")
            .add("page_id", "304")
            .add("experiment_id", null)
            .add("cont_type", "popup")
            .add("cont_desc", "add_friend")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "add_friend")
            .send()
    }

    /**
     * Exposure counterpart of reportAddFriendPopupClick, sent without the related-content fields.
     */
    @JvmStatic
    fun reportAddFriendPopupExposure() {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
            .add("page_id", "304")
            .add("mod_id", "30")
            .add("experiment_id", null)
            .add("cont_type", "popup")
            .add("cont_desc", "add_friend")
            .send()
    }

    /**
     * Called only from reportVisibleMessages, once for each type 7 message id.
     */
    private fun reportBattleZoneExposure() {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
            .add("mod_id", "30")
            .add("experiment_id", null)
            .add("page_id", "304")
            .add("cont_type", "card")
            .add("cont_desc", "battle_zone_guide")
            .send()
    }

    /**
     * Click counterpart of reportBattleZoneExposure, with the same card description.
     */
    @JvmStatic
    fun reportBattleZoneClick() {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", "30")
            .add("page_id", "304")
            .add("cont_type", "card")
            .add("experiment_id", null)
            .add("cont_desc", "battle_zone_guide")
            .send()
    }

    /**
     * Click on the friend_request button of the widget on page 300.
     */
    @JvmStatic
    fun reportFriendRequestClick() {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", "30")
            .add("page_id", "300")
            .add("experiment_id", null)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "friend_request")
            .send()
    }

    /**
     * Sends a message click with cont_desc "healing" and related type "link", without a trace id
     * or related description.
     */
    @JvmStatic
    fun reportHealingLinkClick() {
        reportMessageClick("healing", null, "link", null)
    }

    /**
     * Dialog click on page 300 with kind "7" and type "0"; odsId is passed through as given.
     */
    @JvmStatic
    fun reportDialogClick(odsId: String?) {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
            .add("mod_id", "30")
            .add("page_id", "300")
            .add("experiment_id", null)
            .add("ods_id", odsId)
            .add("kind", "7")
            .add("type", "0")
            .send()
    }

    /**
     * cont_type is always "message". contType fills cont_desc and traceId fills rela_cont_id, with
     * nulls passed through unchanged.
     */
    @JvmStatic
    fun reportMessageClick(contType: String?, traceId: String?, relaType: String?, relaDesc: String?) {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .add("mod_id", "30")
            .add("page_id", "300")
            .add("experiment_id", null)
            .add("cont_type", "message")
            .add("cont_desc", contType)
            .add("rela_cont_type", relaType)
            .add("rela_cont_desc", relaDesc)
            .add("rela_cont_id", traceId)
            .send()
    }

    /**
     * type is "1" when isAccept is true and "0" otherwise. recipientId fills match_uid and
     * targetId fills opt_obj, under kind "43".
     */
    @JvmStatic
    fun reportInviteDialogClick(recipientId: String?, targetId: String?, isAccept: Boolean) {
        StatManager.getInstance()
            .createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatManager.getEventType(true))
            .add("page_id", "304")
            .add("module_id", "30")
            .add("experiment_id", null)
            .add("type", if (isAccept) "1" else "0")
            .add("kind", "43")
            .add("match_uid", recipientId)
            .add("opt_obj", targetId)
            .send()
    }

    /**
     * Walks the visible positions of a RecyclerView and reports message types 8 and 7 once per
     * message id, ignoring every other type. Example: positions 3 to 6 visible with 5 messages; 3
     * and 4 are checked, and 5 and 6 are out of range.
     */
    @JvmStatic
    fun reportVisibleMessages(list: RecyclerView?, adapter: IMMessageAdapter?) {
        if (list != null && adapter != null) {
            val lm = list.layoutManager as LinearLayoutManager
            var first = lm.findFirstVisibleItemPosition()
            val last = lm.findLastVisibleItemPosition()
            if (last < 0) return
            if (exposedMsgIds == null) exposedMsgIds = ArrayList()
            val messages = adapter.messages
            if (messages == null || messages.isEmpty()) return
            // Covers first through last inclusive; the break below ends the loop on the last
            // position before first is incremented.
            while (first <= last) {
                // Positions past the end of the message list are skipped, but the walk goes on to
                // last.
                if (first <= messages.size - 1) {
                    val message = messages[first]
                    if (message != null) {
                        when (message.messageType) {
                            8 -> {
                                if (!exposedMsgIds!!.contains(message.messageId)) {
                                    exposedMsgIds?.add(message.messageId)
                                    // Type 8 is recorded as an exposure (type 1) of its dialog
                                    // event, with the friend id and the message content as target.
                                    reportInviteDialogClick(message.friendId, message.messageContent, true)
                                }
                            }
                            7 -> {
                                if (!exposedMsgIds!!.contains(message.messageId)) {
                                    exposedMsgIds?.add(message.messageId)
                                    reportBattleZoneExposure()
                                }
                            }
                            else -> {}
                        }
                    }
                }
                if (first == last) break
                first++
            }
        }
    }

    /**
     * Only messages whose sender is the friend are reported. The duration is the absolute gap
     * between now and the message time, so a message time ahead of the clock still gives a
     * positive value. Example: message at 10000 ms and now 13500 ms gives dur "3500".
     */
    @JvmStatic
    fun reportInviteDuration(message: MessageInfo?) {
        if (message != null && message.senderId == message.friendId) {
            val elapsed = abs(System.currentTimeMillis() - message.time.time)
            val agent = buildBattleInviteStat(message, elapsed)
            agent?.send()
        }
    }

    @JvmStatic
    fun reportInviteResult(message: MessageInfo?) {
        // A null message also returns here, because both sides are null and equal, so message!!
        // below only ever sees a non-null message. Messages whose sender is the friend are left to
        // reportInviteDuration.
        if (message?.senderId == message?.friendId) return
        val elapsed = abs(System.currentTimeMillis() - message!!.time.time)
        val agent = buildInviteResultStat(message, elapsed)
        agent?.send()
    }

    @JvmStatic
    fun reportMessageSent(conversationType: ConversationTypeEnum?, extra: String?) {
        // Clearing the flag first means a burst of sends reports at most one message per
        // setStatPending(true).
        if (!statPending) return
        statPending = false
        val contType = when (conversationType) {
            ConversationTypeEnum.COMMON -> if (EmojiDetector.containsEmoji(extra)) "meme" else "text"
            ConversationTypeEnum.MSG_IMG -> "picture"
            else -> ""
        }
        if (TextUtils.isEmpty(contType)) return
    }

    /**
     * Empties the exposure sets but keeps the lists. The last reported message ids, statPending
     * and inviteSource are left as they are.
     */
    @JvmStatic
    fun clearCache() {
        sCurrentGame = null
        exposedMsgIds?.clear()
        exposedPkgNames?.clear()
    }

    /**
     * After clearing, the lists are dropped; the reportVisible methods create them again on their
     * next call.
     */
    @JvmStatic
    fun reset() {
        clearCache()
        exposedMsgIds = null
        exposedPkgNames = null
    }

    @JvmStatic
    fun setStatPending(value: Boolean) { statPending = value }
    @JvmStatic
    fun setCurrentGame(game: GameInfo?) { sCurrentGame = game }
    @JvmStatic
    fun setInviteSource(value: String) { inviteSource = value }

    /**
     * Display states map 5 to "no", 20 to "yes", 7 to "user_cancelled" and 6 to "overtime"; any
     * other state gives an empty result and null. Example: state 20 for message "a" sends "yes"
     * and records "a", and a second call for "a" returns null.
     */
    private fun buildInviteResultStat(message: MessageInfo?, elapsed: Long): StatAgent? {
        if (sCurrentGame == null) return null
        val result = when (message?.displayState) {
            5 -> "no"
            20 -> "yes"
            7 -> "user_cancelled"
            6 -> "overtime"
            else -> ""
        }
        Logger2.d("IMStatUtil", "result=$result state=${message?.displayState} msgId=${message?.messageId}")
        // An unmapped state returns before the id is recorded, so a later mapped state for the
        // same message can still be sent.
        if (TextUtils.isEmpty(result) || lastInviteMsgId == message?.messageId) return null
        lastInviteMsgId = message?.messageId ?: ""
        return StatManager.getInstance()
            .createTypedEvent(StatEvent.MESSAGE_CREATE_GAME_INVITE, StatManager.getEventType(true))
            .add("mod_id", "30")
            .add("page_id", "304")
            .add("app_id", sCurrentGame?.appid.toString())
            .add("invite_from", inviteSource)
            .add("result", result)
            .add("dur", elapsed.toString())
            .add("match_uid", message?.friendId)
            .add("app_version_id", sCurrentGame?.vid.toString())
            .add("pkg_name", sCurrentGame?.pkgName)
    }

    /**
     * Same scheme as buildInviteResultStat with states 9, 20, 11 and 10. It keeps its own last id,
     * so an invite result and a battle result for the same message do not block each other.
     */
    private fun buildBattleInviteStat(message: MessageInfo?, elapsed: Long): StatAgent? {
        if (sCurrentGame == null) return null
        val result = when (message?.displayState) {
            9 -> "no"
            20 -> "yes"
            11 -> "user_cancelled"
            10 -> "overtime"
            else -> ""
        }
        if (TextUtils.isEmpty(result) || lastBattleMsgId == message?.messageId) return null
        lastBattleMsgId = message?.messageId ?: ""
        return StatManager.getInstance()
            .createTypedEvent(StatEvent.MESSAGE_RECEIVE_BATTLE_INVITE, StatManager.getEventType(true))
            .add("mod_id", "30")
            .add("page_id", "304")
            .add("app_id", sCurrentGame?.appid.toString())
            .add("result", result)
            .add("dur", elapsed.toString())
            .add("match_uid", message?.friendId)
            .add("app_version_id", sCurrentGame?.vid.toString())
            .add("pkg_name", sCurrentGame?.pkgName)
    }

    /**
     * Tags the games as "popup". Unlike reportVisibleGames, it does not check exposedPkgNames, so
     * each call sends every game it is given.
     */
    @JvmStatic
    fun reportPopupExposure(games: List<GameInfo>?, traceId: String?, type: String?) {
        val agent = buildExposeBatch(true, games, traceId)
        agent?.send()
    }

    @JvmStatic
    fun noop(value: String?) {}
}
