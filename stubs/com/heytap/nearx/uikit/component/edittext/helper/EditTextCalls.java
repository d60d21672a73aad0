package com.heytap.nearx.uikit.component.edittext.helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls, by name, the methods of the kit's edit text and of its listener types: the helpers serve
 * the edit text classes of the tree, which are not compile-time dependencies of these stand-ins.
 * The edit texts offer superOnTouchEvent, superOnKeyDown, superDispatchHoverEvent and
 * superDrawableStateChanged so that the helpers reach the platform's handling.
 */
final class EditTextCalls {

    private EditTextCalls() {
    }

    /**
     * Calls the public method on the target and returns its result, or the fallback when the
     * target has no such method.
     */
    static Object call(Object target, String name, Class<?>[] types, Object[] args, Object fallback) {
        if (target == null) {
            return fallback;
        }
        Method method;
        try {
            method = target.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return fallback;
        }
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    static boolean callBoolean(Object target, String name, Class<?>[] types, Object[] args, boolean fallback) {
        return (Boolean) call(target, name, types, args, fallback);
    }
}
