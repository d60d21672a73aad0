/*
 * Dynamic-proxy handler that turns each call on a proxy into a Mail sent through CallbackChannel
 * to the callback registered for the given service class. It then decodes the Reply's JSON result
 * into the class named in the Reply. An error Reply, a missing Reply or any exception gives null.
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

public class LocalInvocationHandler implements InvocationHandler {

    private final MailSender sender;

    public LocalInvocationHandler(Class<? extends QGIPCService> serviceClass, ClassWrapper wrapper) {
        sender = new MailSender(serviceClass, wrapper);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] params) {
        Logger2.debug("QGIPC:QGIPCInvocationCallbackHandler", "invoke, method=" + method + ", params=" + params);

        Object mObj;
        try {
            // true selects the callback route in MailSender.
            Reply reply = sender.send(method, params, true);
            Logger2.debug("QGIPC:QGIPCInvocationCallbackHandler", "invoke reply=" + reply);
            if (reply == null || !reply.isSuccess()) {
                mObj = null;
                if (reply != null) {
                    Logger2.error("QGIPC:QGIPCInvocationCallbackHandler", "invoke occurs error, code=" + reply.getErrCode() + ", errMsg=" + reply.getErrMsg());
                }
            } else {
                ParameterWrapper result = reply.getResult();
                // The result type comes from the class name carried in the Reply, not from the
                // method's declared return type.
                Class<?> mClass = ProxyChecker.forName(result.getClassName());
                mObj = JsonUtils.fromJson(result.getData(), mClass);
            }
            return mObj;
        } catch (Exception e) {
            mObj = null;
            Logger2.error("QGIPC:QGIPCInvocationCallbackHandler", e.getMessage());
            e.printStackTrace();
            return mObj;
        }
    }
}
