/*
 * Receiving end of a service call: it holds one handling object per interface class and runs
 * incoming Mail against it by reflection. dispatch resolves the target class named in the Mail and
 * finds its registered object. It then looks up the Method in a per-class cache keyed by name and
 * parameter types, rebuilds the arguments from their JSON form and wraps a non-null result in a
 * Reply. Each failure step throws a QGIPCException with a code from 5 to 8, and QGIPCStub turns it
 * into an error Reply. An object must be added with register before any Mail for its class
 * arrives.
 */
package com.nearme.play.qgipc.core;

import android.content.Context;

import com.nearme.play.qgipc.util.QGIPCException;
import com.nearme.play.qgipc.wrapper.ClassWrapper;
import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.MethodWrapper;
import com.nearme.play.qgipc.wrapper.ParameterWrapper;
import com.nearme.play.qgipc.wrapper.Reply;
import com.nearme.play.qgipc.wrapper.TypeWrapper;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

import app.context.QgipcManager;
import log.Logger2;
import reflect.ProxyChecker;
import app.util.JsonUtils;

public class ObserverRegistry {

    private static ObserverRegistry instance;
    /**
     * Maps an interface class to the single object that handles its calls; a second register for
     * the same class replaces the first.
     */
    private final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<>();
    /**
     * Per-class cache of resolved Methods, so repeated calls skip the reflective lookup; entries
     * are not removed by unregister.
     */
    private final ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Method>> methodCache = new ConcurrentHashMap<>();

    private ObserverRegistry() {
    }

    public static synchronized ObserverRegistry getInstance() {
        if (instance == null) {
            instance = new ObserverRegistry();
        }
        return instance;
    }

    // Cache key: method name followed by "|fully.qualified.TypeName" for each parameter type
    private String buildMethodKey(String methodName, Class<?>[] params) {
        // Example: "update" with parameters String and int gives "update|java.lang.String|int",
        // and with no parameters the key is just "update", so overloads get distinct keys.
        String methodKey = methodName;
        if (params != null && params.length != 0) {
            StringBuilder sb = new StringBuilder(methodName);
            Class<?>[] types = params;
            int count = params.length;

            for (int index = 0; index < count; ++index) {
                Class<?> p = types[index];
                sb.append("|").append(p.getName());
            }
            methodKey = sb.toString();
        }
        return methodKey;
    }

    /**
     * 反序列化函数参数列表
     *
     * @param parameterWrappers 序列化的入参
     * @return 反序列化后的入参对象
     */
    private Object[] convertParameters(ParameterWrapper[] parameterWrappers) {
        int i = 0;
        if (parameterWrappers != null && parameterWrappers.length != 0) {
            Object[] mObj = new Object[parameterWrappers.length];
            for (; i < parameterWrappers.length; i++) {
                if (parameterWrappers[i] == null) {
                    mObj[i] = null;
                    continue;
                }
                ParameterWrapper mParameterWrapper = parameterWrappers[i];
                //反射得到Class
                Class<?> mClass = ProxyChecker.forName(mParameterWrapper.getClassName());
                // Context arguments are not decoded from their data; any Context subtype is
                // replaced by the receiving process's application context.
                if (mClass != null && Context.class.isAssignableFrom(mClass)) {
                    mObj[i] = QgipcManager.getAppContext();
                    continue;
                }
                String data = mParameterWrapper.getData();
                if (data == null) {
                    mObj[i] = null;
                    continue;
                }
                //反序列化得到对象
                mObj[i] = JsonUtils.fromJson(data, mClass);
            }
            return mObj;
        }
        return new Object[0];
    }

    /**
     * 找到对应的子类执行方法，并返回Reply
     */
    public Reply dispatch(Mail mail) throws QGIPCException {
        Logger2.debug("QGIPC:Receiver", "handle, mail=" + mail);

        ClassWrapper classWrapper = mail.getClassWrapper();
        Class<?> clazz = ProxyChecker.forName(classWrapper.getClassName());
        if (clazz == null) {
            throw new QGIPCException(5, "can not find class " + classWrapper.getClassName());
        }

        Object object = instances.get(clazz);
        if (object == null) {
            throw new QGIPCException(6, "can not find module " + classWrapper.getClassName());
        }

        ConcurrentHashMap<String, Method> crrentHashMap = methodCache.get(clazz);
        if (crrentHashMap == null) {
            crrentHashMap = new ConcurrentHashMap<>();
            methodCache.put(clazz, crrentHashMap);
        }
        MethodWrapper mMethodWrapper = mail.getMethodWrapper();
        TypeWrapper[] parametersType = mMethodWrapper.getParametersType();
        Class<?>[] paramCls = new Class[parametersType.length];

        for (int i = 0; i < paramCls.length; ++i) {
            // Parameter classes come from the types declared in the Mail, not from the argument
            // values, so a null argument still matches its method.
            paramCls[i] = ProxyChecker.forName(parametersType[i].getClassName());
        }
        String cacheKey = this.buildMethodKey(mMethodWrapper.getMethodName(), paramCls);
        Method method = crrentHashMap.get(cacheKey);
        if (method == null) {
            method = ProxyChecker.findMethod(clazz, mail.getMethodWrapper().getMethodName(), paramCls);
            if (method == null) {
                // Code 7 means no matching method; codes 5 and 6 above cover an unknown class and
                // a class with no registered object.
                throw new QGIPCException(7, "can not find method " + mMethodWrapper.getMethodName() + " in class " + classWrapper.getClassName());
            }
            Logger2.debug("QGIPC:Receiver", "add methodCache:" + cacheKey);
            crrentHashMap.put(cacheKey, method);
        }
        try {
            Object result = method.invoke(object, convertParameters(mail.getParameterWrappers()));
            // A null or void result gives a null Reply, which the client handlers treat like a
            // failed call.
            if (result == null) {
                return null;
            }
            return new Reply(new ParameterWrapper(result));
        } catch (Exception e) {
            e.printStackTrace();
            throw new QGIPCException(8, "Error occurs while invoking method " + mMethodWrapper.getMethodName() + ", msg=" + e.getMessage());
        }
    }

    public void register(Class<?> clazz, Object instance) {
        Logger2.debug("QGIPC:Receiver", "register, itf=" + clazz + ", instance=" + instance);
        if (instance == null) {
            return;
        }
        ProxyChecker.check(clazz);
        instances.put(clazz, instance);
    }

    public void unregister(Class<?> clazz, Object instance) {
        // Removes the entry only while it still maps to an equal instance, so an unregister from a
        // replaced object leaves the newer registration in place.
        instances.remove(clazz, instance);
    }
}
