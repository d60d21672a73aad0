/*
 * Static facade over the qgipc Channel singleton for a single service class, Channel.Service0. It
 * binds and unbinds that service, reports its state, and forwards listener and observer
 * registration. createProxy and createClientProxy build java.lang.reflect.Proxy instances for an
 * interface after ProxyChecker validates the class. The local handler comes from createProxy and
 * the remote handler from createClientProxy. init stores the application context once, and
 * getAppContext returns it later.
 */
package app.context;

import android.content.Context;

import reflect.ProxyChecker;
import app.ipc.registry.ServiceRegistrarExt;
import log.Logger2;
import app.util.ProcessInfo;

import com.nearme.play.qgipc.core.Channel;
import com.nearme.play.qgipc.core.LocalInvocationHandler;
import com.nearme.play.qgipc.core.RemoteInvocationHandler;
import com.nearme.play.qgipc.core.ObserverRegistry;
import com.nearme.play.qgipc.wrapper.ClassWrapper;

import java.lang.reflect.Proxy;

public class QgipcManager {

    /**
     * Set only by init, and only on its first call; null before that.
     */
    private static Context appContext;
    public static synchronized void register(ServiceRegistrarExt listener) {
        Channel.getInstance().addListener(listener);
    }

    public static synchronized void bindService(Context hostContext) {
        Channel.getInstance().bind(hostContext, Channel.Service0.class);
    }

    public static synchronized void unbindService(Context context) {
        Channel.getInstance().unbind(context, Channel.Service0.class);
    }

    /**
     * The unchecked cast lets the caller choose T; if T does not match clazz, a ClassCastException
     * appears at the call site.
     */
    public static <T> T createProxy(Class<?> clazz) {
        ProxyChecker.check(clazz);
        ClassWrapper clz = new ClassWrapper(clazz);
        LocalInvocationHandler localInvocationHandler =  new LocalInvocationHandler(Channel.Service0.class, clz);
       return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, localInvocationHandler);
    }

    public static Context getAppContext () {
        return appContext;
    }

    public static <T> T createClientProxy(Class<?> clazz) {
        ProxyChecker.check(clazz);
        ClassWrapper clz = new ClassWrapper(clazz);
        RemoteInvocationHandler localInvocationHandler =  new RemoteInvocationHandler(Channel.Service0.class, clz);
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, localInvocationHandler);
    }

    public static boolean isBound() {
        return Channel.getInstance().isConnected(Channel.Service0.class);
    }

	public static void init(Context hostContext) {
        // Repeat calls return early, so the first context passed wins and later ones are ignored.
        if(appContext != null) {
            return;
        }
		appContext = hostContext.getApplicationContext();
        Logger2.info("QGIPC:QGIPC", "init, progressName=" + ProcessInfo.getProcessSuffix() + ", pid=" + android.os.Process.myPid());
	}

    /**
     * Asks Channel.isBinding, whereas isBound and isChannelAlive both ask isConnected.
     */
    public static synchronized boolean isChannelReady() {
        return Channel.getInstance().isBinding(Channel.Service0.class);
    }

    public static synchronized boolean isChannelAlive() {
        return Channel.getInstance().isConnected(Channel.Service0.class);
    }

    public static void registerObserver(Class<?> clazz, Object observer) {
	    ObserverRegistry.getInstance().register(clazz, observer);
    }

    public static void unregisterObserver(Class<?> clazz, Object observer) {
	    ObserverRegistry.getInstance().unregister(clazz, observer);
    }

    public static synchronized void unregister(ServiceRegistrarExt l) {
        Channel.getInstance().removeListener(l);
    }
}
