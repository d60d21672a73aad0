/*
 * Packs a reflective method call into a Mail made of a fixed ClassWrapper, the called method and
 * its arguments. It then routes the Mail either to the service through Channel or to a registered
 * callback through CallbackChannel, chosen on each call by isCallback. Each of the two invocation
 * handlers owns one instance.
 */
package com.nearme.play.qgipc.core;

import com.nearme.play.qgipc.wrapper.ClassWrapper;
import com.nearme.play.qgipc.wrapper.Mail;
import com.nearme.play.qgipc.wrapper.MethodWrapper;
import com.nearme.play.qgipc.wrapper.ParameterWrapper;
import com.nearme.play.qgipc.wrapper.Reply;

import java.lang.reflect.Method;

import log.Logger2;

public class MailSender {
    private final ClassWrapper classWrapper;
    private final Class<? extends QGIPCService> serviceClass;

    public MailSender(Class<? extends QGIPCService> serviceClass, ClassWrapper wrapper) {
        this.classWrapper = wrapper;
        this.serviceClass = serviceClass;
    }

    private MethodWrapper toMethodWrapper(Method method) {
        return new MethodWrapper(method);
    }

    /**
     * A null argument array, which a Java dynamic proxy passes for a method with no arguments,
     * becomes an empty array. Null elements stay null instead of being wrapped, so ("a", null)
     * gives length 2 with a null second slot.
     */
    private ParameterWrapper[] toParameterWrappers(Object[] params) {
        int i = 0;
        if (params == null) {
            params = new Object[0];
        }

        int length = params.length;
        ParameterWrapper[] result = new ParameterWrapper[length];
        while (i < length) {
            result[i] = params[i] != null ? new ParameterWrapper(params[i]) : null;
            ++i;
        }
        return result;
    }

    public Reply send(Method method, Object[] params, boolean isCallback) {
        Logger2.debug("QGIPC:Sender", "send, method=" + method + ", params=" + params + ", isCallback=" + isCallback);
        MethodWrapper methodWrapper = toMethodWrapper(method);
        ParameterWrapper[] parameterWrappers = toParameterWrappers(params);
        Mail mail = new Mail(this.classWrapper, methodWrapper, parameterWrappers);
        if (!isCallback) {
            return Channel.getInstance().send(this.serviceClass, mail);
        }
        return CallbackChannel.getInstance().sendToCallback(this.serviceClass, mail);
    }
}
