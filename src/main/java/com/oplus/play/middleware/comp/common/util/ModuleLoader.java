/*
 * Builds the list of IModule instances. The given base module class comes first, followed by each
 * class named as a key in the application's manifest meta-data whose value is the string
 * "IModule". Classes are deduplicated, loaded by name and created through no-argument
 * constructors. A missing class, a failing constructor or a class that is not an IModule throws
 * and stops the whole load.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nearme.platform.module.IModule;

import java.util.ArrayList;
import java.util.List;

public class ModuleLoader {

    private static void mergeClasses(List<Class> currentImpls, List<Class> discoveredImpls) {
        if (currentImpls != null && discoveredImpls != null && discoveredImpls.size() > 0) {
            // Removes discovered classes that are already present, so the base module is not
            // created twice if the manifest also lists it. This changes the discovered list in
            // place.
            discoveredImpls.removeAll(currentImpls);
            currentImpls.addAll(discoveredImpls);
        }
    }

    public static List<IModule> loadModules(Context context, Class baseModule) {
        List<Class> classes = new ArrayList<>();
        classes.add(baseModule);
        // When the app has no meta-data, the result is null and only the base module remains.
        mergeClasses(classes, findModuleClasses(context));
        return instantiateModules(classes);
    }

    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find Module implementation", e);
        }
    }

    private static ArrayList<IModule> instantiateModules(List<Class> modulesClassList) {
        ArrayList<IModule> moduleList = new ArrayList<>();
        if (modulesClassList != null) {
            for (Class moduleClass : modulesClassList) {
                if (moduleClass != null) {
                    moduleList.add(newModuleInstance(moduleClass));
                }
            }
        }
        return moduleList;
    }

    private static List<Class> findModuleClasses(Context context) {
        try {
            Bundle metadata = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (metadata == null) {
                return null;
            }
            List<Class> modules = new ArrayList<>();
            for (String key : metadata.keySet()) {
                // The key is the fully qualified class name; only keys whose value equals
                // "IModule" are taken.
                if (key != null && "IModule".equals(metadata.get(key))) {
                    modules.add(loadClass(key));
                }
            }
            return modules;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse Modules", e);
        }
    }

    private static IModule newModuleInstance(Class<?> implClass) {
        Object moduleClass;
        try {
            // Needs an accessible no-argument constructor.
            moduleClass = implClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Unable to instantiate Module implementation for " + implClass, e);
        }
        if (moduleClass instanceof IModule) {
            return (IModule) moduleClass;
        }
        throw new RuntimeException("Expected instanceof Module, but found: " + moduleClass);
    }
}
