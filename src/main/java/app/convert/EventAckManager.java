/*
 * Posts GameCampsInfo events on the event bus and reposts them on the main thread every second
 * until an ack broadcast names their id. sendEventWithRetry records the id in pendingEvents. The
 * ack receiver, active only after registerAckReceiver, removes it, and the retry runnable then
 * stops at its next run. Whoever handles the event must call sendAck with its id.
 */
package app.convert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.GameCampsInfo;
import app.event.SafeBusEvent;
import app.util.ThreadUtils;

import java.util.concurrent.ConcurrentHashMap;

public class EventAckManager {
    /**
     * Ids of events still awaiting an ack; the value is always 0 and only the key's presence
     * matters.
     */
    private static final ConcurrentHashMap<String, Integer> pendingEvents = new ConcurrentHashMap<>();
    private static final String ACTION_EVENT_RECEIVE_ACK = "ACTION_EVENT_RECEIVE_ACK";
    private static final BroadcastReceiver ackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !ACTION_EVENT_RECEIVE_ACK.equalsIgnoreCase(intent.getAction())) {
                return;
            }
            String eventId = intent.getStringExtra("KEY_EVENT_ID");
            pendingEvents.remove(eventId);
        }
    };

    /**
     注册ack广播接收器，收到ack后不再重发对应事件
     */
    public static void registerAckReceiver(Context context) {
        if (context == null) {
            return;
        }
        IntentFilter ackFilter = new IntentFilter();
        ackFilter.addAction(ACTION_EVENT_RECEIVE_ACK);
        context.registerReceiver(ackReceiver, ackFilter);
    }

    public static void sendAck(Context context, String eventId) {
        if (context == null || eventId == null) {
            return;
        }
        Intent ackIntent = new Intent(ACTION_EVENT_RECEIVE_ACK);
        ackIntent.putExtra("KEY_EVENT_ID", eventId);
        context.sendBroadcast(ackIntent);
    }


    /**
     发送事件，并每隔1秒重发，直到收到对应的ack
     */
    public static void sendEventWithRetry(final GameCampsInfo gameCampsInfo) {
        final SafeBusEvent safeBusEvent = new SafeBusEvent(gameCampsInfo);
        // Ids are strings, matching the KEY_EVENT_ID extra that sendAck broadcasts.
        long eventId = System.currentTimeMillis() + safeBusEvent.hashCode();
        safeBusEvent.setEventId(String.valueOf(eventId));
        pendingEvents.put(safeBusEvent.getEventId(), 0);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The same Runnable reposts itself each second, so every sendEventWithRetry call
                // runs its own loop, which ends once its id leaves the map.
                if (pendingEvents.containsKey(safeBusEvent.getEventId())) {
                    EventBusHelper.post(safeBusEvent);
                    ThreadUtils.postToMainThreadDelayed(this, 1000);
                } else {
                    ThreadUtils.removeCallbacks(this);
                }
            }
        });
    }

}
