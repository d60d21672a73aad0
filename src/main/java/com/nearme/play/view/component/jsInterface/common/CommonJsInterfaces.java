/*
 * Holds the process-wide lookup tables that map a JavaScript API name to its handler. Handlers are
 * stored as a Method or as a Class, and the type given at registration puts each into a
 * synchronous or an asynchronous map. Lookups try the synchronous map first, so a name present in
 * both resolves to the synchronous entry. A miss logs a debug line and returns null.
 */
package com.nearme.play.view.component.jsInterface.common;

import java.lang.reflect.Method;
import java.util.HashMap;

import log.Logger2;

public class CommonJsInterfaces {

    private final HashMap<String, Method> mJsApiRegistry;
    private final HashMap<String, Method> mJsApiAsyncRegistry;
    private final HashMap<String, Class> mJsApiClassRegistry;
    private final HashMap<String, Class> mJsApiClassAsyncRegistry;


    public CommonJsInterfaces() {
        mJsApiRegistry = new HashMap<>();
        mJsApiAsyncRegistry = new HashMap<>();

        mJsApiClassRegistry = new HashMap<>();
        mJsApiClassAsyncRegistry = new HashMap<>();
    }

    /**
     * Holder class: the JVM creates the instance once, when getInstance first touches this class.
     */
    private static final class INSTANCE {
        public static final CommonJsInterfaces JS_INTERFACE_SET = new CommonJsInterfaces();
    }

    public static final CommonJsInterfaces getInstance() {
        return INSTANCE.JS_INTERFACE_SET;
    }

    public final Method getJsApi(String methodName) {
        Method method = mJsApiRegistry.get(methodName);
        if (method == null) {
            method = mJsApiAsyncRegistry.get(methodName);
        }
        if (method == null) {
            Logger2.d("common_js_interface", methodName + "不在注册表中");
        }
        return method;
    }

    public final Class getJsApiClazz(String methodName) {
        Class clazz = mJsApiClassRegistry.get(methodName);
        if (clazz == null) {
            clazz = mJsApiClassAsyncRegistry.get(methodName);
        }
        if (clazz == null) {
            Logger2.d("common_js_interface", methodName + "不在注册表中");
        }
        return clazz;
    }

    /**
     * Lists names from the synchronous Class map only; HashMap gives these names no fixed order.
     */
    public final Object[] getMethodNames() {
        return mJsApiClassRegistry.keySet().toArray();
    }

    /**
     * Draws on the asynchronous Method map, not on a Class map, so classes registered as
     * asynchronous do not appear here.
     */
    public final Object[] getListenerNames() {
        return mJsApiAsyncRegistry.keySet().toArray();
    }

    public final void register(int type, String methodName, Method method) {
        if (type == CommonJsApiRegistry.TYPE_JSAPI_SUPPORT) {
            mJsApiRegistry.put(methodName, method);
        } else if (type == CommonJsApiRegistry.TYPE_JSAPI_SUPPORT_ASYNC) {
            mJsApiAsyncRegistry.put(methodName, method);
        }
    }

    /**
     * Default overload: it always files the class as synchronous, and a later registration under
     * the same name replaces the earlier one.
     */
    public final void register(String methodName, Class method) {
        register(CommonJsApiRegistry.TYPE_JSAPI_SUPPORT, methodName, method);
    }

    public final void register(int type, String methodName, Class method) {
        if (type == CommonJsApiRegistry.TYPE_JSAPI_SUPPORT) {
            mJsApiClassRegistry.put(methodName, method);
        } else if (type == CommonJsApiRegistry.TYPE_JSAPI_SUPPORT_ASYNC) {
            mJsApiClassAsyncRegistry.put(methodName, method);
        }
    }
}
