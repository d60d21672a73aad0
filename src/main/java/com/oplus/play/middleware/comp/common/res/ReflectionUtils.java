/*
 * Reflection helpers. Two lookups walk from the instance's runtime class up to Object and return
 * the first matching field or method, made accessible; they throw when nothing matches.
 * fixupAppData calls a platform package-manager method through reflection, records success in the
 * default preferences, and swallows every exception by returning false.
 */
package com.oplus.play.middleware.comp.common.res;

import android.content.pm.OplusPackageManager;

import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import log.Logger2;

public class ReflectionUtils {

    /**
     * 在传送的类对象中查找，是否有该字段，
     * 有便返回并且，设置可访问，
     * <p>
     * 否则 找寻父类，直到父类是 Object#class 如果都没有找到，便抛出 NoSuchFieldException
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        // Starting at the runtime class means a subclass field shadows a superclass field of the
        // same name; getSuperclass returns null after Object, which ends the loop. A null instance
        // throws NullPointerException here.
        Class clazz = instance.getClass();
        for (; clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException ignored) {
                ;
            }
        }

        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /**
     * 在传送的类对象中查找，是否有该 方法，
     * 有便返回并且，设置可访问，
     * <p>
     * 否则 找寻父类，直到父类是 Object#class 如果都没有找到，便抛出 NoSuchMethodException
     */
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        Class clazz = instance.getClass();

        for (; clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException ignored) {
                ;
            }
        }

        // Arrays.asList prints the types, e.g. [class java.lang.String], so the message shows
        // which overload was sought.
        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

    public static boolean fixupAppData(BaseApp context, String path, String dir, int appid) {
        boolean result = false;

        try {
            // The manager is built through its no-argument constructor, and the method is resolved
            // by the exact signature (String, String, int); any failure on this path lands in the
            // catch and leaves result false.
            Object manager = OplusPackageManager.class.newInstance();
            Method mth = OplusPackageManager.class.getDeclaredMethod("fixupAppData", new Class[]{String.class, String.class, Integer.TYPE});
            result = (Boolean) mth.invoke(manager, new Object[]{path, dir, Integer.valueOf(appid)});
            if (result) {
                // The flag is written only when the call returns true; a false result leaves the
                // preference untouched.
                PreferenceProvider.getDefaultPreference().put("has_fixup_app_data", Boolean.valueOf(true));
            }

            Logger2.debug("APP_PLAY", "fixupAppData value = " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
