/*
 * Manages binder connections from this process to QGIPCService subclasses, keyed by service class.
 * bind starts an asynchronous bindService; ChannelServiceConnection then records the proxy,
 * registers this process's callback stub under its pid and links a BinderDeathRecipient. send
 * forwards a Mail to the stored proxy and turns a missing proxy or a RemoteException into an error
 * Reply, while Mails pushed back by a service arrive on the callback stub and go to
 * ObserverRegistry. Connection changes and binder deaths are relayed to ServiceRegistrarExt
 * listeners on the main thread, and a handled death leads to unbind followed by a fresh bind.
 */
package com.nearme.play.qgipc.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import app.context.QgipcManager;
import app.ipc.registry.ServiceRegistrarExt;
import app.util.ThreadUtils;

import com.nearme.play.qgipc.util.QGIPCException;
import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.Reply;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import log.Logger2;

public class Channel {
    private static final String QGIPC_Channel = "QGIPC:Channel";
    private static Channel instance;
    //service是否连接成功
    private final ConcurrentHashMap<Class<? extends QGIPCService>, Boolean> connected = new ConcurrentHashMap<>(1);
    // service是否正在连接中
    private final ConcurrentHashMap<Class<? extends QGIPCService>, Boolean> binding = new ConcurrentHashMap<>(1);
    //指定的service的连接
    private final ConcurrentHashMap<Class<? extends QGIPCService>, ChannelServiceConnection> serviceConnections = new ConcurrentHashMap<>(1);
    //存当前的活动service
    private final ConcurrentHashMap<Class<? extends QGIPCService>, IQGIPCService> services = new ConcurrentHashMap<>(1);
    /**
     * One recipient per service class: onServiceConnected reuses it and moves its link to each new
     * binder, and unbind discards the entry.
     */
    private final ConcurrentHashMap<Class<? extends QGIPCService>, BinderDeathRecipient> deathRecipients = new ConcurrentHashMap<>(1);
    /**
     * The posted loops walk from the last index down, so a listener that removes itself during its
     * call does not make the loop skip another one.
     */
    private final ArrayList<ServiceRegistrarExt> listeners = new ArrayList<>();
    /**
     * Runs when a service pushes a Mail into this process; every outcome becomes a Reply, with
     * code 3 for a null mail, the exception's own code for other QGIPCExceptions and 4 for
     * anything else, so no exception is thrown back across the binder.
     */
    private final IQGIPCServiceCallback.Stub callback = new IQGIPCServiceCallback.Stub() {
        public Reply callback(Mail mail) throws RemoteException {
            Logger2.info(QGIPC_Channel, "callback, mail=" + mail);
            try {
                if (mail == null) {
                    throw new QGIPCException(3, "mail can not be null");
                }
                return ObserverRegistry.getInstance().dispatch(mail);
            } catch (QGIPCException e) {
                e.printStackTrace();
                return new Reply(e.getErrCode(), e.getErrMsg());
            } catch (Exception e) {
                e.printStackTrace();
                return new Reply(4, e.getMessage());
            }
        }
    };

    private Channel() {
    }

    public static synchronized Channel getInstance() {
        if (instance == null) {
            instance = new Channel();
        }
        return instance;
    }

    public void addListener(ServiceRegistrarExt listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void bind(Context context, Class<? extends QGIPCService> clz) {
        Logger2.info(QGIPC_Channel, "bind, service=" + clz);
        ChannelServiceConnection conn;
        synchronized (this) {
            // Checking and marking under the lock means concurrent bind calls for one class start
            // at most one bindService; binding stays true until onServiceConnected or
            // onServiceDisconnected clears it, so until then further calls return here.
            if (isConnected(clz) || isBinding(clz)) {
                Logger2.info(QGIPC_Channel, "bind, service has bound or is binding");
                return;
            }
            binding.put(clz, true);
            // A stored connection is reused so that unbind later passes the same ServiceConnection
            // instance that was bound.
            conn = serviceConnections.get(clz);
            if (conn == null) {
                conn = new ChannelServiceConnection(clz);
                serviceConnections.put(clz, conn);
            }
        }
        Intent intent = new Intent(context, clz);
        // Called outside the lock; its return value is ignored and the outcome arrives later
        // through the connection callbacks.
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public boolean isBinding(Class<? extends QGIPCService> clz) {
        Boolean isBinding = binding.get(clz);
        return isBinding != null && isBinding.booleanValue();
    }

    public boolean isConnected(Class<? extends QGIPCService> clz) {
        Boolean isConnected = connected.get(clz);
        return isConnected != null && isConnected.booleanValue();
    }

    public void removeListener(ServiceRegistrarExt listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Reads the proxy without the lock: Reply code 2 when none is stored, e.g. before
     * onServiceConnected or after a disconnect or unbind, and code 1 when the remote call throws
     * RemoteException.
     */
    public Reply send(Class<? extends QGIPCService> clz, Mail mail) {
        Logger2.info(QGIPC_Channel, "send, service=" + clz + ", mail=" + mail);
        IQGIPCService service = services.get(clz);
        if (service == null) {
            Logger2.error(QGIPC_Channel, "send() no match service:" + clz);
            return new Reply(2, "SERVICE_UNAVAILABLE");
        }
        try {
            return service.send(mail);

        } catch (RemoteException e) {
            e.printStackTrace();
            Logger2.error(QGIPC_Channel, "send() RemoteException: service=" + clz + ", msg=" + e.getMessage());
            return new Reply(1, "REMOTE_EXCEPTION");
        }
    }

    /**
     * Only a connected class is torn down, so a bind still in progress is left alone. The steps
     * run in a fixed order (clear the remote callback by registering null for this pid, unlink the
     * death recipient, unbind, then drop the map entries), and each failure is logged without
     * stopping the later steps.
     */
    public void unbind(Context context, Class<? extends QGIPCService> clz) {
        Logger2.info(QGIPC_Channel, "unbind, service=" + clz);
        synchronized (this) {
            if (!isConnected(clz)) {
                return;
            }
            IQGIPCService service = services.get(clz);
            if (service != null) {
                try {
                    service.registerCallback(Process.myPid(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(QGIPC_Channel, "unregisterCallback error=" + e.getMessage());
                }
            }
            //取消注册
            BinderDeathRecipient deathRecipient = deathRecipients.get(clz);
            if (deathRecipient != null && service != null) {
                try {
                    service.asBinder().unlinkToDeath(deathRecipient, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(QGIPC_Channel, "unlinkToDeath error=" + e.getMessage());
                }
            }
            ChannelServiceConnection conn = serviceConnections.get(clz);
            if (conn != null) {
                try {
                    context.unbindService(conn);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(QGIPC_Channel, "unbindService error=" + e.getMessage());
                }
            }
            connected.put(clz, false);
            services.remove(clz);
            serviceConnections.remove(clz);
            deathRecipients.remove(clz);
        }
    }

    /**
     * Created once per service class in bind and kept until unbind, so the same object handles
     * every connect and disconnect of that class.
     */
    private class ChannelServiceConnection implements ServiceConnection {
        private final Class<? extends QGIPCService> serviceClass;

        public ChannelServiceConnection(Class<? extends QGIPCService> clz) {

            serviceClass = clz;
        }

        public void onBindingDied(ComponentName name) {
            Logger2.info(QGIPC_Channel, "onBindingDied " + name);
        }

        public void onServiceConnected(ComponentName component, IBinder binder) {
            Logger2.info(QGIPC_Channel, "onServiceConnected this=" + hashCode() + ", component=" + component);
            // The flags and proxy are published before the callback registration; if registration
            // throws, the method returns inside the lock, skipping the death link and the listener
            // notice while the class stays marked connected.
            synchronized (Channel.this) {
                connected.put(serviceClass, true);
                binding.put(serviceClass, false);
                IQGIPCService service = IQGIPCService.Stub.asInterface(binder);
                services.put(serviceClass, service);
                try {
                    service.registerCallback(Process.myPid(), callback);
                    Logger2.info(QGIPC_Channel, "onServiceConnected, callback registerModule successfully");
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error(QGIPC_Channel, "onServiceConnected registerModule callback failed:" + e.getMessage());
                    return;
                }
                try {
                    BinderDeathRecipient deathRecipient = deathRecipients.get(serviceClass);
                    if (deathRecipient == null) {
                        deathRecipient = new BinderDeathRecipient(serviceClass);
                        deathRecipients.put(serviceClass, deathRecipient);
                    }
                    // Unlinks the recipient from the previous binder, if any, before linking it to
                    // the new one and remembering that binder for binderDied.
                    if (deathRecipient.getBinder() != null) {
                        deathRecipient.getBinder().unlinkToDeath(deathRecipient, 0);
                    }
                    binder.linkToDeath(deathRecipient, 0);
                    deathRecipient.setBinder(binder);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Logger2.error(QGIPC_Channel, "onServiceConnected linkToDeath exception" + e.getMessage());
                }
            }
            // Listeners hear of the connection through unregister(serviceClass), posted to the
            // main thread so it runs as a later task after the lock is released.
            if (listeners.size() > 0) {
                ThreadUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            listeners.get(i).unregister(serviceClass);
                        }
                    }
                });
            }
        }

        /**
         * Clears the flags and the proxy but keeps the connection and death recipient, so when
         * Android reconnects the same connection object, onServiceConnected reuses them.
         */
        public void onServiceDisconnected(ComponentName component) {
            Logger2.info(QGIPC_Channel, "onServiceDisconnected " + component);
            synchronized (Channel.this) {
                connected.put(serviceClass, false);
                binding.put(serviceClass, false);
                services.remove(serviceClass);
            }
            // Listeners get register(serviceClass) on disconnect, the opposite of the unregister
            // sent on connect.
            if (listeners.size() > 0) {
                ThreadUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = listeners.size() - 1; i >= 0; i--) {
                            listeners.get(i).register(serviceClass);
                        }
                    }
                });
            }
        }
    }

    /**
     * Rate-limits death handling per service class; lastDeathTime starts at 0, so the first death
     * is always handled.
     */
    private class BinderDeathRecipient implements IBinder.DeathRecipient {
        private long lastDeathTime = 0;
        private final Class<? extends QGIPCService> serviceClass;
        private IBinder binder = null;

        BinderDeathRecipient(Class<? extends QGIPCService> clz) {
            serviceClass = clz;
        }

        public IBinder getBinder() {
            return binder;
        }

        public void binderDied() {
            long currentTime = System.currentTimeMillis();
            long timeGap = currentTime - lastDeathTime;
            Logger2.error(QGIPC_Channel, "binderDied, class=" + serviceClass + ", gap=" + timeGap);
            // Deaths closer than 1000 ms to the last handled one are only logged: with one handled
            // at t, a death at t+400 is ignored and one at t+1500 is handled.
            if (timeGap > 1000) {
                lastDeathTime = currentTime;
                if (binder != null) {
                    binder.unlinkToDeath(this, 0);
                    binder = null;
                }
                if (listeners.size() > 0) {
                    // Each listener is asked on the main thread to bindService the class, in
                    // addition to the rebind below.
                    ThreadUtils.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = listeners.size() - 1; i >= 0; i--) {
                                listeners.get(i).bindService(serviceClass);
                            }
                        }
                    });
                }
                // If onServiceDisconnected already cleared connected, unbind returns at once and
                // bind reuses the stored connection; otherwise unbind tears everything down, bind
                // creates a new connection, and onServiceConnected later builds a fresh recipient.
                unbind(QgipcManager.getAppContext(), serviceClass);
                Logger2.info(QGIPC_Channel, "binderDied, rebind service soon");
                bind(QgipcManager.getAppContext(), serviceClass);
            }
        }

        public void setBinder(IBinder binder) {
            this.binder = binder;
        }
    }
    public static class Service0 extends QGIPCService {
    }
}
