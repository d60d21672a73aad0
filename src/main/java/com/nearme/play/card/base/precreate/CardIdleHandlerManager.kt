/*
 * Pre-creates RecyclerView view holders in main-thread idle time and holds that work back while
 * the list scrolls. schedulePreCreate walks a list of view types, one entry per idle pass. It
 * creates a holder only while the pooled plus attached holders of that type are below the target
 * in the size map, then parks it in the recycled pool. The scroll listener flips the shared
 * isScrolling flag; handlers enqueued meanwhile wait in pendingIdleHandlers until onScrollIdle
 * releases them, one per idle pass.
 */
package com.nearme.play.card.base.precreate

import android.os.Looper
import android.os.MessageQueue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nearme.play.card.base.adapter.CardViewHolder
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView
import log.Logger2

object CardIdleHandlerManager {
    // 是否处于滑动状态
    private var isScrolling: Boolean = false
    // 等待处理的IdleHandles
    private var pendingIdleHandlers: MutableList<MessageQueue.IdleHandler> = mutableListOf()

    // 发布主线善空闲情况下需要执行的idleHandler，如果处于滑动状态的话，idleHandler不会被执行
    private fun enqueueIdleHandler(idleHandler: MessageQueue.IdleHandler) {
        // The flag is checked only here, so a handler already added to the queue still runs if
        // scrolling starts afterwards.
        if (!isScrolling) {
            Looper.myQueue().addIdleHandler(idleHandler)
        } else {
            pendingIdleHandlers.add(idleHandler)
        }
    }

    // 处理当前的所有的IdleHandler
    private fun dispatchNextIdleHandler() {
        if (pendingIdleHandlers.isEmpty()) {
            return
        }
        // Each wrapper runs one pending handler and then queues the next, spreading a backlog over
        // several idle passes; if scrolling has resumed by then, the next wrapper goes back into
        // the pending list.
        val firstIdleHandler: MessageQueue.IdleHandler = pendingIdleHandlers.removeFirst()
        // 继续发布下一个idleHandler
        enqueueIdleHandler {
            firstIdleHandler.queueIdle()
            dispatchNextIdleHandler()
            false
        }
    }

    // 根据卡片类型 统计RecyclerView的子视图个数
    private fun countChildrenOfType(recyclerView: RecyclerView, viewType: Int): Int {
        var count = 0
        for (index in 0 until recyclerView.childCount) {
            val childView: View = recyclerView.getChildAt(index)
            val viewHolder: RecyclerView.ViewHolder = recyclerView.getChildViewHolder(childView)
            if (viewHolder.itemViewType == viewType) {
                count++
            }
        }
        return count
    }

    fun schedulePreCreate(cardCodeList: List<Int>, recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, sizeMap: HashMap<Int, Int>, index: Int) {
        if (index >= cardCodeList.size) {
            return
        }

        // Each index gets its own idle handler that schedules index + 1 before returning false, so
        // at most one holder is created per idle pass.
        enqueueIdleHandler {
            val viewType = cardCodeList[index]

            val poolCount: Int = recyclerView.recycledViewPool.getRecycledViewCount(viewType)

            val childCount = countChildrenOfType(recyclerView, viewType)

            val maxCount: Int = sizeMap[viewType] ?: 0

            // Example: target 3 with 1 pooled and 1 on screen gives 2 < 3, so one holder is
            // created; a type missing from sizeMap gets target 0 and is never created.
            if (poolCount + childCount < maxCount) {
                Logger2.log("PreCreate", "pre create viewHolder cardCode $viewType")
                val viewHolder = adapter.createViewHolder(recyclerView, viewType)
                if (viewHolder is CardViewHolder) {
                    viewHolder.preCreateCard()
                }
                // RecycledViewPool drops a holder when that type is already at its pool limit, so
                // the limit must cover the target for the holder to be kept.
                recyclerView.recycledViewPool.putRecycledView(viewHolder)
            }

            schedulePreCreate(cardCodeList, recyclerView, adapter, sizeMap, index + 1)
            false
        }
    }

    fun preCreateCards(viewType: Int, maxCount: Int, recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, startIndex: Int) {
        if (maxCount > 5) {
            recyclerView.recycledViewPool.setMaxRecycledViews(viewType, maxCount)
        }

        // Example: maxCount 4 builds four copies of viewType, and startIndex 1 leaves three idle
        // passes; a maxCount of 0 or less schedules nothing.
        val buffer = mutableListOf<Int>()
        val dict = hashMapOf<Int, Int>()
        dict[viewType] = maxCount

        var index = 0
        while (index < maxCount) {
            buffer.add(viewType)
            index += 1
        }
        schedulePreCreate(buffer, recyclerView, adapter, dict, startIndex)
    }

    fun bindScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : QgRecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: QgRecyclerView, newState: Int) {
                // Dragging and settling both count as scrolling, so pre-creation waits until the
                // list is at rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollIdle()
                } else {
                    onScrollActive()
                }
            }

            override fun onScrolled(recyclerView: QgRecyclerView, dx: Int, dy: Int) {

            }
        })
    }

    // 非滑动状态
    fun onScrollIdle() {
        isScrolling = false
        if (pendingIdleHandlers.isEmpty()) {
            return
        }
        dispatchNextIdleHandler()
    }

    // 滑动状态
    fun onScrollActive() {
        isScrolling = true
    }

    // 设置recycledViewPool的最大容量
    fun setupMaxRecycledViews(sizeMap: HashMap<Int, Int>, recycledView: RecyclerView) {
        // Sets pool limits for two fixed view types and writes the same numbers into sizeMap, so
        // schedulePreCreate's targets match what the pool keeps.
        recycledView.recycledViewPool.setMaxRecycledViews(43, 10)
        sizeMap[43] = 10
        recycledView.recycledViewPool.setMaxRecycledViews(38, 6)
        sizeMap[38] = 6
    }
}
