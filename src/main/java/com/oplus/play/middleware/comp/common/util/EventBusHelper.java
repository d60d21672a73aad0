/*
 * Posts events on the default EventBus as sticky events and, from the main process, also forwards
 * them to a sub-process through ISubEventService. Forwarding needs GlobalConfig.enabled, the
 * postSub flag, the main process and a bound QgipcManager. The cross-process call runs on a worker
 * thread through ThreadUtils, so it finishes after post returns and its failures are only logged.
 */
package com.oplus.play.middleware.comp.common.util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.context.QgipcManager;
import log.Logger2;
import app.util.ProcessInfo;
import app.util.ThreadUtils;
import app.service.ServiceLocator;
import subevent.ISubEventService;

public class EventBusHelper {

    public static void postSticky(Object event) {
        post(event, true, true);
    }

    /**
     * post=false would skip the local bus, but every wrapper here passes true. post(Object) and
     * postSticky are therefore identical.
     */
    public static void post(final Object event, boolean post, boolean postSub) {
        if(post) {
            EventBus.getDefault().postSticky(event);
        }
        // This check comes after the local post, so turning GlobalConfig.enabled off only stops
        // forwarding, not local delivery.
        if(!GlobalConfig.enabled || !postSub) {
            return;
        }
        if (ProcessInfo.isMainProcess()) {
            try {
                boolean serviceConnected = QgipcManager.isBound();
                Logger2.info("EventBusUtil", "sending event to sub-process: register=" + serviceConnected + ", ev=" + event.toString());
                // When the service is not bound, the event is dropped for the sub-process and is
                // not queued for later.
                if (serviceConnected) {
                    Logger2.info("EventBusUtil", "onPostEvent, posting to sub");
                    ThreadUtils.executeWork(new Runnable() {
                        @Override public void run() {
                            try {
                                ServiceLocator.getService(ISubEventService.class).post(event);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                Logger2.error("EventBusUtil", "post event to sub-process failed inner, msg=" + e.getMessage());
                            }
                        }
                    });
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger2.error("EventBusUtil", "post event to sub-process failed, msg=" + e.getMessage());
            }
        }
    }

    public static void post(Object event) {
        post(event, true, true);
    }

    public static void postWithoutSub(Object event) {
        post(event, true, false);
    }

    /**
     * 注册，兼容重复注册的crash问题
     */
    public static void register(Object subscriber) {
        // The isRegistered check keeps a repeated register from throwing. An EventBusException,
        // such as one for a subscriber with no @Subscribe methods, is caught and only printed.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber);
            } catch (EventBusException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注销，解除消息监听
     */
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

}
