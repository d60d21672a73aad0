package app.events2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * BaseSubscriber serves as an integral tool to greatly minimize the amount of code
 * and work involved in writing components that need to make use of the app's default
 * MessageChannel event bus dispatcher
 */
public abstract class BaseSubscriber implements MessageChannel {

    private final ArrayList<Integer> subscribedMessageTypes;
    /**
     * The event bus holds listeners only through WeakReference, so this field keeps the listener
     * reachable for as long as the subscriber lives.
     */
    private final MessageListener messageListener = new MessageListener() {
        @Override
        public void onMessage(int messageType, JSONObject message) {
            // At most one call per message, since subscribe and addId never store a type twice.
            Iterator it = subscribedMessageTypes.iterator();
            while (it.hasNext()) {
                int type = ((int) it.next());
                if (messageType == type) {
                    BaseSubscriber.this.onMessage(messageType, message);
                    break;
                }
            }
        }
    };

    public BaseSubscriber() {
        subscribedMessageTypes = new ArrayList<>();
    }

    @Override
    public void unsubscribe(int messageType) {
        // Removed by value, not by index, hence Integer.valueOf.
        subscribedMessageTypes.remove(Integer.valueOf(messageType));
        MessageBus.getInstance().unregister(messageListener, messageType);
    }

    @Override
    public void subscribe(int messageType) {
        // The duplicate check keeps both the local list and the bus free of repeat registrations,
        // which would otherwise deliver a message more than once.
        boolean found = false;
        Iterator it = subscribedMessageTypes.iterator();
        while (it.hasNext()) {
            int type = ((int) it.next());
            if (messageType == type) {
                found = true;
                break;
            }
        }
        if (!found) {
            subscribedMessageTypes.add(messageType);
            MessageBus.getInstance().register(messageListener, messageType);
        }
    }

    @Override
    public void dispatch(int channelAction, int messageType, JSONObject message) {
        // Any action other than 1, 2 or 3 is ignored.
        if (1 == channelAction) {
            addId(messageType);
        } else if (2 == channelAction) {
            removeId(messageType);
        } else if (3 == channelAction) {
            deliver(messageType, message);
        }
    }

    /**
     * Adds the message type to the types this subscriber accepts, without
     * registering it on the event bus
     *
     * @param messageType Type of message to start accepting
     */
    public void addId(int messageType) {
        boolean found = false;
        Iterator it = subscribedMessageTypes.iterator();
        while (it.hasNext()) {
            int type = ((int) it.next());
            if (messageType == type) {
                found = true;
                break;
            }
        }
        if (!found) {
            subscribedMessageTypes.add(messageType);
        }
    }

    /**
     * Removes the message type from the types this subscriber accepts, without
     * unregistering it from the event bus
     *
     * @param messageType Type of message
     */
    public void removeId(int messageType) {
        subscribedMessageTypes.remove(Integer.valueOf(messageType));
    }

    /**
     * Deliver a message directly to this subscriber if it accepts messages
     * of the specified type
     *
     * @param messageType Type of message to send privately to subscriber
     */
    public void deliver(int messageType, JSONObject message) {
        // Goes through the same type filter as bus messages, so nothing is delivered for a type
        // not added first.
        messageListener.onMessage(messageType, message);
    }

    @Override
    public void clear() {
        subscribedMessageTypes.clear();
        // Removes this listener from every group at once rather than per tracked type.
        MessageBus.getInstance().unregisterAll(messageListener);
    }

    /**
     * Implement this method to deliver a message one way to the
     * current subscriber with the specified message type
     *
     * @param messageType Type of message
     * @param message     Message content
     */
    public abstract void onMessage(int messageType, JSONObject message);

    @Override
    public void send(int messageType) {
        // Always posts with a null message content.
        MessageBus.getInstance().post(messageType, null);
    }
}
