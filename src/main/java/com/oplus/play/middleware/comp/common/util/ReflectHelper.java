/*
 * Reflection lookups that search a class and then its superclasses for a field or method, and
 * helpers that read a field, build an object or call a method by name. Members are made accessible
 * before use, so private ones can be reached. Every failure returns null; messages are logged only
 * when sDebugEnabled is set, and field lookup misses and read failures in findField and
 * getFieldValue also go to ActivityStateUtil.reportException with codes 3, 4 and 2.
 */
package com.oplus.play.middleware.comp.common.util;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import log.Logger2;

public class ReflectHelper {
    /**
     * set true, logging will show reflect message
     */
    public static boolean sDebugEnabled;

    public static Class findClass(String className) {
        Class result = null;
        try {
            // Class.forName initializes the class it finds; catching Throwable also covers linkage
            // errors from a class that exists but cannot load.
            result = Class.forName(className);
        } catch (Throwable t) {
            if (sDebugEnabled) {
                Logger2.error("ReflectHelp", "reflect:" + t.getMessage());
            }
        }
        return result;
    }

    public static Field findField(Class clazz, Object objectToExtractFrom, String fieldName) {
        if (clazz == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        Field field = null;
        try {
            // getDeclaredField finds fields of any visibility on this class only, and getField
            // then adds public inherited ones, so a field declared in a superclass still produces
            // at least one report.
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            ActivityStateUtil.reportException(objectToExtractFrom, 3, "getCallingPkg",
                    ActivityStateUtil.stackTraceToString(e));
        }

        if (field == null) {
            try {
                field = clazz.getField(fieldName);
            } catch (NoSuchFieldException e) {
                ActivityStateUtil.reportException(objectToExtractFrom, 4, "getCallingPkg",
                        ActivityStateUtil.stackTraceToString(e));
            }
        }
        if (field == null) {
            if (clazz.getSuperclass() != null) {
                // The superclass walk uses findFieldInHierarchy, which repeats both lookups
                // without reporting.
                field = findFieldInHierarchy(clazz.getSuperclass(), fieldName);
            } else {
                return null;
            }
        }
        return field;
    }

    /**
     * Same search as findField but silent; returns null once a class with no superclass is reached
     * without a match.
     */
    public static Field findFieldInHierarchy(Class clazz, String fieldName) {
        if (clazz == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        Field field = null;
        try {
            field = clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
        }

        if (field == null) {
            try {
                field = clazz.getField(fieldName);
            } catch (NoSuchFieldException e) {
            }
        }
        if (field == null) {
            if (clazz.getSuperclass() != null) {
                field = findFieldInHierarchy(clazz.getSuperclass(), fieldName);
            } else {
                return null;
            }
        }
        return field;
    }

    public static Object getFieldValue(Class clazz, Object objectToExtractFrom, String fieldName) {
        if ((objectToExtractFrom == null && clazz == null)
                || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        // A non-null object replaces clazz with its runtime class, so clazz matters only when the
        // object is null, where Field.get reads a static field.
        if (objectToExtractFrom != null) {
            clazz = objectToExtractFrom.getClass();
        }
        Object result = null;
        Field f = findField(clazz, objectToExtractFrom, fieldName);
        if (f != null) {
            f.setAccessible(true);
            try {
                return f.get(objectToExtractFrom);
            } catch (Throwable t) {
                ActivityStateUtil.reportException(objectToExtractFrom, 2, "getCallingPkg",
                        ActivityStateUtil.stackTraceToString(t));
                if (sDebugEnabled) {
                    Logger2.error("ReflectHelp", "reflect:" + t.getMessage());
                }
            }
        }
        // Reached only when no field was found or reading it threw, and the value is null.
        return result;
    }

    public static Method findMethod(Class clazz, String methodName, Class[] instanceParameterTypes) {
        if (clazz == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Method method = null;
        try {
            // Parameter types must match exactly, with no widening or boxing; getMethod adds
            // inherited public methods that getDeclaredMethod misses.
            method = clazz.getDeclaredMethod(methodName, instanceParameterTypes);
        } catch (Exception e) {
        }
        if (method == null) {
            try {
                method = clazz.getMethod(methodName, instanceParameterTypes);
            } catch (Exception e) {
            }
        }
        if (method == null) {
            if (clazz.getSuperclass() != null) {
                // The recursion stops at a class whose superclass is null, such as Object.
                method = findMethod(clazz.getSuperclass(), methodName, instanceParameterTypes);
            } else {
                return null;
            }
        }
        return method;
    }

    public static Object newInstance(String className, Class[] classTypes, Object[] values) {
        Object instance = null;
        try {
            Class clz = Class.forName(className);
            Constructor constructor = clz.getDeclaredConstructor(classTypes);
            constructor.setAccessible(true);
            // Exceptions thrown inside the constructor are also caught, so they give null too.
            instance = constructor.newInstance(values);
        } catch (Throwable t) {
            if (sDebugEnabled) {
                Logger2.error("ReflectHelp", "reflect:" + t.getMessage());
            }
        }
        return instance;
    }

    public static Object invokeMethod(Object holder, String methodName, Class[] paramsTypes,
                                      Object[] params) {
        if (holder == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Class clazz = holder.getClass();
        Object result = null;
        try {
            // The search starts at the runtime class, so an override is found before the method it
            // overrides. A void method, or an exception thrown inside the called method, both
            // return null.
            Method method = findMethod(clazz, methodName, paramsTypes);
            if (method != null) {
                method.setAccessible(true);
                result = method.invoke(holder, params);
            }
        } catch (Throwable t) {
            if (sDebugEnabled) {
                Logger2.error("ReflectHelp", "reflect:" + t.getMessage());
            }
        }

        return result;
    }
}
