/*
 * Dynamic-proxy handler for calls from a client to a service: each call becomes a Mail sent
 * through Channel for the given service class. A successful Reply's JSON result is decoded into
 * the class named in the Reply. On any failure the call returns the zero value of the method's
 * return type instead of throwing.
 */
package com.nearme.play.qgipc.core;

import com.nearme.play.qgipc.wrapper.ClassWrapper;
import com.nearme.play.qgipc.wrapper.ParameterWrapper;
import com.nearme.play.qgipc.wrapper.Reply;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import log.Logger2;
import reflect.ProxyChecker;
import app.util.JsonUtils;

public class RemoteInvocationHandler implements InvocationHandler {

    private final MailSender sender;

    public RemoteInvocationHandler(Class<? extends QGIPCService> serviceClass, ClassWrapper wrapper) {
        sender = new MailSender(serviceClass, wrapper);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] params) {
        Logger2.debug("QGIPC:QGIPCInvocationHandler", "invoke method=" + method + ", params=" + params);

        Object outValue;
        try {
            // false selects the service route in MailSender instead of the callback route.
            Reply reply = sender.send(method, params, false);
            Logger2.debug("QGIPC:QGIPCInvocationHandler", "invoke, reply=" + reply);

            if (reply == null || !reply.isSuccess()) {
                // A proxy handler returning null for a primitive return type causes an exception
                // on unboxing, so a typed default is returned instead.
                outValue = defaultValue(method.getReturnType());
                if (reply != null) {
                    Logger2.error("QGIPC:QGIPCInvocationHandler", "invoke occurs error, code=" + reply.getErrCode() + ", errMsg=" + reply.getErrMsg());
                }
            } else {
                ParameterWrapper mParameterWrapper = reply.getResult();
                Class<?> clazz = ProxyChecker.forName(mParameterWrapper.getClassName());
                outValue = JsonUtils.fromJson(mParameterWrapper.getData(), clazz);
            }
            return outValue;
        } catch (Exception e) {
            outValue = defaultValue(method.getReturnType());
            Logger2.error("QGIPC:QGIPCInvocationHandler", e.getMessage());
            e.printStackTrace();
            return outValue;
        }
    }

    /**
     * Example: int gives 0, boolean gives false and char gives '\0', while void and every
     * reference type give null. double is the only primitive left after these checks, so the last
     * line covers it.
     */
    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) return null;
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return 0d;
    }
}
