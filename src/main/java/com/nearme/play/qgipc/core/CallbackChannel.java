/*
 * Keeps one process-wide table of remote callback binders, keyed by the service class they were
 * registered against, and delivers Mail to them. Callbacks arrive through addCallback and leave
 * through removeCallback; when a listener is set, each of these posts a listener call to the main
 * thread. sendToCallback is the delivery path MailSender uses for callback-direction calls, and it
 * reports a missing entry or a binder failure as an error Reply instead of throwing.
 */
package com.nearme.play.qgipc.core;

import android.os.RemoteException;

import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.Reply;

import java.util.concurrent.ConcurrentHashMap;

import log.Logger2;
import app.ipc.registry.ServiceRegistrar;
import app.util.ThreadUtils;

public class CallbackChannel {
    private static final String TAG = "QGIPC:CallbackChannel";
    /**
     * Registration from binder threads and lookups from callers use this map without extra
     * locking; a later addCallback for the same class replaces the earlier callback.
     */
    private final ConcurrentHashMap<Class<? extends QGIPCService>, IQGIPCServiceCallback> callbacks = new ConcurrentHashMap<>();
    private static CallbackChannel instance;
    private ServiceRegistrar listener = null;

    private CallbackChannel() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still get a single instance.
     */
    public static synchronized CallbackChannel getInstance() {
        if (instance == null) {
            instance = new CallbackChannel();
        }
        return instance;
    }

    public boolean hasCallback(Class<? extends QGIPCService> clz) {
        return callbacks.get(clz) != null;
    }

    public void addCallback(final Class<? extends QGIPCService> clz, IQGIPCServiceCallback callback) {
        // A null callback is ignored and leaves any existing entry in place; QGIPCStub sends null
        // to removeCallback instead.
        if (callback == null) {
            return;
        }
        Logger2.debug(TAG, "addCallback clz=" + clz);
        callbacks.put(clz, callback);

        if (listener != null) {
            ThreadUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // Read again inside the task because the task runs later on the main thread
                    // and the field is not final.
                    if (listener != null) {
                        listener.unregister(clz);
                    }
                }
            });
        }
    }

    public void removeCallback(final Class<? extends QGIPCService> clz) {
        Logger2.debug(TAG, "removeCallback clz=" + clz);
        // Only a class that actually had a callback triggers the listener task, so removals from
        // both onUnbind and onDestroy post at most once.
        if (callbacks.containsKey(clz)) {
            callbacks.remove(clz);

            if (listener != null) {
                ThreadUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.register(clz);
                        }
                    }
                });
            }
        }
    }

    public Reply sendToCallback(Class<? extends QGIPCService> clz, Mail mail) {
        Logger2.debug(TAG, "send mail=" + mail);
        Reply reply = null;
        IQGIPCServiceCallback callback = callbacks.get(clz);

        // A class with no callback gets code 9 instead of an exception, so the caller always
        // receives a Reply here.
        if (callback == null) {
            Logger2.error(TAG, "send() no match service:" + clz);
            return new Reply(9, "CALLBACK_NOT_FOUND");
        }
        try {
            // Can be null when the remote side wrote no Reply; that null is returned unchanged.
            reply = callback.callback(mail);
        } catch (RemoteException e) {
            e.printStackTrace();
            Logger2.error(TAG, "send() RemoteException: service=" + clz + ", msg=" + e.getMessage());
            reply = new Reply(1, "REMOTE_EXCEPTION");
        }

        return reply;
    }
}
