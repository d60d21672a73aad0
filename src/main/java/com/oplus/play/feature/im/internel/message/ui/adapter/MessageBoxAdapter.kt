/*
 * Feeds a list of message box items to view holders, chosen by each message's type, and gives each
 * holder the timestamp of the item above it. The adapter also reports exposure statistics for the
 * visible ranges. addData appends a page and replaces the shared trace id used by later binds and
 * reports. exposedItems records which messages were already reported, so repeated reportExposure
 * calls over the same range send nothing new until clearExposedItems resets it. Exposures of topic
 * and ticket cards are collected during the loop and sent in batches afterwards.
 */
package com.oplus.play.feature.im.internel.message.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.heytap.game.instant.platform.proto.response.KebiVoucherMessage
import com.heytap.game.instant.platform.proto.response.VoucherInfoMessage
import com.oplus.play.feature.im.internel.message.ui.viewholder.TextViewHolder
import com.oplus.play.feature.im.internel.message.ui.viewholder.TicketItemViewHolder
import com.oplus.play.feature.im.internel.message.ui.viewholder.TopicItemViewHolder
import com.oplus.play.middleware.comp.common.base.adapter.BaseRecyclerAdapter
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.standalone.stat.constant.StatConstant
import im.summary.SummaryConverter
import app.friend.listener.Task
import im.message.MessageBoxItem
import messagestat.StatReporter
import app.stat2.StatCache
import app.stat2.StatPositionData

class MessageBoxAdapter(private val context: Context, private val listener: Task?) : BaseRecyclerAdapter() {

    /**
     * Indices here are the adapter positions used by binding and by reportExposure.
     */
    val dataList = mutableListOf<MessageBoxItem>()

    private var traceId: String = ""

    private var lastTimestamp = System.currentTimeMillis()

    private val exposedItems = mutableListOf<MessageBoxItem>()

    companion object {}

    override fun getDataCount(): Int {
        return if (dataList.isEmpty()) {
            0
        } else {
            dataList.size
        }
    }

    /**
     * The view type is the message's own type code, which createDataViewHolder switches on.
     */
    override fun getDataViewType(position: Int): Int {
        return if (dataList.isEmpty()) {
            0
        } else {
            dataList[position].operationMessage.type
        }
    }

    /**
     * Type 5 (topic cards) and type 6 (ticket cards) get their own holders. Every other type,
     * including the 0 returned for empty data, falls back to a text holder.
     */
    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            5 -> TopicItemViewHolder(context, parent, viewType)
            6 -> TicketItemViewHolder(context, parent, viewType)
            else -> TextViewHolder(context, parent, viewType)
        }
    }

    override fun bindDataViewHolder(viewHolder: BaseViewHolder, position: Int) {
        // Each row receives the timestamp of the row before it. For example, binding position 2
        // passes item 1's timestamp. Position 0 has no earlier item, so it gets the current time.
        if (position > 0) {
            lastTimestamp = dataList[position - 1].operationMessage.timestamp
        } else {
            lastTimestamp = System.currentTimeMillis()
        }
        // Holders of any other class are left unbound.
        when (viewHolder) {
            is TextViewHolder -> {
                viewHolder.bind(dataList[position], lastTimestamp, listener)
            }
            is TopicItemViewHolder -> {
                viewHolder.bind(dataList[position], position, traceId, lastTimestamp, listener)
            }
            is TicketItemViewHolder -> {
                viewHolder.bind(dataList[position], position, traceId, lastTimestamp, listener)
            }
        }
    }

    /**
     * Appends rather than replaces, so earlier pages stay. The new traceId applies to every item,
     * including ones loaded before, on their next bind or exposure report.
     */
    fun addData(data: List<MessageBoxItem>, traceId: String) {
        dataList.addAll(data)
        this.traceId = traceId
        notifyDataSetChanged()
    }

    fun clearExposedItems() {
        if (!exposedItems.isNullOrEmpty()) {
            exposedItems.clear()
        }
    }

    /**
     * 虚拟曝光
     */
    fun reportExposure(firstPosition: Int, lastPosition: Int) {
        // Negative positions end the call without reporting anything.
        if (firstPosition < 0 || lastPosition < 0) {
            return
        }
        if (dataList.isEmpty()) {
            return
        }
        val msgCardExposures = arrayListOf<StatPositionData>()
        val gameTopicExposures = arrayListOf<StatPositionData>()
        val gameTicketExposures = arrayListOf<StatPositionData>()
        // If lastPosition is past the end, the whole range is skipped rather than clipped. For
        // example, with 5 items a range of 2..5 reports nothing, and the batch sends below then
        // find empty lists.
        if (dataList.size > lastPosition) {
            for (index in firstPosition..lastPosition) {
                val messageBoxEntity = dataList[index]
                // Deduplication is by msgId, so two items sharing an id are reported only once.
                if (!exposedItems.any {
                        it.operationMessage.msgId == messageBoxEntity.operationMessage.msgId
                    }
                ) {
                    exposedItems.add(messageBoxEntity)
                    val entity = messageBoxEntity.operationMessage
                    when (messageBoxEntity.operationMessage.type) {
                        // Message types 1 and 3 are reported one at a time and at once, not
                        // batched.
                        1,
                        3 -> {
                            StatReporter.reportMessageClick(
                                StatConstant.StatEvent.CHINA_RES_EXPOSE,
                                messageBoxEntity.operationType,
                                "${entity.msgId}",
                                entity.odsId ?: "",
                                entity.type
                            )
                        }
                        // 话题卡片
                        5 -> {
                            // The card's list index becomes the scene id and the trace id becomes
                            // the encrypted id.
                            StatPositionData().apply {
                                setSceneId("$index")
                                setEncryptedIdRaw(traceId)
                                odsId = entity.odsId
                                dataId = "9"
                                setCardId(entity.msgId?.toString())
                            }.run {
                                msgCardExposures.add(this)
                            }
                            // Each game in the card is reported separately with its index inside
                            // the card and the card's list index.
                            entity.gameList?.forEachIndexed { gameIndex, game ->
                                gameTopicExposures.add(
                                    SummaryConverter.buildGameReport(game, gameIndex, index, null, entity.msgId, traceId)
                                )
                            }
                        }
                        // 券卡片
                        6 -> {
                            // The label depends on the voucher class. A kebi voucher with
                            // scopeType 1 gives "currency_vou_use" and any other kebi voucher
                            // gives "currency_vou_check". A voucher info message gives
                            // "ad_vou_use". Anything else gives an empty label and config id 0.
                            val encryptedId: String
                            val configId: Long?
                            when (entity) {
                                is KebiVoucherMessage -> {
                                    configId = entity.kebiVoucherInfo?.configId
                                    encryptedId =
                                        if (entity.kebiVoucherInfo?.scopeType == 1)
                                            "currency_vou_use"
                                        else "currency_vou_check"
                                }
                                is VoucherInfoMessage -> {
                                    encryptedId = "ad_vou_use"
                                    configId = entity.voucherInfoPbRsp?.configId
                                }
                                else -> {
                                    encryptedId = ""
                                    configId = 0
                                }
                            }
                            // Module and page come from the shared StatCache, not from this
                            // adapter.
                            StatReporter.reportChinaResExpose(
                                StatCache.getInstance().module,
                                StatCache.getInstance().page,
                                entity.msgId,
                                configId ?: 0,
                                encryptedId
                            )
                            entity.gameList?.forEachIndexed { gameIndex, game ->
                                gameTicketExposures.add(
                                    SummaryConverter.buildGameReport(game, gameIndex, index, null, entity.msgId, traceId)
                                )
                            }
                        }
                    }
                }
            }
        }
        // Each batch is sent once per call. Topic-card games go under module "3" and ticket-card
        // games under module "2".
        if (msgCardExposures.isNotEmpty()) {
            StatReporter.reportBannerExpose(app.stat2.StatReporter.encodeFull(msgCardExposures))
        }
        if (gameTopicExposures.isNotEmpty()) {
            StatReporter.reportAppExposeWithModule(app.stat2.StatReporter.encodeFull(gameTopicExposures), "3")
        }
        if (gameTicketExposures.isNotEmpty()) {
            StatReporter.reportAppExposeWithModule(app.stat2.StatReporter.encodeFull(gameTicketExposures), "2")
        }
    }
}
