/*
 * Publish-subscribe bus that hands an integer message type and an optional JSONObject to every
 * listener registered for that type. Listeners are held as weak references in one ListenerGroup
 * per type, and groups are edited or copied only while holding the monitor of the synchronized
 * listeners list. post delivers at once when ThreadUtils reports the main thread and otherwise
 * queues the message on a Handler bound to the main Looper; dispatchToListeners is entered only
 * from those two paths. One shared instance comes from getInstance.
 */
package app.events2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.util3.LazySingleton;
import app.util3.ThreadUtils;

/**
 * EventBus is used to simplify the way different modules of the app
 * want to talk to each other without being coupled tightly.
 */
public class MessageBus {
    /**
     * One group per message type id; register reuses an existing group before creating one, and
     * groups are never removed, even once empty.
     */
    private final List<ListenerGroup> listeners;
    /**
     * Builds the single shared bus on first use; the Context argument is ignored, and getInstance
     * passes null.
     */
    private static final LazySingleton<MessageBus, Context> factory = new LazySingleton<MessageBus, Context>() {
        @Override
        protected MessageBus create(Context context) {
            return new MessageBus();
        }
    };

    /**
     * Bound to the main Looper, so messages posted from other threads are delivered on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what carries the message type and obj the JSONObject, which may be null, as
            // BaseSubscriber.send posts null.
            dispatchToListeners(msg.what, (JSONObject) msg.obj);
            super.handleMessage(msg);
        }
    };

    public MessageBus() {
        listeners = Collections.synchronizedList(new ArrayList<>());
    }

    public static MessageBus getInstance() {
        return factory.get(null);
    }

    public void post(int id, JSONObject message) {
        if (ThreadUtils.isMainThread()) {
            dispatchToListeners(id, message);
        } else {
            Message msg = Message.obtain();
            msg.what = id;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    /**
     * Duplicates are not checked: adding the same listener twice stores two weak references, so it
     * is called twice per message. BaseSubscriber prevents this by checking its own type list
     * first. A listener with no other strong reference can be garbage collected and then silently
     * stops receiving messages.
     */
    public void register(final MessageListener listener, final int id) {
        synchronized (listeners) {
            Iterator it = listeners.iterator();
            boolean newGroup = true;
            while (it.hasNext()) {
                ListenerGroup item = (ListenerGroup) it.next();
                if (item.getId() == id) {
                    item.addListener(listener);
                    newGroup = false;
                    break;
                }
            }
            if (newGroup) {
                ListenerGroup group = new ListenerGroup(id);
                group.addListener(listener);
                listeners.add(group);
            }
        }
    }

    /**
     * Clears off this listener from every message type it is bound to across the
     * entire event bus
     *
     * @param listener Listener to unregister for every single message that we subscribe to
     */
    public void unregisterAll(MessageListener listener) {
        // Walks every group, so the listener is detached from all types; groups left empty stay in
        // the list.
        synchronized (listeners) {
            for (ListenerGroup group : listeners) {
                WeakReference<MessageListener> ref = null;
                if (group.getListeners() != null) {
                    for (WeakReference<MessageListener> listenerWeakReference : group.getListeners()) {
                        if (listenerWeakReference != null) {
                            MessageListener current = listenerWeakReference.get();
                            // If the listener was added twice, only the last matching reference is
                            // removed here; removeListener below drops the rest.
                            if (current != null && current.equals(listener)) {
                                ref = listenerWeakReference;
                            }
                        }
                    }

                    if (ref != null) {
                        group.getListeners().remove(ref);
                    }
                    group.removeListener(listener);
                }
            }
        }
    }

    /**
     * Same removal as unregisterAll, but only in the group whose id equals targetMessageType; an
     * unknown type changes nothing.
     */
    public void unregister(MessageListener listener, int targetMessageType) {
        synchronized (listeners) {
            for (ListenerGroup group : listeners) {
                if (group.getId() == targetMessageType) {
                    WeakReference<MessageListener> ref = null;

                    if (group.getListeners() != null) {
                        for (WeakReference<MessageListener> listenerWeakReference : group.getListeners()) {
                            if (listenerWeakReference != null) {
                                MessageListener current = listenerWeakReference.get();
                                if (current != null && current.equals(listener)) {
                                    ref = listenerWeakReference;
                                }
                            }
                        }

                        if (ref != null) {
                            group.getListeners().remove(ref);
                        }
                        group.removeListener(listener);
                    }

                }
            }
        }
    }

    /**
     * Dispatch a message of type messageType and containing message to
     * every listener attached to this event bus that is subscribed to
     * that type
     *
     * @param messageType Type of message
     * @param message     Message content
     */
    private void dispatchToListeners(int messageType, JSONObject message) {
        try {
            List<ListenerGroup> groups;
            // The group list is copied under the lock and the lock is released before callbacks
            // run. This lets a listener register or unregister from inside onMessage without a
            // ConcurrentModificationException in this loop; such changes apply from the next
            // message.
            synchronized (listeners) {
                groups = new ArrayList<>(listeners);
            }
            for (ListenerGroup group : groups) {
                if (group.getId() == messageType) {
                    List<WeakReference<MessageListener>> snapshot;
                    synchronized (listeners) {
                        // The group's own list is a plain ArrayList guarded by the same monitor,
                        // so it is copied under that lock too.
                        snapshot = new ArrayList<>(group.getListeners());
                    }
                    for (WeakReference<MessageListener> listenerWeakReference : snapshot) {
                        // Cleared references are skipped but left in the group; a listener that
                        // throws is logged, and the remaining listeners still get the message.
                        if (listenerWeakReference != null) {
                            try {
                                MessageListener listener = listenerWeakReference.get();
                                if (listener != null) {
                                    listener.onMessage(messageType, message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // register keeps at most one group per id, so the search stops at the first
                    // match.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the weak references for one message type; its list must only be touched while holding
     * the bus's listeners monitor.
     */
    private class ListenerGroup {
        private final List<WeakReference<MessageListener>> listeners;
        private final int id;

        public ListenerGroup(int messageType) {
            this.id = messageType;
            listeners = new ArrayList<>();
        }

        public void addListener(MessageListener listener) {
            listeners.add(new WeakReference<MessageListener>(listener));
        }

        public int getId() {
            return id;
        }

        public List<WeakReference<MessageListener>> getListeners() {
            return listeners;
        }

        /**
         * Drops every reference that still points to an equal listener; cleared references are
         * kept.
         */
        public void removeListener(MessageListener listener) {
            Iterator<WeakReference<MessageListener>> it = listeners.iterator();
            while (it.hasNext()) {
                MessageListener current = it.next().get();
                if (current != null && current.equals(listener)) {
                    it.remove();
                }
            }
        }
    }
}
