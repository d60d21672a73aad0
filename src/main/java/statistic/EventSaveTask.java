/*
 * Runnable that stores one event through EventDbManager, then enqueues a type-2 check message for
 * the event's label and wakes one thread waiting on the shared queue.
 */
package statistic;

import android.content.Context;

import com.atlas.statistic.bean.EventCheckMessage;
import com.atlas.statistic.bean.StatisticsEventBean;

import callback.EventDbManager;

import java.util.concurrent.ConcurrentLinkedQueue;

public class EventSaveTask implements Runnable {

    private ConcurrentLinkedQueue<EventCheckMessage> eventQueue;
    private StatisticsEventBean event;
    private Context context;

    public EventSaveTask(Context context, StatisticsEventBean event, ConcurrentLinkedQueue<EventCheckMessage> queue) {
        this.eventQueue = queue;
        this.context = context;
        this.event = event;
    }

    @Override
    public void run() {
        // notify() requires this monitor. Holding it also serializes the insert and enqueue with
        // MessageDispatcher, which waits on and dispatches under the same lock.
        synchronized(eventQueue) {
            try {
                // If the insert throws, the exception is printed and no check message is queued
                // for this event.
                EventDbManager.getInstance(context).insert(event);
                // 2: 检查消息
                EventCheckMessage message = new EventCheckMessage(2, event.getLabel());
                eventQueue.add(message);
                eventQueue.notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
